/*
 * Asks the server to initialize playback for a video type and reports the result through Callback.
 * Request errors become failed(10006) with the exception message. A null body, an empty body, a
 * JSON "code" other than 0, or any exception while reading, parsing or converting all become
 * failed(11000, "初始化失败"). On success the parsed JSON object is handed over, and it is run through
 * the DataConverter first when one is given.
 */
package com.zalrerex.sdk.model;

import android.text.TextUtils;

import com.zalrerex.sdk.http.HttpRequests;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.converter.DataConverter;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 回放视频信息 数据模型
 */
public class PreDataForPlaybackInitModel {
    public interface Callback<T> {
        void success(T data);

        void failed(int code, String msg);
    }

    /**
     * 回放
     * @param converter 数据转换器
     * @param callback 初始化回调
     */
    public void initPlayback(String videoType, final DataConverter converter, final Callback callback) {
        HttpRequests.requestPlaybackInit(videoType,"videoType", new HttpSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.failed(10006, e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody data) {
                if (data == null) {
                    if (callback != null) {
                        callback.failed(11000, "初始化失败");
                    }
                    return;
                }

                try {
                    // ResponseBody.string() reads the whole body once, and a read error lands in
                    // the catch below as 11000.
                    String res = data.string();
                    if (TextUtils.isEmpty(res)) {
                        if (callback != null) {
                            callback.failed(11000, "初始化失败");
                        }
                        return;
                    }
                    JSONObject json = new JSONObject(res);
                    // A missing "code" defaults to -1, so only an explicit 0 counts as success.
                    if (json.optInt("code", -1) != 0) {
                        if (callback != null) {
                            callback.failed(11000, "初始化失败");
                        }
                        return;
                    }
                    if (callback != null) {
                        // With no converter the raw JSONObject is delivered, so the Callback's
                        // type argument must fit whichever value is passed.
                        callback.success(converter != null ? converter.convert(json) : json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.failed(11000, "初始化失败");
                    }
                }
            }
        });
    }
}
