/*
 * Told as a video mode switch begins, with both modes, and again when it is done.
 */
package com.zalrerex.sdk.event;

/**
 * 视频模式切换(VideoModeType)
 */
public interface OnVideoChangeListener {
    void onVideoModeChanging(int fromMode, int toMode);

    void onVideoModeChanged();
}
