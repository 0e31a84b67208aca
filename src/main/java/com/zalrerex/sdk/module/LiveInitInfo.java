/*
 * Holds the data of the init reply, built by Gson from the JSON string with fields matched by
 * name. objectFromData returns null for an empty or null string. LiveInitModel treats that null,
 * like a missing roomInfo, as a failure. Only duration can be changed after parsing.
 */
package com.zalrerex.sdk.module;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;

import java.util.List;

/**
 * 课堂初始化数据(the data of the live host's init reply)
 */
public class LiveInitInfo {
    private InitDataBean initData;
    private RoomInfo roomInfo;
    private String hostGroup;
    private int ctype;
    private int heartbeatInterval;
    private ExtBean ext;
    private UserCameraInfo userCameraInfo;
    private String websocket;
    private ModuleConfig moduleConfig;
    private int duration;
    private List<ChatEntity> chatList;
    private List<InterActionEntity> interActionList;

    public static LiveInitInfo objectFromData(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Fields absent from the JSON keep their defaults, e.g. no ctype gives 0 and no chatList
        // gives null.
        return new Gson().fromJson(str, LiveInitInfo.class);
    }

    public InitDataBean getInitData() {
        return initData;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public String getHostGroup() {
        return hostGroup;
    }

    public int getCtype() {
        return ctype;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public ExtBean getExt() {
        return ext;
    }

    public UserCameraInfo getUserCameraInfo() {
        return userCameraInfo;
    }

    public String getWebsocket() {
        return websocket;
    }

    public ModuleConfig getModuleConfig() {
        return moduleConfig;
    }

    /**
     * Builds a new helper on each call; a null moduleConfig makes every module read as off.
     */
    public ModuleConfigHelper getModuleConfigHelper() {
        return new ModuleConfigHelper(moduleConfig);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<ChatEntity> getChatList() {
        return chatList;
    }

    public List<InterActionEntity> getInterActionList() {
        return interActionList;
    }
}
