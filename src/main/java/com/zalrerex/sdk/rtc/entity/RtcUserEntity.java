/*
 * User record parsed from JSON by Gson, holding audio and video codes whose default counts as
 * open, plus a draw-power code. getAvatar builds and caches a path on its first call, and isMe
 * compares against the configured local xid.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.utils.AvatarUtil;

import java.io.Serializable;

public class RtcUserEntity implements Serializable {
    private static final long serialVersionUID = 3022150523425759779L;
    private int a;
    private String avatar;
    private int xid;
    private String uid;
    private String nickname;
    private String role;
    private int time;
    private int score;
    /**
     * The class has an implicit no-arg constructor, so Gson runs these initializers, and keys
     * absent from the JSON keep the values 11, 11 and 2.
     */
    private int video = 11;
    private int audio = 11;
    private int drawPower = 2;

    public static RtcUserEntity parseData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, RtcUserEntity.class);
    }

    public int getAudio() {
        return this.audio;
    }

    public String getAvatar() {
        // Computed once from a, xid, role and the configured host and default, then stored; later
        // changes to role do not update it.
        if (TextUtils.isEmpty(this.avatar)) {
            this.avatar = AvatarUtil.getAvatarPath(this.a, this.xid, this.role,
                    MtConfig.avatarHost, MtConfig.defaultAvatar);
        }
        return this.avatar;
    }

    public int getDrawPower() {
        return this.drawPower;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getRole() {
        return this.role;
    }

    public int getScore() {
        return this.score;
    }

    public int getTime() {
        return this.time;
    }

    public String getUid() {
        return this.uid;
    }

    public int getVideo() {
        return this.video;
    }

    public int getXid() {
        return this.xid;
    }

    public boolean isAudioOpen() {
        // Both 11, the default, and 1 count as open; any other value, such as 0, counts as closed.
        return this.audio == 11 || this.audio == 1;
    }

    public boolean isMe() {
        // Compares as decimal text, so xid 42 matches a configured "42" but not "042".
        return MtConfig.xid.equals(String.valueOf(this.xid));
    }

    public boolean isVideoOpen() {
        return this.video == 11 || this.video == 1;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public void setDrawPower(int drawPower) {
        this.drawPower = drawPower;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }
}
