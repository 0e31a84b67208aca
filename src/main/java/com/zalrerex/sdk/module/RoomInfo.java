/*
 * Room and user details from the init data; the nested User holds this user's ids, session and
 * nickname. Start time and title can be overwritten after parsing, while the other fields are only
 * read.
 */
package com.zalrerex.sdk.module;

/**
 * 课堂信息; times in seconds
 */
public class RoomInfo {
    private User user;
    private int modeType;
    private long nowTime;
    private long startTime;
    private String liveTitle;

    public User getUser() {
        return user;
    }

    public int getModeType() {
        return modeType;
    }

    public long getNowTime() {
        return nowTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public static class User {
        private int roomid;
        private String pid;
        private String xid;
        private String uid;
        private String sessionid;
        private String nickname;

        public int getRoomid() {
            return roomid;
        }

        public String getPid() {
            return pid;
        }

        public String getXid() {
            return xid;
        }

        public String getUid() {
            return uid;
        }

        public String getSessionid() {
            return sessionid;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
