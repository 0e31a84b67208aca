/*
 * Issues the local user's stage and media requests over HTTP and reports the results through
 * caller callbacks. Each request goes through HttpRequests with an ApiResponseCallback that turns
 * the server reply into a success or failure. A per-action callback wraps that outcome and either
 * updates RtcInfoRepository or asks the registered RtcStageListener for the new entity. Media,
 * down and cancel actions are checked locally against the stored apply status before any request
 * is sent.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpRequests;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.interfaces.IInviteRespond;
import com.zalrerex.sdk.rtc.interfaces.IRtcOperator;
import com.zalrerex.sdk.rtc.interfaces.MultiMediable;

public final class RtcUserOperator implements IInviteRespond, IRtcOperator<String>, MultiMediable<RtcUserEntity> {
    /**
     * Package-private so the per-action callbacks can call it after a successful reply. While it
     * is null, media and down results carry a null entity.
     */
    RtcStageListener listener;

    public interface RtcStageListener {
        RtcUserEntity onDown();

        RtcUserEntity onSwitchVideo(boolean z);

        RtcUserEntity onSwitchAudio(boolean z);

        void adjustPlaybackSignalVolume(int i);

        void onSwapVideo();
    }

    /**
     * job is -1 for actions without a media code. The caller's callback sees only the outcome
     * already parsed by ApiResponseCallback.
     */
    private void request(String action, int job, Callback<String> callback) {
        HttpRequests.sendRtcRequest(action, job, new ApiResponseCallback(this, callback));
    }

    /**
     * Reads the shared repository on every call, so it reflects the 1 or 0 written by the apply,
     * cancel and down callbacks. Only a stored value of 2 passes.
     */
    private static boolean isOnStage() {
        return 2 == RtcInfoRepository.getInstance().getUserApplyStatus();
    }

    public void swapVideo() {
        if (listener != null) {
            listener.onSwapVideo();
        }
    }

    public void setListener(RtcStageListener listener) {
        this.listener = listener;
    }

    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        if (listener != null) {
            listener.adjustPlaybackSignalVolume(volume);
        }
    }

    @Override
    public void apply(Callback<String> callback) {
        // apply is sent without any local status check, and a confirmed reply stores status 1.
        request("apply", -1, new ApplyCallback(this, callback));
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void cancel(Callback<String> callback) {
        // Once the status is 2, cancel fails locally with a fixed message and sends no request.
        if (isOnStage()) {
            if (callback != null) {
                callback.failed("\u4f60\u5df2\u4e0a\u8bb2\u53f0\uff01");
            }
        } else {
            request("cancel", -1, new CancelCallback(this, callback));
        }
    }

    @Override
    public void closeAudio(Callback<RtcUserEntity> callback) {
        if (isOnStage()) {
            // Media job codes match the "rtc:media" switch in RtcEventDispatcher: 1 and 2 turn
            // video on and off, 3 and 4 turn audio on and off.
            request("media", 4, new CloseAudioCallback(this, callback));
        } else if (callback != null) {
            callback.failed("\u4f60\u672a\u4e0a\u8bb2\u53f0");
        }
    }

    @Override
    public void closeVideo(Callback<RtcUserEntity> callback) {
        if (isOnStage()) {
            request("media", 2, new CloseVideoCallback(this, callback));
        } else if (callback != null) {
            callback.failed("\u4f60\u672a\u4e0a\u8bb2\u53f0");
        }
    }

    @Override
    public void down(Callback<RtcUserEntity> callback) {
        if (isOnStage()) {
            // down is sent only at status 2; at any other status the callback fails locally with a
            // fixed message.
            request("down", -1, new DownCallback(this, callback));
        } else if (callback != null) {
            callback.failed("\u4f60\u5df2\u4e0b\u8bb2\u53f0\uff01");
        }
    }

    @Override
    public void openAudio(Callback<RtcUserEntity> callback) {
        if (isOnStage()) {
            request("media", 3, new OpenAudioCallback(this, callback));
        } else if (callback != null) {
            callback.failed("\u60a8\u672a\u4e0a\u8bb2\u53f0");
        }
    }

    @Override
    public void openVideo(Callback callback) {
        if (isOnStage()) {
            request("media", 1, new OpenVideoCallback(this, callback));
        } else if (callback != null) {
            callback.failed("\u4f60\u672a\u4e0a\u8bb2\u53f0");
        }
    }

    @Override
    public void respondInvite(String id, Callback callback) {
        // respondInvite has no stage check and skips ApiResponseCallback. RespondInviteCallback
        // reports the server's msg straight to the caller without touching the repository.
        HttpRequests.sendRespondInvite("respondInvite", id, new RespondInviteCallback(this, callback));
    }
}
