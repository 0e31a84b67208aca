// Stand-in for the RTC engine's video kinds (com.zalrerex.rtc.openlive.config.RtcVideoType).
package com.zalrerex.rtc.openlive.config;

public enum RtcVideoType {
    VIDEO_LOCAL, VIDEO_REMOTE
}
