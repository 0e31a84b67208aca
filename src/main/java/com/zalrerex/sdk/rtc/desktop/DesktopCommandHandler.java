/*
 * Turns incoming JSON commands into start and stop calls for desktop sharing on an IRtcDesktop.
 * When the handler is built with a target, the first command is treated as the initial state and
 * is only remembered; startPendingDesktop later replays it as a start. Commands after that take
 * effect at once, and reset clears both flags.
 */
package com.zalrerex.sdk.rtc.desktop;

import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.rtc.interfaces.IRtcDesktop;

import org.json.JSONObject;

public final class DesktopCommandHandler {
    private IRtcDesktop rtcDesktop;
    private boolean waitingInitialState;
    private boolean pendingStart;

    public DesktopCommandHandler(IRtcDesktop rtcDesktop, boolean flag) {
        this.waitingInitialState = false;
        this.pendingStart = false;
        this.rtcDesktop = rtcDesktop;
        this.waitingInitialState = true;
    }

    public DesktopCommandHandler() {
        this.waitingInitialState = false;
        this.pendingStart = false;
    }

    public final void handleCommand(JSONObject object) {
        if (this.waitingInitialState) {
            // The first command only records whether desktop sharing is already on.
            this.waitingInitialState = false;
            String state = object.optString("c", "");
            // Any non-empty state other than "2|0" counts as on: "0|2" sets pendingStart, while ""
            // or "2|0" clears it.
            this.pendingStart = !TextUtils.isEmpty(state) && !"2|0".equals(state);
            return;
        }
        // With no target, as after the no-arg constructor, every command is dropped here.
        if (object != null && this.rtcDesktop != null) {
            int type = object.optInt("t");
            String state = object.optString("c", "");
            // Type 151 switches desktop sharing: "0|2" turns it on, "2|0" turns it off.
            if (type == 151 && !TextUtils.isEmpty(state)) {
                if ("0|2".equals(state)) {
                    ZalreRexLogger.i("rtc \u684c\u9762\u5206\u4eab\u5f00\u542f", new Object[0]);
                    this.rtcDesktop.startRtcDesktop();
                    return;
                }
                if ("2|0".equals(state)) {
                    ZalreRexLogger.i("rtc \u684c\u9762\u5206\u4eab\u5173\u95ed", new Object[0]);
                    this.rtcDesktop.stopRtcDesktop();
                }
            }
        }
    }

    /**
     * Starts sharing at most once per recorded state, because the flag is cleared after the start
     * call.
     */
    public final void startPendingDesktop() {
        if (this.pendingStart && this.rtcDesktop != null) {
            this.rtcDesktop.startRtcDesktop();
            this.pendingStart = false;
        }
    }

    public final void skipInitialState(boolean flag) {
        this.waitingInitialState = false;
    }

    /**
     * Leaves rtcDesktop in place and drops only the wait for the initial state and the pending
     * start.
     */
    public final void reset() {
        this.waitingInitialState = false;
        this.pendingStart = false;
    }
}
