package com.zalrerex.sdk.config;

import com.zalrerex.sdk.module.RoomInfo;

/**
 * 当前课堂的全局信息，init data fills the room and user fields.
 */
public class MtConfig {
    /** access token of the room, sent with every request to the live host */
    public static String token;
    public static String xid = "";
    public static String uid;
    public static String rid;
    public static String pid;
    public static String sessionid;
    public static String avatarHost;
    public static String defaultAvatar;
    /** base address of the live host's calls for this room; empty means the app's host setting */
    public static String hostGroup;
    public static RoomInfo roomInfoBean;
    public static int modeType;
    public static boolean isLiving;
    /** drawable shown when a whiteboard page cannot be shown */
    public static int pptLoadFailDrawable;
    /** last video command seen, to restart the camera video from */
    public static String videoCmd;
}
