/*
 * Maps each known error code to its Chinese message; any other code yields 未知错误 followed by the
 * number, so the result is never null.
 */
package com.zalrerex.sdk.event;

/**
 * 错误码说明
 */
public class ErrorEvent {

    public static String contains(int code) {
        switch (code) {
            case 10006:
                return "网络请求失败";
            case 10010:
                return "rtc初始化数据为空";
            case 11000:
                return "初始化失败";
            case 1262:
                return "直播已结束";
            default:
                return "未知错误:" + code;
        }
    }
}
