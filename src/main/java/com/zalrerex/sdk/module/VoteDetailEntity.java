/*
 * Vote detail read from JSON with Gson: an InfoBean header, the integers isShow and total, and the
 * lists rightUser, statsList and user, each of its own nested type. objectFromData is the only
 * logic. It returns null for null or empty input and otherwise lets Gson bind each JSON key to the
 * field of the same name, since no field carries @SerializedName. The outer class and all four
 * nested types implement Serializable with fixed serialVersionUIDs, and Gson fills List fields
 * with ArrayList, so a parsed instance can pass through Java serialization whole.
 */
package com.zalrerex.sdk.module;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 投票详情实体
 */
public class VoteDetailEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible. Changing it makes old serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 9061159082820612209L;
    private InfoBean info;
    /**
     * When absent from the JSON, isShow and total stay 0, and a fractional value such as 1.5 makes
     * Gson throw JsonSyntaxException.
     */
    private int isShow;
    private int total;
    /**
     * Each list stays null, not empty, when its key is missing, so callers must check before
     * iterating.
     */
    private List<RightUserBean> rightUser;
    private List<StatsListBean> statsList;
    private List<UserBean> user;

    /**
     * Whitespace-only input is not empty for TextUtils and goes on to Gson.
     */
    public static VoteDetailEntity objectFromData(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, VoteDetailEntity.class);
    }

    public InfoBean getInfo() {
        return info;
    }

    public int getIsShow() {
        return isShow;
    }

    public List<RightUserBean> getRightUser() {
        return rightUser;
    }

    public List<StatsListBean> getStatsList() {
        return statsList;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entity.
     */
    public List<UserBean> getUser(){
        return user;
    }
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setRightUser(List<RightUserBean> rightUser) {
        this.rightUser = rightUser;
    }

    public void setStatsList(List<StatsListBean> statsList) {
        this.statsList = statsList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    /**
     * Header of the vote: every field is a String except owner, which is an int. Gson's String
     * binding also accepts JSON numbers and booleans and keeps their text, so {"vid": 42} yields
     * vid "42".
     */
    public static class InfoBean implements Serializable{

        private static final long serialVersionUID = 1368745767079685799L;
        private String nickname;
        private String vid;
        /**
         * noticeTime, startTime and endTime stay as raw text, and nothing here parses or compares
         * them.
         */
        private String noticeTime;
        private String bid;
        private String answer;
        /**
         * owner falls back to 0 when the key is absent.
         */
        private int owner;
        private String uid;
        private String startTime;
        private String title;
        private String endTime;
        private String status;
        private String label;
        /**
         * optional is a plain String, so a JSON array or object under this key makes Gson throw
         * instead of keeping its text.
         */
        private String optional;
        private String imageUrl;

        public String getNickname() {
            return nickname;
        }

        public String getVid() {
            return vid;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public String getBid() {
            return bid;
        }

        public String getAnswer() {
            return answer;
        }

        public int getOwner() {
            return owner;
        }

        public String getUid() {
            return uid;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStatus() {
            return status;
        }

        public String getLabel() {
            return label;
        }

        public String getOptional() {
            return optional;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setOwner(int owner) {
            this.owner = owner;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setOptional(String optional) {
            this.optional = optional;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Per-user entry in rightUser. Here option is a single String, whereas UserBean.option is a
     * list, so the JSON shape must differ between the two lists.
     */
    public static class RightUserBean implements Serializable{

        private static final long serialVersionUID = -7087398645533259512L;
        private String xid;
        private String uid;
        private String avatar;
        private String nickname;
        private String time;
        private String option;
        // JSON key "a"
        private int a;

        public String getXid() {
            return xid;
        }

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTime() {
            return time;
        }

        public String getOption() {
            return option;
        }

        public int getA() {
            return a;
        }

        public void setXid(String xid) {
            this.xid = xid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public void setA(int a) {
            this.a = a;
        }
    }

    /**
     * One entry of statsList: op, opNum and percent are all Strings. Numeric JSON such as
     * {"percent": 12.5} is kept as "12.5" and must be parsed before any arithmetic.
     */
    public static class StatsListBean implements Serializable{

        private static final long serialVersionUID = -2141948136485515L;
        private String op;
        private String opNum;
        private String percent;

        public String getOp() {
            return op;
        }

        public String getOpNum() {
            return opNum;
        }

        public String getPercent() {
            return percent;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public void setOpNum(String opNum) {
            this.opNum = opNum;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }
    }

    /**
     * Entry of the user list. option must be a JSON array of strings, such as ["A","B"], and a
     * bare string there makes Gson throw.
     */
    public static class UserBean implements Serializable{

        private static final long serialVersionUID = 8686794351689643488L;
        private String uid;
        private String nickname;
        private String time;
        private String id;
        private String msg;
        private String vid;
        private List<String> option;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTime() {
            return time;
        }

        public String getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public String getVid() {
            return vid;
        }

        public List<String> getOption() {
            return option;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setOption(List<String> option) {
            this.option = option;
        }
    }
}
