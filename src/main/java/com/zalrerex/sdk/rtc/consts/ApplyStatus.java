/*
 * Maps a stage-application status, given as a word or as its digit, to one of three int constants.
 * Any other text, null included, gives NONE.
 */
package com.zalrerex.sdk.rtc.consts;

/**
 * 上讲台申请状态
 */
public class ApplyStatus {
    public static final int NONE = 0;
    public static final int APPLY = 1;
    public static final int UP = 2;

    public static int parse(String status) {
        if ("apply".equals(status) || "1".equals(status)) return APPLY;
        if ("up".equals(status) || "2".equals(status)) return UP;
        return NONE;
    }
}
