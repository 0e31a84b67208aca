/*
 * Converts a VideoProfile into an RTCVideoProfile, filling in defaults when none is given.
 */
package com.zalrerex.utils;

import com.zalrerex.rtc.openlive.model.RTCVideoProfile;
import com.zalrerex.sdk.rtc.entity.VideoProfile;

public class TypeTransferUtils {
    public static RTCVideoProfile transfer(VideoProfile videoProfile) {
        RTCVideoProfile localRTCVideoProfile = new RTCVideoProfile();
        // No profile means a default of 320x240 at 15 fps and 200 kbps.
        if (videoProfile == null) {
            localRTCVideoProfile.width = 320;
            localRTCVideoProfile.height = 240;
            localRTCVideoProfile.fps = 15;
            localRTCVideoProfile.kbps = 200;
            return localRTCVideoProfile;
        }
        // All four values hinge on aspectRatio: if it is null, fps and kbps become 0 as well, not
        // just width and height.
        localRTCVideoProfile.width = (videoProfile.getAspectRatio() == null ? 0 : videoProfile.getAspectRatio().getW());
        localRTCVideoProfile.height = (videoProfile.getAspectRatio() == null ? 0 : videoProfile.getAspectRatio().getH());
        localRTCVideoProfile.fps = (videoProfile.getAspectRatio() == null ? 0 : videoProfile.getFps());
        localRTCVideoProfile.kbps = (videoProfile.getAspectRatio() == null ? 0 : videoProfile.getKbps());
        return localRTCVideoProfile;
    }
}
