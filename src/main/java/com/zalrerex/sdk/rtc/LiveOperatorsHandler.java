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
        LiveRtcSdk.access$5500(sdk, object);
        RoomStartTracker.getInstance().start(((LiveRtcManager) this.sdk.rtcManager).getRoomInfo() == null ? 0 : ((LiveRtcManager) this.sdk.rtcManager).getRoomInfo().getStartTime());
    }

    @Override
    public void liveStop() {
        sdk.stopMultiMediaView();
        LiveRtcSdk.access$5700(sdk);
    }

    @Override
    public void onInitFail(String msg) {
        sdk.handleInitFail(msg);
    }

    @Override
    public void onInitSuccess() {
        LiveRtcSdk.access$5800(sdk);
    }
}
