/*
 * Gson-backed value object for an award record. objectFromData fills the private fields from JSON
 * by matching field names, and the getters and setters only read and write those fields.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class AwardEntity implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2769228717159279496L;
    /**
     * Gson maps JSON keys to these field names exactly as written, so renaming a field stops it
     * being filled unless a SerializedName annotation keeps the old key.
     */
    private int amount;
    private int amountTotal;
    private int goodsId;
    private String goodsName;
    private String liveid;
    private int roomid;
    private int score;
    private int scoreTotal;
    private int sendXid;
    private String toNick;
    private String toUid;
    private int toXid;

    public static AwardEntity objectFromData(String json) {
        // Null and empty input both return null instead of an object.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed JSON makes Gson throw JsonSyntaxException; keys absent from the JSON leave int
        // fields at 0 and strings at null.
        return new Gson().fromJson(json, AwardEntity.class);
    }

    public int getAmount() {
        return this.amount;
    }

    public int getAmountTotal() {
        return this.amountTotal;
    }

    public int getGoodsId() {
        return this.goodsId;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public String getLiveid() {
        return this.liveid;
    }

    public int getRoomid() {
        return this.roomid;
    }

    public int getScore() {
        return this.score;
    }

    public int getScoreTotal() {
        return this.scoreTotal;
    }

    public int getSendXid() {
        return this.sendXid;
    }

    public String getToNick() {
        return this.toNick;
    }

    public String getToUid() {
        return this.toUid;
    }

    public int getToXid() {
        return this.toXid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountTotal(int amountTotal) {
        this.amountTotal = amountTotal;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreTotal(int scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public void setSendXid(int sendXid) {
        this.sendXid = sendXid;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setToXid(int toXid) {
        this.toXid = toXid;
    }
}
