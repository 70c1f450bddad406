// Stand-in for Umeng's Cordova plugin SDK (not served): hands on to UMConfigure of the served Umeng common jar.
package com.umeng.plugin;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class PGCommonSDK {

    public static void setLogEnabled(boolean enabled) {
        UMConfigure.setLogEnabled(enabled);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
    }
}
