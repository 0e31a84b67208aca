/*
 * Reports whether the device currently has a usable network, returning false for a null context, a
 * missing service, no active network or any exception.
 */
package com.evvinix.lorvivo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络环境监测类：
 */
public class NetMonitor {
    /**
     * 检测当前网络状态
     *
     * @param context
     * @return true:网络可用, false:网络不可用
     */

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            //获取网络连接管理的对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }

            //判断当前网络是否已经连接
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            // Both flags must hold; an active network that is available but not yet connected
            // gives false.
            return info.isAvailable() && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
