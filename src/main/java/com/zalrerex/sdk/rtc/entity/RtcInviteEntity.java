/*
 * Gson value object with an invite status, a term and an xid string. parseData returns null for
 * null or empty JSON; otherwise Gson fills the fields by name.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class RtcInviteEntity {
    private String inviteStatus;
    /**
     * When absent from the JSON, term stays 0.
     */
    private int term;
    private String xid;

    public static RtcInviteEntity parseData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, RtcInviteEntity.class);
    }

    public String getInviteStatus() {
        return this.inviteStatus;
    }

    public int getTerm() {
        return this.term;
    }

    public String getXid() {
        return this.xid;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
