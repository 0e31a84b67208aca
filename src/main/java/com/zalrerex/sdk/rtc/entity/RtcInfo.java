/*
 * Mutable RTC state shared through RtcInfoRepository: an autoUp value, the user's apply status and
 * a video size. getInstance builds a fresh copy from a JSON message.
 */
package com.zalrerex.sdk.rtc.entity;

import com.zalrerex.sdk.rtc.consts.ApplyStatus;

import org.json.JSONObject;

public class RtcInfo {
    public int autoUp;
    public int userApplyStatus = 0;
    public VideoProfile videoProfile;

    /**
     * From the reconnect message {autoUp, userApplyStatus}; the video profile stays the one in use.
     */
    public static RtcInfo getInstance(JSONObject object) {
        RtcInfo rtcInfo = new RtcInfo();
        // optInt returns 0 when the key is missing, so an absent autoUp reads as 0.
        rtcInfo.autoUp = object.optInt("autoUp");
        rtcInfo.userApplyStatus = ApplyStatus.parse(object.optString("userApplyStatus"));
        // Taken by reference from the repository, which creates an empty RtcInfo if none exists,
        // so this value may be null.
        rtcInfo.videoProfile = RtcInfoRepository.getInstance().getRtcInfo().videoProfile;
        return rtcInfo;
    }

    public static class VideoProfile {
        public int height;
        public int width;

        public VideoProfile(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
