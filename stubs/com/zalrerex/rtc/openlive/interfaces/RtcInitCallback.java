// Stand-in for the RTC engine's init result (com.zalrerex.rtc.openlive.interfaces.RtcInitCallback).
package com.zalrerex.rtc.openlive.interfaces;

public interface RtcInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
