/*
 * Notified when a user gains or loses whiteboard drawing rights, with that user's RtcUserEntity.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

/**
 * 白板画笔权限
 */
public interface OnWhiteboardPowerListener {
    void onDrawEnable(RtcUserEntity user);

    void onDrawDisable(RtcUserEntity user);
}
