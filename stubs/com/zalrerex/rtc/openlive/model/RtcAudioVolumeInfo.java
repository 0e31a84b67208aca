// Stand-in for one speaker's volume in the RTC engine's report (com.zalrerex.rtc.openlive.model.RtcAudioVolumeInfo).
package com.zalrerex.rtc.openlive.model;

public class RtcAudioVolumeInfo {
    public int uid;
    public int volume;
}
