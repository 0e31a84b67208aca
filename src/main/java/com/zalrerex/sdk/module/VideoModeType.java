package com.zalrerex.sdk.module;

/**
 * 视频模式，as in the "from|to" of a mode-switch command ("0|2" starts desktop sharing)
 */
public class VideoModeType {
    public static final int CAMERA_MODE = 0;
    public static final int RTC_MODE = 1;
    public static final int DESKTOP_MODE = 2;
}
