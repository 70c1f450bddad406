// Stand-in for the Qiniu RTC SDK's log level (not served).
package com.qiniu.droid.rtc;

public enum QNLogLevel {
    VERBOSE, DEBUG, INFO, WARNING, ERROR, NONE
}
