package com.zalrerex.sdk.consts;

/**
 * 课堂指令类型: a command is JSON {"t": type, "c": content, ...}.
 */
public class CmdType {
    public static final int START = 101;
    public static final int STOP = 102;
    /** whiteboard page: c = page, st = the page's start time (s) */
    public static final int PAGE = 111;
    /** whiteboard stroke: c = "x,y;x,y;..." in fractions of the board */
    public static final int DRAW = 112;
    /** clear the whiteboard */
    public static final int CLEAR = 113;
    /** camera video: u = stream address, none to stop */
    public static final int VIDEO = 131;
    /** video mode switch: c = "from|to" (VideoModeType), u = stream address */
    public static final int MODE = 151;
}
