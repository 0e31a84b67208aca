/*
 * Wraps a VideoView that fills the frame, receives all four of its player callbacks, and turns
 * them into integer states for a single state listener. setVideoPath enters preparing (5);
 * onPrepared first reports the duration, then either plays (1) or pauses (2) depending on
 * autoPlay. Completion sets 6 and, when reconnect is on, reopens the same path with autoPlay
 * forced true. Errors set 3 with a message. destroy stops playback, sets 4 and drops every
 * listener, so any later callback reaches no one.
 */
package com.zalrerex.sdk.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 多媒体播放器 over Android's VideoView. States: 0 idle, 1 playing, 2 paused, 3 error,
 * 4 stopped, 5 preparing, 6 completed.
 */
public class MtVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private final VideoView videoView;
    /**
     * Last value passed to setState, or 0 after resetCurrentState; it starts at 0 before any call.
     */
    private int currentState;
    private String path;
    private boolean autoPlay;
    private boolean isBuffer;
    private boolean reconnectWhenOnCompletion;
    /**
     * Makes onAudioRederingStart fire only on the first play after each setVideoPath.
     */
    private boolean renderingStarted;
    private OnPreparedListener preparedListener;
    private OnRenderingStartListener renderingStartListener;
    private OnVideoStateChangeListener stateChangeListener;

    public interface OnPreparedListener {
        /** duration in ms */
        void onPrepared(int duration);
    }

    public interface OnRenderingStartListener {
        void onAudioRederingStart();

        void onVideoRederingStart();
    }

    public interface OnVideoStateChangeListener {
        void onStateChange(int state, String msg);
    }

    public MtVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // All four callbacks land on this view, which forwards them through its own listeners and
        // setState.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
    }

    /**
     * true for a media file, which can seek; a live stream (false) ignores seekTo.
     */
    public void setIsBuffer(boolean isBuffer) {
        this.isBuffer = isBuffer;
    }

    /** reopen the stream when it ends */
    public void setReconnectWhenOnCompletion(boolean reconnect) {
        reconnectWhenOnCompletion = reconnect;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    public void setOnVideoStateChangeListener(OnVideoStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * autoPlay: start as soon as prepared.
     */
    public void setVideoPath(String path, boolean autoPlay) {
        this.path = path;
        this.autoPlay = autoPlay;
        // Reset so that the next play fires onAudioRederingStart again, including the reopen after
        // completion.
        renderingStarted = false;
        // The preparing state is reported before the path is handed over, so a listener sees 5
        // ahead of any prepared or error state for it.
        setState(5, "");
        videoView.setVideoPath(path);
    }

    public void play() {
        videoView.start();
        setState(1, "");
        if (!renderingStarted) {
            renderingStarted = true;
            if (renderingStartListener != null) renderingStartListener.onAudioRederingStart();
        }
    }

    public void pause() {
        videoView.pause();
        setState(2, "");
    }

    public void seekTo(int position) {
        // Live streams (isBuffer false) drop the request silently, with no state change.
        if (isBuffer) videoView.seekTo(position);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void resetCurrentState() {
        // Unlike setState, this notifies no listener.
        currentState = 0;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public boolean isVideoPlaying() {
        return videoView.isPlaying();
    }

    public void destroy() {
        videoView.stopPlayback();
        // The stop is reported before the listeners are cleared below, so the state listener still
        // receives 4.
        setState(4, "");
        preparedListener = null;
        renderingStartListener = null;
        stateChangeListener = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (preparedListener != null) preparedListener.onPrepared(mp.getDuration());
        // For example, with autoPlay true the state goes 5 to 1 and the audio start fires once;
        // with false it goes 5 to 2 and waits for play.
        if (autoPlay) play();
        else setState(2, "");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(6, "");
        // The reopen passes autoPlay true whatever the first call used, so the listener sees 6,
        // then 5, then 1 once prepared.
        if (reconnectWhenOnCompletion) setVideoPath(path, true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(3, "播放失败:" + what + "," + extra);
        // Returning true marks the error as handled, so the player does not also call
        // onCompletion; without that, reconnect could fire after an error.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && renderingStartListener != null) {
            renderingStartListener.onVideoRederingStart();
        }
        // Returning false leaves every info event unconsumed; only rendering start is forwarded.
        return false;
    }

    private void setState(int state, String msg) {
        currentState = state;
        // The listener runs synchronously on whichever thread made the call or delivered the
        // player callback.
        if (stateChangeListener != null) stateChangeListener.onStateChange(state, msg);
    }
}
