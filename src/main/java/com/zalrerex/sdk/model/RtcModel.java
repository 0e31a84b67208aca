/*
 * Requests RTC setup data for a video type and turns the reply into an RtcEntity for
 * OnRtcInitCallback. Request errors and exceptions while reading or parsing report 10006 with the
 * exception text, and an empty body reports 10006 with "请求失败". A non-zero JSON "code" is passed on
 * unchanged together with the server's "msg". Code 0 hands the "data" field, taken as a string, to
 * RtcEntity.objectFromData.
 */
package com.zalrerex.sdk.model;

import android.text.TextUtils;

import com.zalrerex.sdk.http.HttpRequests;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.rtc.entity.RtcEntity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RtcModel {
    public interface OnRtcInitCallback {
        void onInitSuccess(RtcEntity info);

        void onInitFail(int code, String msg);
    }

    public void initRtcData(String videoType, final OnRtcInitCallback callback) {
        HttpRequests.requestRtcInit(videoType,"mediaChannelKey", new HttpSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onInitFail(10006, e.toString());
                }
            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                // Without a callback the method returns before the body is read.
                if (callback == null) {
                    return;
                }
                // A null body produces no callback at all.
                if (data != null) {
                    try {
                        String res = data.string();
                        if (TextUtils.isEmpty(res)) {
                            callback.onInitFail(10006, "请求失败");
                            return;
                        }
                        JSONObject json = new JSONObject(res);
                        int code = json.optInt("code", -1);
                        // A missing "code" defaults to -1, so {"msg":"x"} reports onInitFail(-1,
                        // "x").
                        if (code!=0) {
                            String msg = json.optString("msg", "请求失败");
                            callback.onInitFail(code, msg);
                        } else {
                            // optString yields "" when "data" is absent, and a nested object comes
                            // back as its JSON text.
                            String data2 = json.optString("data", "");
                            RtcEntity rtcEntity = RtcEntity.objectFromData(data2);
                            callback.onInitSuccess(rtcEntity);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onInitFail(10006, e.toString());
                        }
                    }
                }
            }
        });
    }
}
