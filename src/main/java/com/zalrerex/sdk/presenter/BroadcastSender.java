/*
 * Posts broadcast messages over HTTP with the shared access token. sendResponder builds a
 * responder message from the current time, the user's xid and nickname and sends it as an
 * "interaction" broadcast.
 */
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpRequests;
import com.zalrerex.sdk.http.HttpSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class BroadcastSender {
    /**
     * The form carries access_token, act, _auto and message; the callback gets an empty string on
     * any response and the throwable's text on error.
     */
    public static void sendBroadcast(String str, int i, String str2, final Callback<String> callback) {
        Map hashMap = new HashMap();
        hashMap.put("access_token", MtConfig.token);
        hashMap.put("act", str);
        hashMap.put("_auto", Integer.valueOf(i));
        hashMap.put("message", str2);
        HttpRequests.postBroadcast(hashMap, new HttpSubscriber<ResponseBody>() {
            public final void onError(Throwable th) {
                super.onError(th);
                if (null != callback) {
                    callback.failed(th.toString());
                }
            }

            public final void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                if (null != callback) {
                    callback.success("");
                }
            }
        });
    }

    public static void sendResponder(String str, Callback<String> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        String str2 = MtConfig.xid;
        // Nickname falls back to an empty string when room info or its user is missing, so the
        // message still has every field.
        String str3 = MtConfig.roomInfoBean == null ? "" : (MtConfig.roomInfoBean.getUser() == null ? "" : MtConfig.roomInfoBean.getUser().getNickname());
        // Message is the fixed 3|6 prefix followed by millisecond timestamp, xid, nickname and
        // str, joined by |, sent with _auto 1.
        sendBroadcast("interaction", 1, String.format("3|6|%s|%s|%s|%s", new Object[]{Long.valueOf(currentTimeMillis), str2, str3, str}), callback);
    }
}
