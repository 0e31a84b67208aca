/*
 * Notified when a stage user's video or audio opens or closes, with that user's RtcUserEntity.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

/**
 * 讲台上用户的音视频开关
 */
public interface OnRtcMediaStatusListener {
    void onVideoOpen(RtcUserEntity user);

    void onAudioOpen(RtcUserEntity user);

    void onVideoClose(RtcUserEntity user);

    void onAudioClose(RtcUserEntity user);
}
