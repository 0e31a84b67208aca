/*
 * Turns the member forceout and kick events into listener calls on the UI thread, choosing by each
 * argument's cmd field. A kick only counts when its args carry this user's xid, which is compared
 * against MtConfig.xid on the socket thread before posting. destroy unsubscribes and clears both
 * listeners.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.rtc.impl.BaseEmitter;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

/**
 * 成员: "member:forceout" puts this user out; "member:kick" {args: {xid}} when the xid is this
 * user's.
 */
public class MemberPresenterImpl extends BaseEmitter {
    private OnMemberForceoutListener forceoutListener;
    private OnMemberKickListener kickListener;

    public MemberPresenterImpl(Context context) {
    }

    @Override
    protected final void subscribe() {
        if (emitter == null)
            return;
        emitter.on("member:forceout", this);
        emitter.on("member:kick", this);
    }

    @Override
    protected final void unsubscribe() {
        if (emitter == null)
            return;
        emitter.off("member:forceout", this);
        emitter.off("member:kick", this);
    }

    @Override
    public void call(Object... args) {
        for (Object object : args) {
            if (!(object instanceof JSONObject)) {
                continue;
            }
            JSONObject jsonObject = (JSONObject) object;
            final String cmd = jsonObject.optString("cmd");
            JSONObject msg = jsonObject.optJSONObject("args");
            // A missing args makes isMe false. MtConfig.xid must be non-null here, since equals is
            // called on it.
            final boolean isMe = msg != null && MtConfig.xid.equals(msg.optString("xid"));
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A forceout ignores args and xid entirely, so it applies to this user
                    // whatever the payload.
                    if ("member:forceout".equals(cmd) && forceoutListener != null) {
                        forceoutListener.OnMemberForceout();
                    } else if ("member:kick".equals(cmd) && isMe && kickListener != null) {
                        kickListener.onMemberKick();
                    }
                }
            });
        }
    }

    public void setOnMemberForceoutListener(OnMemberForceoutListener listener) {
        forceoutListener = listener;
    }

    public void setOnMemberKickListener(OnMemberKickListener listener) {
        kickListener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        forceoutListener = null;
        kickListener = null;
    }
}
