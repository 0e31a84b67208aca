/*
 * Single callback that hands over a received award as an AwardEntity.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.AwardEntity;

/**
 * 奖杯
 */
public interface OnAwardListener {
    void receiveAward(AwardEntity awardEntity);
}
