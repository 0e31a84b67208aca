/*
 * Named integer operation codes from 0 through 6, with each value used by exactly one constant;
 * callers compare against these.
 */
package com.zalrerex.sdk.rtc.consts;

public class OperateType {
    public static final int APPLY = 0;
    public static final int CLOSE = 4;
    public static final int END = 5;
    public static final int PAUSE = 2;
    public static final int PLAY = 1;
    public static final int RESPONDER = 6;
    public static final int SEEK = 3;
}
