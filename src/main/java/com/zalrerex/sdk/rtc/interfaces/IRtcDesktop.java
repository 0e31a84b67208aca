/*
 * Starts and stops RTC desktop sharing, and reports whether it is currently started.
 */
package com.zalrerex.sdk.rtc.interfaces;

/**
 * rtc桌面分享
 */
public interface IRtcDesktop {
    void startRtcDesktop();

    void stopRtcDesktop();

    boolean isStartedRtcDesktop();
}
