/*
 * Status strings and integer ids for RTC; DESKTOP_ID is the only field that is not final, so any
 * caller may reassign it at runtime.
 */
package com.zalrerex.sdk.rtc.consts;

public class RtcConfig {
    public static int DESKTOP_ID = 2;
    public static final String RTC_STATUS_START = "start";
    public static final String RTC_STATUS_STOP = "stop";
    public static final String RTC_STATUS_UP = "up";
    public static final int ZHUBO_ID = 1;
    public static final int AUTO_UP = 1;
}
