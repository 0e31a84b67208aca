package com.zalrerex.utils.checkNetUtil;

/**
 * 网络质量：the room type being checked and the last quality the RTC engine reported, sent with
 * the quality statistics.
 */
public class CheckNetSpeed {
    private static CheckNetSpeed instance;
    private int type;
    private int rtcNetWorkQuality;

    public static synchronized CheckNetSpeed getInstance() {
        if (instance == null) {
            instance = new CheckNetSpeed();
        }
        return instance;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setRtcNetWorkQuality(int quality) {
        rtcNetWorkQuality = quality;
    }

    public int getRtcNetWorkQuality() {
        return rtcNetWorkQuality;
    }
}
