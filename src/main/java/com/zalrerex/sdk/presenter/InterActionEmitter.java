/*
 * Subscribes to "interaction" events on the emitter held by BaseEmitter and forwards each event's
 * "args" object to an InterActionDispatcher. Parsing happens on the calling thread, while
 * dispatching is posted to the UI thread. After destroy the dispatcher reference is cleared, so
 * runnables already posted do nothing.
 */
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.module.InterActionEntity;
import com.zalrerex.sdk.rtc.impl.BaseEmitter;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

public class InterActionEmitter extends BaseEmitter {
    InterActionDispatcher dispatcher;

    public InterActionEmitter(InterActionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    protected final void subscribe() {
        if (emitter == null)
            return;
        emitter.on("interaction", this);
    }

    @Override
    protected final void unsubscribe() {
        if (emitter == null)
            return;
        emitter.off("interaction", this);
    }

    @Override
    public void call(Object... args) {
        if (args == null || args.length == 0) {
            return;
        }

        JSONObject data;
        for (Object arg : args) {
            // Each argument is cast to JSONObject. Arguments without an "args" object are skipped.
            data = ((JSONObject) arg).optJSONObject("args");

            if (data != null) {
                final InterActionEntity entity = InterActionEntity.objectFromData(data.toString());

                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reading the field once into a local means the null check and the call
                        // see the same reference even if destroy clears the field in between.
                        InterActionDispatcher current = dispatcher;
                        if (current != null)
                            current.dispatchInterAction(entity);
                    }
                });
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after super.destroy so any queued UI runnable finds null and skips dispatching.
        dispatcher = null;
    }
}
