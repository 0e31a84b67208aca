// Stand-in for the RTC engine's front (com.zalrerex.rtc.RtcEnginePresenter). No audio or video is sent:
// init succeeds, joinChannel reports the join, and the video calls hand back empty SurfaceViews, all on the
// main thread, so the SDK's own stage logic runs as it would against a real engine.
package com.zalrerex.rtc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import com.zalrerex.rtc.openlive.config.RtcVideoType;
import com.zalrerex.rtc.openlive.event.RtcEventListener;
import com.zalrerex.rtc.openlive.interfaces.RtcInitCallback;
import com.zalrerex.rtc.openlive.model.RTCVideoProfile;

public class RtcEnginePresenter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RtcEngine engine;
    private RtcEventListener listener;
    private boolean joined;

    public RtcEnginePresenter(RtcEngine engine) {
        this.engine = engine;
    }

    public void setRtcEventListener(RtcEventListener listener) {
        this.listener = listener;
    }

    public void init(String appId, final RtcInitCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (engine == null) callback.onFail(-1, "engine released");
                else callback.onSuccess();
            }
        });
    }

    public void setVideoProfile(RTCVideoProfile profile) {
    }

    /** 2 = broadcaster (on stage), 3 = audience. */
    public void configEngine(int role) {
    }

    public void enableWebSdkInteroperability(boolean enabled) {
    }

    public void joinChannel(String channelKey, final String channel, final int uid) {
        joined = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (joined && listener != null) listener.onJoinChannelSuccess(channel, uid, 0);
            }
        });
    }

    public void leaveChannel() {
        joined = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        leaveChannel();
        engine = null;
        listener = null;
    }

    public SurfaceView createLocalVideo(int uid, boolean audioOpen, boolean videoOpen) {
        return new SurfaceView(engine.context);
    }

    public SurfaceView setUpVideo(int uid, RtcVideoType type) {
        return new SurfaceView(engine.context);
    }

    public View setUpVideo(int uid, String channel, RtcVideoType type, int renderMode) {
        return new SurfaceView(engine.context);
    }

    public void switchCamera() {
    }

    public void enableLocalVideo(boolean enabled) {
    }

    public void muteLocalAudioStream(boolean muted) {
    }
}
