/*
 * Sends each live-host request as an asynchronous OkHttp form POST and hands the outcome to an
 * HttpSubscriber. Each public method builds its fields with field and passes them to post, usually
 * with an act name. post adds act and a default access_token, resolves the base address and
 * enqueues the call. The OkHttp callback copies the body into memory and closes the response.
 * deliver then runs onNext or onError on the UI thread. Until setHostGroup gets a non-empty host,
 * requests go to the Config.HOST fallback.
 */
package com.zalrerex.sdk.http;

import android.text.TextUtils;

import com.evvinix.lorvivo.base.Config;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.utils.HandlerUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 直播服务接口. Every call is a form POST of act and access_token (plus its own fields) to
 * hostGroup + "/api", where hostGroup is the room's host from its init data, or before that the
 * app's host setting + "/live". Replies reach the subscriber on the UI thread, body already read.
 */
public class HttpRequests {
    /**
     * One shared client for every call, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Set only through setHostGroup; null or empty falls back to Config.HOST + "/live" on each
     * post.
     */
    private static String hostGroup;

    public static void setHostGroup(String host) {
        hostGroup = host;
    }

    /** 初始化数据: {code, msg, data: LiveInitInfo} */
    public static void initLive(String token, HttpSubscriber<ResponseBody> subscriber) {
        post("init", field("access_token", token), subscriber);
    }

    /** 课堂指令 from startTime (s): the commands as text */
    public static void getCommand(String token, int startTime, HttpSubscriber<ResponseBody> subscriber) {
        // start is sent as text through String.valueOf, e.g. 120 becomes "120".
        Map<String, Object> form = field("access_token", token);
        form.put("start", startTime);
        post("command", form, subscriber);
    }

    public static void signIn(String liveId, String signId, HttpSubscriber<ResponseBody> subscriber) {
        Map<String, Object> form = field("liveid", liveId);
        form.put("sign_id", signId);
        post("signIn", form, subscriber);
    }

    /** action: apply, cancel, down or media; job: 1/2 open/close video, 3/4 open/close audio, else -1 */
    public static void sendRtcRequest(String action, int job, HttpSubscriber<ResponseBody> subscriber) {
        Map<String, Object> form = field("action", action);
        form.put("job", job);
        post("rtc", form, subscriber);
    }

    public static void sendRespondInvite(String act, String id, HttpSubscriber<ResponseBody> subscriber) {
        // The caller's act is the whole action name here; only id is added, plus the room token
        // from MtConfig.
        post(act, field("id", id), subscriber);
    }

    /** rtc频道信息: {code, data: {appID, channel, channelKey, desktop_xid, rtcType, xid, zhubo_xid}} */
    public static void requestRtcInit(String channel, String act, HttpSubscriber<ResponseBody> subscriber) {
        post(act, field("channel", channel), subscriber);
    }

    public static void requestPlaybackInit(String type, String act, HttpSubscriber<ResponseBody> subscriber) {
        post(act, field("type", type), subscriber);
    }

    /** form holds act and access_token itself */
    public static void postBroadcast(Map<String, Object> form, HttpSubscriber<ResponseBody> subscriber) {
        // A null act adds no act field, and post adds access_token only when form lacks one, so
        // the caller's own keys go out as given.
        post(null, form, subscriber);
    }

    public static void vote(String voteId, String optionId, String liveId, HttpSubscriber<ResponseBody> subscriber) {
        Map<String, Object> form = field("vid", voteId);
        form.put("option", optionId);
        form.put("liveid", liveId);
        post("vote", form, subscriber);
    }

    /** {code, msg, data: VoteDetailEntity} */
    public static void getVoteDetail(String voteId, String liveId, HttpSubscriber<ResponseBody> subscriber) {
        Map<String, Object> form = field("vid", voteId);
        form.put("liveid", liveId);
        post("voteDetail", form, subscriber);
    }

    public static void sendStatistical(Map<String, Object> form, HttpSubscriber<ResponseBody> subscriber) {
        post("statistical", form, subscriber);
    }

    /**
     * Starts a fresh mutable map for one request, so callers can put more fields without sharing
     * state between calls.
     */
    private static Map<String, Object> field(String key, Object value) {
        Map<String, Object> form = new HashMap<>();
        form.put(key, value);
        return form;
    }

    private static void post(String act, Map<String, Object> fields, final HttpSubscriber<ResponseBody> subscriber) {
        FormBody.Builder form = new FormBody.Builder();
        // A null act, as postBroadcast passes, leaves act to the caller's own fields.
        if (act != null) {
            form.add("act", act);
        }
        // initLive and getCommand put their token explicitly; any other call gets MtConfig.token,
        // sent as an empty string when it is null.
        if (!fields.containsKey("access_token")) {
            form.add("access_token", MtConfig.token == null ? "" : MtConfig.token);
        }
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            // Null values go out as empty strings and the rest through String.valueOf, so an int
            // such as job -1 becomes "-1".
            form.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        // Resolved on every call, so a later setHostGroup changes where the next request goes;
        // e.g. with hostGroup null and Config.HOST h, the URL is h/live/api.
        String host = TextUtils.isEmpty(hostGroup) ? Config.HOST + "/live" : hostGroup;
        Request request = new Request.Builder().url(host + "/api").post(form.build()).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(subscriber, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so the subscriber sees onError with
                    // e.g. "HTTP 500" instead of a body.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    // The bytes are read here, on the OkHttp thread, into a new body, because the
                    // original is closed in finally before the subscriber runs on the UI thread.
                    deliver(subscriber, ResponseBody.create(body.contentType(), body.bytes()), null);
                } catch (IOException e) {
                    deliver(subscriber, null, e);
                } finally {
                    // Runs after both success and failure, releasing the connection either way.
                    response.close();
                }
            }
        });
    }

    /**
     * A null subscriber drops the result; otherwise exactly one of onError or onNext runs, posted
     * to the UI thread through HandlerUtil.
     */
    private static void deliver(final HttpSubscriber<ResponseBody> subscriber, final ResponseBody body, final Throwable e) {
        if (subscriber == null) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    subscriber.onError(e);
                } else {
                    subscriber.onNext(body);
                }
            }
        });
    }
}
