// Stand-in for the Qiniu RTC SDK's environment (not served; its device and server are not rebuilt): keeps what it is given.
package com.qiniu.droid.rtc;

import android.content.Context;

public class QNRTCEnv {

    private static QNLogLevel logLevel = QNLogLevel.NONE;
    private static boolean logFileEnabled;
    private static Context context;

    public static void setLogLevel(QNLogLevel level) {
        logLevel = level;
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void setLogFileEnabled(boolean enabled) {
        logFileEnabled = enabled;
    }
}
