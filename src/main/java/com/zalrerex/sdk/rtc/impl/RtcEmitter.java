/*
 * Routes twelve "rtc:*" signalling events from the emitter inherited from BaseEmitter to an
 * RtcEventDispatcher. Each incoming JSON message is split into its "cmd" string and "args" object,
 * and dispatch runs on the UI thread. The dispatcher comes from the constructor or
 * setPlatformParser and is dropped by destroy.
 */
package com.zalrerex.sdk.rtc.impl;

import android.text.TextUtils;

import com.zalrerex.sdk.rtc.RtcEventDispatcher;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

public class RtcEmitter extends BaseEmitter {

    RtcEventDispatcher platformParser;

    /**
     * With this constructor, messages are dropped until setPlatformParser supplies a dispatcher.
     */
    public RtcEmitter(){
    }

    public RtcEmitter(RtcEventDispatcher platformParser){
        this.platformParser = platformParser;
    }

    /**
     * 订阅指定消息
     */
    @Override
    protected final void subscribe() {
        if(emitter == null)
            return;
        // Every event shares this one handler; call() tells them apart by the "cmd" field, not by
        // the event name.
        emitter.on("rtc:start", this);
        emitter.on("rtc:stop", this);
        emitter.on("rtc:up", this);
        emitter.on("rtc:kick", this);
        emitter.on("rtc:invite", this);
        emitter.on("rtc:respondinvite", this);
        emitter.on("rtc:apply", this);
        emitter.on("rtc:down", this);
        emitter.on("rtc:cancel", this);
        emitter.on("rtc:zoom", this);
        emitter.on("rtc:media", this);
        emitter.on("rtc:power", this);
    }

    /**
     * 取消订阅指定消息
     */
    @Override
    protected final void unsubscribe() {
        if(emitter == null)
            return;
        // Must list the same events as subscribe(); an event added there but not here stays
        // registered after unsubscribe.
        emitter.off("rtc:start",this);
        emitter.off("rtc:stop",this);
        emitter.off("rtc:up",this);
        emitter.off("rtc:kick",this);
        emitter.off("rtc:invite", this);
        emitter.off("rtc:respondinvite", this);
        emitter.off("rtc:apply", this);
        emitter.off("rtc:down", this);
        emitter.off("rtc:cancel", this);
        emitter.off("rtc:zoom", this);
        emitter.off("rtc:media", this);
        emitter.off("rtc:power", this);
    }

    @Override
    public void call(Object... args) {
        if(args == null || args.length == 0)
            return;
        for (Object object: args){
            if(object == null){
                continue;
            }
            JSONObject jsonObject = (JSONObject) object;
            final String cmd = jsonObject.optString("cmd", "");
            // msg is null when "args" is missing or is not an object, and dispatch receives that
            // null.
            final JSONObject msg = jsonObject.optJSONObject("args");
            if(TextUtils.isEmpty(cmd))
                continue;
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs, so a post queued before destroy() reaches no
                    // dispatcher.
                    if(platformParser != null) {
                        platformParser.dispatch(cmd, msg);
                    }
                }
            });
        }
    }

    /**
     * 销毁回调
     */
    @Override
    public void destroy(){
        super.destroy();
        platformParser = null;
    }

    public void setPlatformParser(RtcEventDispatcher rtcEventDispatcher){
        this.platformParser = rtcEventDispatcher;
    }
}
