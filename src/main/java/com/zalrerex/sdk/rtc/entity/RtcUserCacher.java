/*
 * Caches RTC users: one separately stored entity, a map of other users keyed by xid, and a second
 * map marking which xids have had an RTC command. Lookups and audio or video updates check the
 * separate entity first and then the map; score and draw-power updates use the map only. Draw
 * power is tracked so that granting it to one user revokes it from the last holder.
 */
package com.zalrerex.sdk.rtc.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtcUserCacher {
    private RtcUserEntity zhuboEntity;
    private final Map<Integer, RtcUserEntity> upUserEntityMap = new ConcurrentHashMap<>();
    /**
     * Used as a set: each key maps to itself, and isUserUp checks membership.
     */
    private final Map<Integer, Integer> rtcIdMap = new ConcurrentHashMap<>();
    /**
     * -1 means no user is recorded as holding draw power.
     */
    private int drawPowerForLastUserXid = -1;

    // Only one up user holds draw power: granting it revokes it from the previous holder.
    private void modifyLastUserDrawPower(int xid, int drawPower) {
        // Example: with holder 5, updateDrawPower(7, 1) sets user 5 to 2 and records 7;
        // updateDrawPower(7, 2) then resets the record to -1. A revoke for a user other than the
        // holder changes nothing here.
        if (this.drawPowerForLastUserXid == xid && drawPower == 2) {
            this.drawPowerForLastUserXid = -1;
        } else if (this.upUserEntityMap != null && this.drawPowerForLastUserXid != xid && drawPower == 1) {
            RtcUserEntity rtcUserEntity = this.upUserEntityMap.get(Integer.valueOf(this.drawPowerForLastUserXid));
            if (rtcUserEntity != null) {
                rtcUserEntity.setDrawPower(2);
            }
            // Recorded even when xid has no entry in the map.
            this.drawPowerForLastUserXid = xid;
        }
    }

    private void removeRtcId(int xid) {
        Map<Integer, Integer> map = this.rtcIdMap;
        if (map != null) {
            map.remove(Integer.valueOf(xid));
        }
    }

    public void addRtcCmd(int xid) {
        this.rtcIdMap.put(Integer.valueOf(xid), Integer.valueOf(xid));
    }

    public void addUpUser(RtcUserEntity rtcUserEntity) {
        if (rtcUserEntity == null) {
            return;
        }
        this.upUserEntityMap.put(Integer.valueOf(rtcUserEntity.getXid()), rtcUserEntity);
    }

    public void addUpUserMap(Map<Integer, RtcUserEntity> map) {
        // Entries replace any existing ones with the same xid; a null key or value makes
        // ConcurrentHashMap throw NullPointerException.
        this.upUserEntityMap.putAll(map);
    }

    public void addZhuboEntity(RtcUserEntity rtcUserEntity) {
        this.zhuboEntity = rtcUserEntity;
    }

    /**
     * The separate entity and the draw-power record survive; only the two maps are emptied.
     */
    public void clearAll() {
        clearRtcUpUser();
        this.rtcIdMap.clear();
    }

    /**
     * rtcIdMap is left intact, so users added again later still count as up without a new
     * addRtcCmd.
     */
    public void clearRtcUpUser() {
        this.upUserEntityMap.clear();
    }

    public boolean contains(int xid) {
        if (this.zhuboEntity == null || this.zhuboEntity.getXid() != xid) {
            return this.upUserEntityMap != null && this.upUserEntityMap.containsKey(Integer.valueOf(xid));
        }
        return true;
    }

    public List<RtcUserEntity> getRtcUserEntityList() {
        // The separate entity comes first; the map values follow in the map's iteration order,
        // which is not insertion order.
        List<RtcUserEntity> arrayList = new ArrayList<>();
        if (this.zhuboEntity != null) {
            arrayList.add(this.zhuboEntity);
        }
        Map<Integer, RtcUserEntity> map = this.upUserEntityMap;
        if (map != null && !map.isEmpty()) {
            arrayList.addAll(this.upUserEntityMap.values());
        }
        return arrayList;
    }

    public RtcUserEntity getUpUserEntity(int xid) {
        if (this.zhuboEntity != null && this.zhuboEntity.getXid() == xid) {
            return this.zhuboEntity;
        }
        if (this.upUserEntityMap != null) {
            return this.upUserEntityMap.get(Integer.valueOf(xid));
        }
        return null;
    }

    public boolean isUserUp(int xid) {
        // Requires both an entity, either in the map or as the separate entity, and an addRtcCmd
        // entry for the same xid.
        return (this.upUserEntityMap.containsKey(Integer.valueOf(xid)) || (this.zhuboEntity != null && this.zhuboEntity.getXid() == xid)) && this.rtcIdMap.containsKey(Integer.valueOf(xid));
    }

    public RtcUserEntity remove(int xid) {
        // Does not touch the separate entity, even if xid matches it.
        removeRtcId(xid);
        return this.upUserEntityMap.remove(Integer.valueOf(xid));
    }

    public void setZhuboXid(int xid) {
        if (this.zhuboEntity == null) {
            return;
        }
        this.zhuboEntity.setXid(xid);
    }

    public RtcUserEntity updateAudio(int xid, int audio) {
        if (this.zhuboEntity != null && this.zhuboEntity.getXid() == xid) {
            this.zhuboEntity.setAudio(audio);
            return this.zhuboEntity;
        }
        RtcUserEntity rtcUserEntity = this.upUserEntityMap.get(Integer.valueOf(xid));
        if (rtcUserEntity != null) {
            rtcUserEntity.setAudio(audio);
        }
        return rtcUserEntity;
    }

    public RtcUserEntity updateDrawPower(int xid, int drawPower) {
        // Runs first so that the previous holder is revoked before the new value is written.
        modifyLastUserDrawPower(xid, drawPower);
        RtcUserEntity rtcUserEntity = this.upUserEntityMap.get(Integer.valueOf(xid));
        if (rtcUserEntity != null) {
            rtcUserEntity.setDrawPower(drawPower);
        }
        return rtcUserEntity;
    }

    public RtcUserEntity updateScore(int xid, int score) {
        RtcUserEntity rtcUserEntity = this.upUserEntityMap.get(Integer.valueOf(xid));
        if (rtcUserEntity != null) {
            rtcUserEntity.setScore(score);
        }
        return rtcUserEntity;
    }

    public RtcUserEntity updateVideo(int xid, int video) {
        if (this.zhuboEntity != null && this.zhuboEntity.getXid() == xid) {
            this.zhuboEntity.setVideo(video);
            return this.zhuboEntity;
        }
        RtcUserEntity rtcUserEntity = this.upUserEntityMap.get(Integer.valueOf(xid));
        if (rtcUserEntity != null) {
            rtcUserEntity.setVideo(video);
        }
        return rtcUserEntity;
    }
}
