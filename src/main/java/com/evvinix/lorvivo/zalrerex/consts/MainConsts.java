/*
 * Keeps a static connectivity flag and builds the live-room login GET URL from query parameters.
 */
package com.evvinix.lorvivo.zalrerex.consts;

import android.net.Uri;

import com.evvinix.lorvivo.base.Config;

/**
 * 直播常量: 网络状态, 直播间登录地址
 */
public class MainConsts {
    private static boolean isConnected = true;

    public static void setIsConnected(boolean connected) {
        isConnected = connected;
    }

    /** 直播间登录 (GET), 回复 {code, data:{access_token}} */
    public static String getLiveLogInUrl(String roomId, String pwd, String nickname, int role) {
        // Room id, password and nickname go through Uri.encode, so spaces or '&' cannot break the
        // query; role is appended as a plain integer.
        return Config.URL_PAth + "live/room/login?roomid=" + Uri.encode(roomId) + "&password=" + Uri.encode(pwd)
                + "&nickname=" + Uri.encode(nickname) + "&role=" + role;
    }
}
