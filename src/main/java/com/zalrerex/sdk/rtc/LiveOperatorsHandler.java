/*
 * Adapts LiveOperatorsDispatcher events onto LiveRtcSdk calls. Starting a live session also starts
 * RoomStartTracker with the room's start time, or with 0 when the manager holds no room info.
 * Stopping tears down the multimedia view before stopping the live session, and both init outcomes
 * are forwarded unchanged.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.tracker.RoomStartTracker;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;

import org.json.JSONObject;

final class LiveOperatorsHandler implements LiveOperatorsDispatcher {
    private LiveRtcSdk sdk;

    LiveOperatorsHandler(LiveRtcSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void liveStart(JSONObject object) {
        sdk.liveStart(object);
        RoomStartTracker.getInstance().start(((LiveRtcManager) this.sdk.liveManager).getRoomInfo() == null ? 0 : ((LiveRtcManager) this.sdk.liveManager).getRoomInfo().getStartTime());
    }

    @Override
    public void liveStop() {
        sdk.stopMultiMediaView();
        sdk.liveStop();
    }

    @Override
    public void onInitFail(String msg) {
        sdk.handleInitFail(msg);
    }

    @Override
    public void onInitSuccess() {
        sdk.onInitSuccess();
    }
}
