/*
 * Gson holder for two integers parsed from JSON; empty or null input returns null.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class RtcCtypeInfo {
    /**
     * default is a Java keyword, so the field is named defaultX and mapped back to the JSON key
     * "default".
     */
    @SerializedName("default")
    private int defaultX;
    private int desktop;

    public static RtcCtypeInfo objectFromData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, RtcCtypeInfo.class);
    }

    public int getDefaultX() {
        return this.defaultX;
    }

    public int getDesktop() {
        return this.desktop;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }

    public void setDesktop(int desktop) {
        this.desktop = desktop;
    }
}
