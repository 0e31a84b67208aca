/*
 * Holds the state of one RTC camera session: status strings, draw power, the small-window type,
 * video and desktop profiles, the invite list and a map of on-stage users keyed by integer id.
 * Callers fill it through setters and read it back. clear() resets the per-session parts so the
 * object can be reused.
 */
package com.zalrerex.sdk.rtc.entity;

import java.util.List;
import java.util.Map;

public class UserCameraInfo {
    private String status;
    private int autoUp;
    private String userApplyStatus;
    private RtcUserEntity zhuboEntity;

    private int drawPower;
    private Map<Integer, RtcUserEntity> upUserEntityHashMap;
    /**
     * -1 is both the initial value and the value clear() restores, so it marks "not set".
     */
    private int smallType = -1;
    private VideoProfile videoProfile;
    private VideoProfile desktopProfile;
    private boolean isCurrentUserUp;
    private RtcCtypeInfo rtcCtypeInfo;
    private List<RtcInviteEntity> inviteList;

    /**
     * Resets only the session fields; autoUp, zhuboEntity, videoProfile, desktopProfile and
     * inviteList keep their values across a clear.
     */
    public void clear(){
        isCurrentUserUp = false;
        status = "";
        userApplyStatus = "";
        drawPower = 0;
        // The map is emptied in place rather than replaced, so a caller holding it, whether from
        // getUpUserEntityHashMap or through setUpUserEntityHashMap, sees it become empty too.
        if(upUserEntityHashMap != null){
            upUserEntityHashMap.clear();
        }
        smallType = -1;
        rtcCtypeInfo = null;
    }

    public int getAutoUp() {
        return autoUp;
    }

    public VideoProfile getDesktopProfile() {
        return desktopProfile;
    }

    public int getDrawPower() {
        return drawPower;
    }

    public List<RtcInviteEntity> getInviteList() {
        return inviteList;
    }

    public RtcCtypeInfo getRtcCtypeInfo() {
        return rtcCtypeInfo;
    }

    public int getSmallType() {
        return smallType;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns null both when no map has been set and when the id has no entry; the int is boxed to
     * Integer for the lookup.
     */
    public RtcUserEntity getUpUserEntity(int id) {
        if (upUserEntityHashMap == null)
            return null;
        return upUserEntityHashMap.get(id);
    }

    public Map<Integer, RtcUserEntity> getUpUserEntityHashMap() {
        return upUserEntityHashMap;
    }

    public String getUserApplyStatus() {
        return userApplyStatus;
    }

    public VideoProfile getVideoProfile() {
        return videoProfile;
    }

    public RtcUserEntity getZhuboEntity() {
        return zhuboEntity;
    }

    public boolean isCurrentUserUp() {
        return isCurrentUserUp;
    }

    public void setAutoUp(int autoUp) {
        this.autoUp = autoUp;
    }

    public void setCurrentUserUp(boolean currentUserUp) {
        isCurrentUserUp = currentUserUp;
    }

    public void setDesktopProfile(VideoProfile desktopProfile) {
        this.desktopProfile = desktopProfile;
    }

    public void setDrawPower(int drawPower) {
        this.drawPower = drawPower;
    }

    public void setInviteList(List<RtcInviteEntity> inviteList) {
        this.inviteList = inviteList;
    }

    public void setRtcCtypeInfo(RtcCtypeInfo rtcCtypeInfo) {
        this.rtcCtypeInfo = rtcCtypeInfo;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stores the caller's map itself, so later changes on either side, including clear(), are
     * shared.
     */
    public void setUpUserEntityHashMap(Map<Integer, RtcUserEntity> upUserEntityHashMap) {
        this.upUserEntityHashMap = upUserEntityHashMap;
    }

    public void setUserApplyStatus(String userApplyStatus) {
        this.userApplyStatus = userApplyStatus;
    }

    public void setVideoProfile(VideoProfile videoProfile) {
        this.videoProfile = videoProfile;
    }
    public void setZhuboEntity(RtcUserEntity zhuboEntity) {
        this.zhuboEntity = zhuboEntity;
    }
}
