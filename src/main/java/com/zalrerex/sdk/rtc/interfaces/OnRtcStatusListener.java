/*
 * Notified when the RTC stage opens or closes, and when its connection drops and is restored.
 */
package com.zalrerex.sdk.rtc.interfaces;

/**
 * rtc(讲台)开关与连接状态
 */
public interface OnRtcStatusListener {
    void onOpen();

    void onClose();

    void onConnectionInterrupted();

    void onReConnectSuccess();
}
