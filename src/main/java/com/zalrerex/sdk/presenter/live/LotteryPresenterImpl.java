/*
 * Subscribes one listener object to both lottery events and reports them to the HtLotteryListener
 * on the UI thread. Which callback runs is chosen from each argument's cmd field, not from the
 * subscription that fired. destroy unsubscribes and clears the listener.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.rtc.impl.BaseEmitter;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

/**
 * 抽奖: "lottery:start", and "lottery:stop" {args: result}.
 */
public class LotteryPresenterImpl extends BaseEmitter {
    private HtLotteryListener lotteryListener;

    public LotteryPresenterImpl(Context context) {
    }

    @Override
    protected final void subscribe() {
        if (emitter == null)
            return;
        emitter.on("lottery:start", this);
        emitter.on("lottery:stop", this);
    }

    @Override
    protected final void unsubscribe() {
        if (emitter == null)
            return;
        emitter.off("lottery:start", this);
        emitter.off("lottery:stop", this);
    }

    @Override
    public void call(Object... args) {
        for (Object object : args) {
            if (!(object instanceof JSONObject)) {
                continue;
            }
            // A cmd other than the two event names leads to no listener call.
            final String cmd = ((JSONObject) object).optString("cmd");
            // Null when args is absent; passed to lotteryStop as is.
            final JSONObject result = ((JSONObject) object).optJSONObject("args");
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the runnable runs, so the one set at that moment
                    // is used, and none after destroy.
                    if (lotteryListener == null) return;
                    if ("lottery:start".equals(cmd)) {
                        lotteryListener.lotteryStart();
                    } else if ("lottery:stop".equals(cmd)) {
                        lotteryListener.lotteryStop(result);
                    }
                }
            });
        }
    }

    public void setHtLotteryListener(HtLotteryListener listener) {
        lotteryListener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        lotteryListener = null;
    }
}
