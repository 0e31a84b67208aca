// Stand-in for the RTC engine's encoder setting (com.zalrerex.rtc.openlive.model.RTCVideoProfile).
package com.zalrerex.rtc.openlive.model;

public class RTCVideoProfile {
    public int width;
    public int height;
    public int fps;
    public int kbps;
}
