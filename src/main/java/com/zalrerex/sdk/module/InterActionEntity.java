/*
 * Interaction message read from JSON with Gson: the key "__auto" fills auto and "t" fills time,
 * while gid, message and uniqid bind by field name.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 临时互动实体类
 */
public class InterActionEntity implements Serializable {

    private static final long serialVersionUID = 420345584215349108L;

    @SerializedName("__auto")
    private int auto;
    private int gid;
    private String message;
    @SerializedName("t")
    private long time;
    private String uniqid;

    /**
     * There is no empty check here: Gson returns null for null or empty input and throws
     * JsonSyntaxException on malformed JSON.
     */
    public static InterActionEntity objectFromData(String str) {
        return new Gson().fromJson(str, InterActionEntity.class);
    }

    public int getAuto() {
        return auto;
    }

    public int getGid() {
        return gid;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The int argument widens into the long field.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }
}
