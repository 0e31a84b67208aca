package com.zalrerex.sdk.http;

import com.zalrerex.liblog.ZalreRexLogger;

/**
 * 请求结果，delivered on the UI thread: onNext with the reply, or onError.
 */
public class HttpSubscriber<T> {

    public void onError(Throwable e) {
        ZalreRexLogger.e("request failed: " + e);
    }

    public void onNext(T t) {
    }
}
