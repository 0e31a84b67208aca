// Stand-in for the ShanYan one-key login SDK's auth page look (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig): the
// builder keeps the settings and custom views; the page itself never opens in this stand-in.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder setters only record values in a map that the built config keeps and nothing here reads.
 * addCustomView keeps the view but ignores finish, inNav and the listener, so a click on a custom
 * view is never reported, unlike in the SDK.
 */
public class ShanYanUIConfig {

    private final Map<String, Object> settings;
    private final List<View> customViews;

    private ShanYanUIConfig(Builder builder) {
        settings = builder.settings;
        customViews = builder.customViews;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder setNavColor(int color) { return put("navColor", color); }

        public Builder setNavText(String text) { return put("navText", text); }

        public Builder setNavTextColor(int color) { return put("navTextColor", color); }

        public Builder setNavReturnImgPath(String path) { return put("navReturnImgPath", path); }

        public Builder setNavReturnImgHidden(boolean hidden) { return put("navReturnImgHidden", hidden); }

        public Builder setAuthNavHidden(boolean hidden) { return put("authNavHidden", hidden); }

        public Builder setLogoImgPath(String path) { return put("logoImgPath", path); }

        public Builder setLogoWidth(int width) { return put("logoWidth", width); }

        public Builder setLogoHeight(int height) { return put("logoHeight", height); }

        public Builder setLogoOffsetX(int x) { return put("logoOffsetX", x); }

        public Builder setLogoOffsetY(int y) { return put("logoOffsetY", y); }

        public Builder setLogoHidden(boolean hidden) { return put("logoHidden", hidden); }

        public Builder setNumberColor(int color) { return put("numberColor", color); }

        public Builder setNumFieldOffsetX(int x) { return put("numFieldOffsetX", x); }

        public Builder setNumFieldOffsetY(int y) { return put("numFieldOffsetY", y); }

        public Builder setNumFieldWidth(int width) { return put("numFieldWidth", width); }

        public Builder setNumberSize(int size) { return put("numberSize", size); }

        public Builder setLogBtnText(String text) { return put("logBtnText", text); }

        public Builder setLogBtnTextColor(int color) { return put("logBtnTextColor", color); }

        public Builder setLogBtnTextSize(int size) { return put("logBtnTextSize", size); }

        public Builder setLogBtnImgPath(String path) { return put("logBtnImgPath", path); }

        public Builder setLogBtnOffsetY(int y) { return put("logBtnOffsetY", y); }

        public Builder setLogBtnHeight(int height) { return put("logBtnHeight", height); }

        public Builder setLogBtnWidth(int width) { return put("logBtnWidth", width); }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return put("appPrivacyColor", new int[]{baseColor, privacyColor});
        }

        public Builder setPrivacyOffsetBottomY(int y) { return put("privacyOffsetBottomY", y); }

        public Builder setUncheckedImgPath(String path) { return put("uncheckedImgPath", path); }

        public Builder setCheckedImgPath(String path) { return put("checkedImgPath", path); }

        public Builder setCheckBoxHidden(boolean hidden) { return put("checkBoxHidden", hidden); }

        public Builder setSloganTextColor(int color) { return put("sloganTextColor", color); }

        public Builder setSloganOffsetY(int y) { return put("sloganOffsetY", y); }

        public Builder setSloganHidden(boolean hidden) { return put("sloganHidden", hidden); }

        public Builder addCustomView(View view, boolean finish, boolean inNav, ShanYanCustomInterface listener) {
            customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
