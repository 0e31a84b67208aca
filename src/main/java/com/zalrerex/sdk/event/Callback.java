/*
 * Result of a request: success with its value, or failed with a reason.
 */
package com.zalrerex.sdk.event;

/**
 * 请求结果回调
 */
public interface Callback<T> {
    void success(T t);

    void failed(String reason);
}
