package com.zalrerex.sdk.rtc.interfaces;

import android.view.SurfaceView;

import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

/**
 * 讲台成员变化; video is the user's picture, or null when there is none yet
 */
public interface OnRtcMemberListener {
    void onUp(RtcUserEntity user, SurfaceView video);

    void onDown(RtcUserEntity user);

    void onKick(RtcUserEntity user);

    void onOffline(RtcUserEntity user, int reason);

    /** the teacher invites this user on stage */
    void onInvite();
}
