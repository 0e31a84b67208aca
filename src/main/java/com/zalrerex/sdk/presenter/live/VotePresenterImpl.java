/*
 * Handles votes in two directions. Socket events for a new or deleted vote have their args parsed
 * into entities on the UI thread and passed to the HtVoteListener. Casting a vote and fetching a
 * vote's detail go over HTTP. Both HTTP calls share reply, which reads the body as JSON and maps
 * it onto the caller's Callback.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.http.HttpRequests;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.module.VoteDelEntity;
import com.zalrerex.sdk.module.VoteDetailEntity;
import com.zalrerex.sdk.rtc.impl.BaseEmitter;
import com.zalrerex.utils.HandlerUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 投票: "vote:new" {args: VoteDetailEntity} and "vote:del" {args: VoteDelEntity} from the socket;
 * voting and the vote's detail over HTTP.
 */
public class VotePresenterImpl extends BaseEmitter {
    private HtVoteListener voteListener;

    public VotePresenterImpl(Context context) {
    }

    @Override
    protected final void subscribe() {
        if (emitter == null)
            return;
        emitter.on("vote:new", this);
        emitter.on("vote:del", this);
    }

    @Override
    protected final void unsubscribe() {
        if (emitter == null)
            return;
        emitter.off("vote:new", this);
        emitter.off("vote:del", this);
    }

    @Override
    public void call(Object... args) {
        for (Object object : args) {
            if (!(object instanceof JSONObject)) {
                continue;
            }
            // A cmd other than the two event names leads to no listener call.
            final String cmd = ((JSONObject) object).optString("cmd");
            JSONObject msg = ((JSONObject) object).optJSONObject("args");
            // args is turned to text here and parsed into an entity only inside the runnable. A
            // missing args drops the event without any listener call.
            final String data = msg == null ? null : msg.toString();
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both the listener and the data are checked on the UI thread, so a listener
                    // cleared by destroy before the post runs is not called.
                    if (voteListener == null || data == null) return;
                    if ("vote:new".equals(cmd)) {
                        voteListener.voteStart(VoteDetailEntity.objectFromData(data));
                    } else if ("vote:del".equals(cmd)) {
                        voteListener.voteDel(VoteDelEntity.objectFromData(data));
                    }
                }
            });
        }
    }

    /** callback gets the reply's msg */
    public void vote(String voteId, String optionId, String liveId, Callback callback) {
        // false selects the plain reply: on success the callback gets the reply's msg text.
        HttpRequests.vote(voteId, optionId, liveId, reply(callback, false));
    }

    /** callback gets the VoteDetailEntity */
    public void getVoteDetail(String voteId, String liveId, Callback callback) {
        // true selects the detail reply: on success the callback gets the data parsed into a
        // VoteDetailEntity.
        HttpRequests.getVoteDetail(voteId, liveId, reply(callback, true));
    }

    /**
     * Reply {code, msg, data}; code 0 is success.
     */
    private static HttpSubscriber<ResponseBody> reply(final Callback callback, final boolean detail) {
        // A new subscriber per request, holding that request's callback and reply kind.
        return new HttpSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                // The base handling runs first. Then the callback, if any, gets the throwable's
                // message, which may be null.
                super.onError(e);
                if (callback != null) callback.failed(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody body) {
                if (callback == null) return;
                try {
                    JSONObject json = new JSONObject(body.string());
                    // A missing code counts as -1, so a reply without one fails. For example,
                    // {code:3, msg:"closed"} calls failed("closed"), and {code:0, msg:"ok"} on a
                    // vote calls success("ok").
                    if (json.optInt("code", -1) != 0) {
                        callback.failed(json.optString("msg"));
                    } else if (detail) {
                        // optString turns an object-valued data into its JSON text, which
                        // objectFromData then parses.
                        callback.success(VoteDetailEntity.objectFromData(json.optString("data")));
                    } else {
                        callback.success(json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Reached when the body cannot be read or is not JSON. The callback then gets
                    // the exception's message.
                    callback.failed(e.getMessage());
                }
            }
        };
    }

    public void setHtVoteListener(HtVoteListener listener) {
        voteListener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        voteListener = null;
    }
}
