/*
 * One chat message parsed from JSON by Gson, which fills the private fields by name. The class has
 * only getters, so an entry is read-only after parsing.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * 聊天消息
 */
public class ChatEntity {
    private String xid;
    private String nickname;
    private String role;
    private String msg;
    private long time;

    public static ChatEntity objectFromData(String str) {
        return new Gson().fromJson(str, ChatEntity.class);
    }

    public String getXid() {
        return xid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }
}
