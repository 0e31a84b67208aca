/*
 * Gson value object whose eleven private fields are filled from JSON by field name; parseData
 * returns null for null or empty input. Each field has a matching getter and setter that only read
 * and write it.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class RtcRespondInviteEntity {
    private int a;
    private String inviteStatus;
    private String nickname;
    /**
     * The underscore in partner_id and in its accessor names matches the JSON key, which Gson
     * needs unless a SerializedName annotation is added.
     */
    private int partner_id;
    private String rname;
    private String role;
    private int roomid;
    private int term;
    private int time;
    /**
     * Here uid is a string while xid is an int, unlike RtcInviteEntity, where xid is a string; the
     * JSON must supply values Gson can convert to these types.
     */
    private String uid;
    private int xid;

    public static RtcRespondInviteEntity parseData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed JSON makes Gson throw JsonSyntaxException rather than return null.
        return new Gson().fromJson(json, RtcRespondInviteEntity.class);
    }

    public int getA() {
        return this.a;
    }

    public String getInviteStatus() {
        return this.inviteStatus;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getPartner_id() {
        return this.partner_id;
    }

    public String getRname() {
        return this.rname;
    }

    public String getRole() {
        return this.role;
    }

    public int getRoomid() {
        return this.roomid;
    }

    public int getTerm() {
        return this.term;
    }

    public int getTime() {
        return this.time;
    }

    public String getUid() {
        return this.uid;
    }

    public int getXid() {
        return this.xid;
    }

    public void setA(int a) {
        this.a = a;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPartner_id(int partner_id) {
        this.partner_id = partner_id;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }
}
