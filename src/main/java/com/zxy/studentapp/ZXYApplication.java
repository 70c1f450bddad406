/*
 * Sets up the app-wide SDKs once per process: Umeng analytics when an id is configured, the X5 web
 * kernel, the crash handler, the LitePal database, Stetho in debug builds, Qiniu RTC, and Rong IM
 * with a custom message type. attachBaseContext installs MultiDex first, so classes in secondary
 * dex files can load before onCreate runs.
 */
package com.zxy.studentapp;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.facebook.stetho.Stetho;
import com.qiniu.droid.rtc.QNLogLevel;
import com.qiniu.droid.rtc.QNRTCEnv;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.plugin.PGCommonSDK;
import com.zhixueyun.commonlib.utils.log.CrashHandler;
import com.zxy.gensee.GenseeApplication;
import com.zxy.studentapp.business.qnrtc.bean.RYMessage;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import org.litepal.LitePal;

public class ZXYApplication extends GenseeApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Analytics setup is skipped entirely when UMENGID is empty.
        if (!TextUtils.isEmpty(BuildConfig.UMENGID)) {
            PGCommonSDK.setLogEnabled(true);
            //需要在Application的onCreate函数中调用统计组件的初始化
            PGCommonSDK.init(this, BuildConfig.UMENGID, "Umeng", 1, "");
        }
       initX5Core();
        CrashHandler.getInstance().init(this);
        LitePal.initialize(this);
        if ("debug".equals(BuildConfig.BUILD_TYPE)) {
            Stetho.initializeWithDefaults(this);
        }

        // The log level is set before init so that the setting is in place when the engine starts.
        QNRTCEnv.setLogLevel(QNLogLevel.INFO);
        QNRTCEnv.init(getApplicationContext());
        QNRTCEnv.setLogFileEnabled(true);

        RongIMClient.getInstance();
        RongIMClient.init(this);


        try {
            // Registration depends on the message class carrying its annotation; if it is missing,
            // the failure is only printed and startup continues.
            RongIMClient.registerMessageType(RYMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }

    }


    private void initX5Core() {
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Loaded) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。

            }

            @Override
            public void onCoreInitFinished() {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
