/*
 * Bridges socket command events to LiveCmdDispatcher.receiverCmd. Each non-null argument is turned
 * to text and posted to the UI thread on its own. destroy unsubscribes and drops the dispatcher.
 */
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.presenter.live.LiveCmdDispatcher;
import com.zalrerex.sdk.rtc.impl.BaseEmitter;
import com.zalrerex.utils.HandlerUtil;

/**
 * Feeds the commands the socket sends ("cmd") to the command dispatcher on the UI thread.
 */
public class VideoWhiteboardCmdPresenterImpl extends BaseEmitter {
    private LiveCmdDispatcher dispatcher;

    public VideoWhiteboardCmdPresenterImpl(LiveCmdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    protected final void subscribe() {
        // subscribe runs from the BaseEmitter constructor before this class's constructor body, so
        // dispatcher is still null here and only emitter may be used.
        if (emitter == null)
            return;
        emitter.on("cmd", this);
    }

    @Override
    protected final void unsubscribe() {
        if (emitter == null)
            return;
        emitter.off("cmd", this);
    }

    @Override
    public void call(Object... args) {
        for (final Object cmd : args) {
            if (cmd == null) {
                continue;
            }
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the runnable because destroy may clear dispatcher after the
                    // post but before it runs.
                    if (dispatcher != null) {
                        dispatcher.receiverCmd(cmd.toString());
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        dispatcher = null;
    }
}
