/*
 * Callback surface for multimedia interaction commands: onApplicate brings a stream with its media
 * details, and the other methods play, pause, seek or stop it.
 */
package com.zalrerex.sdk.presenter;

/**
 * 多媒体互动指令的接收者; positions in ms.
 */
public interface IMultiMediaViewDispatcher {
    void onApplicate(String streamURL, int amplifier, int mediaType, String mediaTag);

    void onPlay(String streamURL, int position);

    void onPause(int position);

    void onSeek(int position);

    void onStop();
}
