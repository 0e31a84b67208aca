/*
 * Process-wide holder of the current RtcInfo, created lazily on first access. The setters write
 * into that object, and release discards both the object and the singleton.
 */
package com.zalrerex.sdk.rtc.entity;

public class RtcInfoRepository {
    private static RtcInfoRepository rtcInfoRepository;
    private int autoUp;
    private RtcInfo mRtcInfo;

    public static RtcInfoRepository getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null.
        if (rtcInfoRepository == null) {
            synchronized (RtcInfoRepository.class) {
                if (rtcInfoRepository == null) {
                    rtcInfoRepository = new RtcInfoRepository();
                }
            }
        }
        return rtcInfoRepository;
    }

    public RtcInfo getRtcInfo() {
        if (this.mRtcInfo == null) {
            this.mRtcInfo = new RtcInfo();
        }
        return this.mRtcInfo;
    }

    public int getUserApplyStatus() {
        RtcInfo rtcInfo = this.mRtcInfo;
        if (rtcInfo == null) {
            return 0;
        }
        return rtcInfo.userApplyStatus;
    }

    public void release() {
        this.mRtcInfo = null;
        this.autoUp = 0;
        // Clearing the static field makes the next getInstance build a new repository; references
        // kept to the old one still operate on it.
        rtcInfoRepository = null;
    }

    public void setRtcInfo(RtcInfo rtcInfo) {
        this.mRtcInfo = rtcInfo;
    }

    public void setAutoUp(int autoUp) {
        getRtcInfo().autoUp = autoUp;
    }

    public void setUserApplyStatus(int userApplyStatus) {
        // With autoUp 1, a status of 1 is ignored and the old status stays; with autoUp 0, any
        // value is stored.
        if (getRtcInfo().autoUp == 1 && userApplyStatus == 1) {
            return;
        }
        getRtcInfo().userApplyStatus = userApplyStatus;
    }

    public void setVideoProfile(RtcInfo.VideoProfile videoProfile) {
        getRtcInfo().videoProfile = videoProfile;
    }
}
