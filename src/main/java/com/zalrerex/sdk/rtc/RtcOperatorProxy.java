/*
 * Forwards apply, cancel, invite responses and audio/video toggles to a RtcUserOperator, exposing
 * them through the IInviteRespond, IRtcOperator and MultiMediable interfaces. Every method returns
 * without doing anything when the wrapped operator is null, so callbacks passed in are then never
 * invoked.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.interfaces.IInviteRespond;
import com.zalrerex.sdk.rtc.interfaces.IRtcOperator;
import com.zalrerex.sdk.rtc.interfaces.MultiMediable;

public class RtcOperatorProxy implements IInviteRespond, IRtcOperator<String>, MultiMediable<RtcUserEntity> {
    /**
     * Set once in the constructor and may be null; nothing in this class replaces it.
     */
    private RtcUserOperator controller;

    public RtcOperatorProxy(RtcUserOperator controller) {
        this.controller = controller;
    }

    @Override
    public void apply(Callback<String> callback) {
        if (controller == null) return;
        controller.apply(callback);
    }

    @Override
    public void cancel(Callback<String> callback) {
        if (controller == null) return;
        controller.cancel(callback);
    }

    @Override
    public void respondInvite(String userId, Callback callback) {
        if (controller == null) return;
        controller.respondInvite(userId, callback);
    }

    @Override
    public void openVideo(Callback<RtcUserEntity> callback) {
        if (controller == null) return;
        controller.openVideo(callback);
    }

    @Override
    public void closeVideo(Callback<RtcUserEntity> callback) {
        if (controller == null) return;
        controller.closeVideo(callback);
    }

    /**
     * Unlike the other toggles, swapping takes no callback, so the caller gets no result.
     */
    public void swapVideo() {
        if (controller == null) return;
        controller.swapVideo();
    }

    @Override
    public void openAudio(Callback<RtcUserEntity> callback) {
        if (controller == null) return;
        controller.openAudio(callback);
    }

    @Override
    public void closeAudio(Callback<RtcUserEntity> callback) {
        if (controller == null) return;
        controller.closeAudio(callback);
    }

    @Override
    public void down(Callback<RtcUserEntity> callback) {
        if (controller == null) return;
        controller.down(callback);
    }

    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        // Volume is passed through unchanged; the range it accepts is up to the operator.
        if (controller == null) return;
        controller.adjustPlaybackSignalVolume(volume);
    }
}
