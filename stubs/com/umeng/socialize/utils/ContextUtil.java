// Stand-in for the UMeng share SDK's context holder (com.umeng.socialize.utils.ContextUtil): the running
// application's context.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    public static synchronized Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                context = ((Context) app).getApplicationContext();
            } catch (Exception e) {
                throw new IllegalStateException("no application is running", e);
            }
        }
        return context;
    }
}
