package com.zalrerex.sdk.rtc.entity;

public class RtcInfo {
    public int autoUp;
    public int userApplyStatus = 0;
    public VideoProfile videoProfile;

    public static class VideoProfile {
        public int height;
        public int width;

        public VideoProfile(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
