package com.zalrerex.sdk.event;

/**
 * 自定义socket广播，on the UI thread
 */
public interface HtMessageListener {
    void call(Object... args);
}
