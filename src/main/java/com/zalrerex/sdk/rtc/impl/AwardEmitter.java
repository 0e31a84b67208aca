/*
 * Listens for "award:send" messages on the emitter inherited from BaseEmitter. It turns each
 * message's "args" object into an AwardEntity and hands that to the registered listener on the UI
 * thread.
 */
package com.zalrerex.sdk.rtc.impl;

import com.zalrerex.sdk.rtc.entity.AwardEntity;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

public class AwardEmitter extends BaseEmitter {
    OnInnerAwardListener awardListener;

    public AwardEmitter(){

    }

    /**
     * 订阅指定消息
     */
    @Override
    protected final void subscribe() {
        // Without an emitter, nothing is registered and the call does nothing.
        if(emitter == null)
            return;
        emitter.on("award:send", this);
    }

    /**
     * 取消订阅指定消息
     */
    @Override
    protected final void unsubscribe() {
        if(emitter == null)
            return;
        emitter.off("award:send",this);
    }

    @Override
    public void call(Object... args) {
        if(args == null || args.length == 0)
            return;
        for (Object object: args){
            JSONObject jsonObject = (JSONObject) object;
            // Messages lacking an "args" object are skipped silently.
            JSONObject msg = jsonObject.optJSONObject("args");
            if(msg != null) {
                // Parsing happens on the calling thread; only delivery is posted to the UI thread.
                final AwardEntity awardEntity = AwardEntity.objectFromData(msg.toString());
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the runnable runs, so a post still queued
                        // after destroy() or setAwardListener(null) delivers nothing.
                        if(awardListener != null){
                            awardListener.receive(awardEntity);
                        }
                    }
                });
            }
        }
    }

    /**
     * 销毁回调
     */
    @Override
    public void destroy(){
        super.destroy();
        awardListener = null;
    }

    public void setAwardListener(OnInnerAwardListener awardListener){
        this.awardListener = awardListener;
    }

    /**
     * 消息回调
     */
    public interface OnInnerAwardListener {
        void receive(AwardEntity awardEntity);
    }
}
