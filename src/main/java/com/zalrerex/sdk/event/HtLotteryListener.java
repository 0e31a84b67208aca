package com.zalrerex.sdk.event;

import org.json.JSONObject;

/**
 * 抽奖
 */
public interface HtLotteryListener {
    void lotteryStart();

    /** result: the draw's result as the room sent it */
    void lotteryStop(JSONObject result);
}
