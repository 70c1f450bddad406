/*
 * Holds the custom permission names that the app declares.
 */
package com.zxy.studentapp;

public final class Manifest {
  public static final class permission {

    public static final String main = "com.zxy.yjwy.main";
    public static final String JPUSH_MESSAGE = "com.zxy.yjwy.permission.JPUSH_MESSAGE";
  }
}
