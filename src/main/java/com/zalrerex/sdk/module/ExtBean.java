/*
 * Avatar settings from the init data's ext, filled by parsing and read-only.
 */
package com.zalrerex.sdk.module;

public class ExtBean {
    private String avatarHost;
    private String defaultAvatar;

    public String getAvatarHost() {
        return avatarHost;
    }

    public String getDefaultAvatar() {
        return defaultAvatar;
    }
}
