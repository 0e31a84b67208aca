package com.zalrerex.liblog;

import android.util.Log;

/**
 * 直播sdk日志
 */
public class ZalreRexLogger {
    private static final String TAG = "ZalreRex";

    /**
     * args, when given, fill the format slots of msg.
     */
    public static void i(String msg, Object... args) {
        Log.i(TAG, args == null || args.length == 0 ? msg : String.format(msg, args));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
