package com.zalrerex.utils;

import android.text.TextUtils;

/**
 * 头像地址
 */
public class AvatarUtil {

    /**
     * a is 1 when the user has uploaded an avatar; it then lives at host/role/xid, otherwise the
     * room's default avatar is used.
     */
    public static String getAvatarPath(int a, int xid, String role, String host, String defaultAvatar) {
        if (a != 1 || TextUtils.isEmpty(host)) {
            return defaultAvatar;
        }
        return host + "/" + role + "/" + xid;
    }
}
