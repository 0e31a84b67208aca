/*
 * Gson value object for RTC session fields parsed from JSON; null or empty input returns null.
 * Several fields have getters but no setters, so they are filled only from JSON.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class RtcEntity {
    private String appID;
    private String channel;
    private String channelKey;
    /**
     * The underscored names match the JSON keys exactly; Gson leaves an int at 0 when its key is
     * absent.
     */
    private int desktop_xid;
    private String rtcType;
    private String xid;
    private int zhubo_xid;
    private int zhubo_xid3;

    public static RtcEntity objectFromData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, RtcEntity.class);
    }

    public String getAppID() {
        return this.appID;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getChannelKey() {
        return this.channelKey;
    }

    public int getDesktopXid() {
        // An absent or zero desktop_xid reads as 1: JSON without the key gives 1, while a value of
        // 7 gives 7.
        if (this.desktop_xid == 0) {
            return 1;
        }
        return this.desktop_xid;
    }

    public String getRtcType() {
        return this.rtcType;
    }

    public String getXid() {
        return this.xid;
    }

    public int getZhuboXid() {
        return this.zhubo_xid;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setRtcType(String rtcType) {
        this.rtcType = rtcType;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
