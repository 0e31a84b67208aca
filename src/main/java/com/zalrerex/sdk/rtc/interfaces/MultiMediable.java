/*
 * Stage media controls. Video, audio and leaving the stage report through a Callback of T, while
 * playback volume is set directly with no result.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.event.Callback;

/**
 * 讲台上的音视频操作
 */
public interface MultiMediable<T> {
    void openVideo(Callback<T> callback);

    void closeVideo(Callback<T> callback);

    void openAudio(Callback<T> callback);

    void closeAudio(Callback<T> callback);

    void down(Callback<T> callback);

    void adjustPlaybackSignalVolume(int volume);
}
