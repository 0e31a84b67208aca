/*
 * Describes a video encoding setting: profile name, width and height ratio, frame rate and
 * bitrate. parseData builds it from JSON with Gson, and TypeTransferUtils later turns it into an
 * RTCVideoProfile.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class VideoProfile {

    private String profile;
    private AspectRatio aspectRatio;
    private int fps;
    private int kbps;


    /**
     * Null or empty input gives null instead of an object. Gson fills fields by their Java names,
     * so the JSON keys must be profile, aspectRatio (with h and w), fps and kbps; renaming a field
     * stops it being read.
     */
    public static VideoProfile parseData(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return new Gson().fromJson(jsonStr, VideoProfile.class);
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public int getFps() {
        return fps;
    }

    public int getKbps() {
        return kbps;
    }

    public String getProfile() {
        return profile;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setKbps(int kbps) {
        this.kbps = kbps;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public static class AspectRatio {

        private int h;
        private int w;

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setW(int w) {
            this.w = w;
        }
    }
}
