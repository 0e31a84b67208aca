/*
 * Two rtc status values, down as 0 and up as 1.
 */
package com.zalrerex.sdk.consts;

public class RtcStatus {
    public static final int RTC_DOWN = 0;
    public static final int RTC_UP = 1;
}
