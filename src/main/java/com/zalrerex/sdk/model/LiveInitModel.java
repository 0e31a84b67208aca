/*
 * Requests the room's init data and parses the reply into either onInitSuccess with a LiveInitInfo
 * or onInitFail with a code. A transport error gives 10006. A reply that cannot be parsed, that
 * lacks roomInfo, or whose success handler throws gives 11000. Every outcome reaches the callback
 * on the UI thread.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.http.HttpRequests;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.module.LiveInitInfo;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂初始化数据模型
 */
public class LiveInitModel {
    public interface OnLiveInitCallback {
        void onInitFail(int code, String msg);

        void onInitSuccess(LiveInitInfo liveInitInfo) throws IllegalAccessException, JSONException;
    }

    /**
     * Reply {code, msg, data}: code 0 gives the init data; any other code its msg (for 1262, the
     * live has ended, msg is itself JSON).
     */
    public void init(String liveId, final OnLiveInitCallback callback) {
        HttpRequests.initLive(liveId, new HttpSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onInitFail(10006, e.getMessage());
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    JSONObject json = new JSONObject(body.string());
                    // A missing code reads as -1, so a malformed reply counts as a failure, not a
                    // success.
                    int code = json.optInt("code", -1);
                    if (code != 0) {
                        callback.onInitFail(code, json.optString("msg"));
                        return;
                    }
                    LiveInitInfo info = LiveInitInfo.objectFromData(json.optString("data"));
                    if (info == null || info.getRoomInfo() == null) {
                        callback.onInitFail(11000, "初始化失败");
                        return;
                    }
                    // An exception thrown by the callback itself is caught below and turned into
                    // onInitFail(11000), so one call can see both success and fail.
                    callback.onInitSuccess(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onInitFail(11000, "初始化失败");
                }
            }
        });
    }
}
