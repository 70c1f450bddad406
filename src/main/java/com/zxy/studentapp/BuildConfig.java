package com.zxy.studentapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zxy.yjwy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10103;
  public static final String VERSION_NAME = "1.1.3";
  public static final String FACEID = "";
  public static final String UMENGID = "";
  public static final String WECHATID = "YOUR_WECHAT_APP_ID";
  public static final String WEIBOID = "YOUR_WEIBO_APP_ID";
  public static final boolean LOG_SWITCH = false;
}
