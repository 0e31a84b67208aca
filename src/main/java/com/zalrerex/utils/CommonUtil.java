/*
 * Static helpers for colour conversion, reading the HTTP user agent and sending in-app broadcasts
 * through LocalBroadcastManager.
 */
package com.zalrerex.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

public class CommonUtil {
    public static int getAndroidColorValue(int color){
        String color16 = Integer.toHexString(color);
        String tempColor = "000000";
        // Left-pads the hex digits with zeros to six, so 0xFF becomes "0000ff" and parses as
        // opaque #0000ff.
        color16 = tempColor.substring(0, tempColor.length() - color16.length()) + color16;
        return color16.equals("0") ? 0 : Color.parseColor("#" + color16);
    }

    /**
     * Returns the "http.agent" system property. A WebView is built only if reading it throws and a
     * context was given, so the result can be null.
     */
    public static String getUserAgent(Context context) {
        String userAgent = null;

        try {
            //默认取系统agent
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            if(context != null){
                userAgent =  new WebView(context).getSettings().getUserAgentString();
            }
        }
        return userAgent;
    }

    public static void sendSystemBroadcast(Context context,String type,Parcelable msg){
        Intent intent = new Intent();
        intent.putExtra("type", type);
        if(msg != null) {
            intent.putExtra("msg", msg);
        }
        // The type string is both the action that receivers filter on and the "type" extra;
        // delivery stays within the app's process.
        intent.setAction(type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static int toWebColor(int color) {
        String src = Integer.toHexString(color);
        if(src==null) {
            return color;
        }

        // Keeps the low six digits: 0xFF112233 gives "ff112233", loses "ff" and returns 0x112233;
        // a seven-digit string loses its first digit.
        if(src.length() >= 8) {
            src = src.substring(2);
        } else if(src.length() == 7) {
            src = src.substring(1);
        }
        return Integer.parseInt(src, 16);
    }
}
