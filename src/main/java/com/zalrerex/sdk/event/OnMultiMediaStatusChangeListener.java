package com.zalrerex.sdk.event;

/**
 * 多媒体播放状态; times in seconds. status: 2 pause, 3 seek, 4 stop, 5 end, 6 error (msg)
 */
public interface OnMultiMediaStatusChangeListener {
    void onMultiMediaStatusChange(int status, int time, String msg);

    void onMultiMediaApplicate(int applicateMode, int mediaType, String mediaTag, int duration);

    void onMultiMediaTiming(int position, int duration);
}
