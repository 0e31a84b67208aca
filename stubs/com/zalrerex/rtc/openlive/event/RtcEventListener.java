// Stand-in for the RTC engine's event callbacks (com.zalrerex.rtc.openlive.event.RtcEventListener).
package com.zalrerex.rtc.openlive.event;

import com.zalrerex.rtc.openlive.model.RtcAudioVolumeInfo;

public interface RtcEventListener {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess();

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserMuteVideo(int uid, boolean muted);

    void onUserMuteVideo(int uid, String channel, boolean muted);

    void onUserMuteAudio(int uid, boolean muted);

    void onFirstLocalVideoFrame();

    void onFirstRemoteVideoDecoded(int uid);

    void onError(int error);

    void onConnectionInterrupted();

    void onConnectionLost();

    void onWarning(int warn);

    void onAudioVolumeIndication(int totalVolume, RtcAudioVolumeInfo[] volumeInfo);

    void onNetworkQuality(int quality);

    void onStreamPublish(int result);
}
