/*
 * Tells the app when the live starts or stops, and whether room init succeeded or failed.
 */
package com.zalrerex.sdk.event;

import org.json.JSONObject;

/**
 * 直播状态回调
 */
public interface LiveOperatorsDispatcher {
    /** object: the start command */
    void liveStart(JSONObject object);

    void liveStop();

    void onInitFail(String msg);

    void onInitSuccess();
}
