package com.zalrerex.sdk.event;

/**
 * 信号连接状态，on the UI thread
 */
public interface OnSocketConnectListener {
    void onConnect();

    void onDisconnect();

    /** the reconnect attempts are used up */
    void onConnectFailed();
}
