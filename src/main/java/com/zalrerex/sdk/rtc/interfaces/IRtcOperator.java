/*
 * Applies for a stage place or cancels the application; each result comes back through a Callback
 * of type T.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.event.Callback;

/**
 * 上讲台申请
 */
public interface IRtcOperator<T> {
    void apply(Callback<T> callback);

    void cancel(Callback<T> callback);
}
