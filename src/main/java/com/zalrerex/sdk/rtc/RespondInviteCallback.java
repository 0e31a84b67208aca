/*
 * Parses the reply to an invite response and reports it on a String callback, after the
 * HttpSubscriber base has handled the event. A JSON body with "code" equal to "0" succeeds with
 * its "msg". Other codes, a null body, network errors and parse exceptions all fail.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONObject;

final class RespondInviteCallback extends HttpSubscriber<ResponseBody> {
    private Callback<String> callback;

    RespondInviteCallback(RtcUserOperator operator, Callback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (this.callback == null) {
            return;
        }
        this.callback.failed(e.getMessage());
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        super.onNext(responseBody);
        if (this.callback == null) {
            return;
        }
        try {
            if (responseBody != null) {
                // string() reads the whole body as text. Unreadable or malformed JSON ends in the
                // catch and is reported as a failure carrying the exception message.
                JSONObject jsonObject = new JSONObject(responseBody.string());
                String code = jsonObject.optString("code", "");
                String msg = jsonObject.optString("msg", "");
                if (!code.equals("0")) {
                    this.callback.failed(msg);
                } else {
                    this.callback.success(msg);
                }
            } else {
                this.callback.failed("response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.failed(e.getMessage());
        }
    }
}
