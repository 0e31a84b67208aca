package com.zalrerex.sdk.consts;

/**
 * 课程类型(ctype)
 */
public class RtcCourseType {
    /** mixed small class, user not on stage */
    public static final int MIX_SMALL_NOT_APPLY = 9;
}
