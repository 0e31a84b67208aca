/*
 * Single callback reporting an RTC error as a numeric code together with its message.
 */
package com.zalrerex.sdk.rtc.interfaces;

public interface OnRtcErrorListener {
    void onError(int code, String msg);
}
