package com.zalrerex.sdk.config;

import com.zalrerex.sdk.rtc.entity.RtcCtypeInfo;

/**
 * 质量统计上报的课堂信息
 */
public class StatisticalConfig {
    public static String rid;
    public static String pid;
    public static String xid;
    public static String uid;
    public static int modeType;
    public static int ctype;
    public static int heartbeatInterval;
    public static int smallType;
    /** "WxH" of the camera and desktop videos, and of the one in use */
    public static String rtcVideoWH;
    public static String rtcDesktopWH;
    public static String rtcWH;
    public static RtcCtypeInfo rtcCtypeInfo;
    public static int rtcup;
}
