/*
 * Static helpers that wrap Android Toast and Log calls. The three showToast overloads share one
 * cached Toast in mToast: the first call creates it, and later calls only replace its text and
 * duration, so repeated calls reuse one toast rather than making a new one per message.
 * cancelToast and onBackPressed cancel that shared toast. ShowMessage instead builds a fresh long
 * toast each time, and LOG maps a numeric level to a Log priority under a fixed tag.
 */
package com.evvinix.lorvivo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evvinix.lorvivo.DemoApplication;

public class BUG {

    public BUG() {
    }

    /**
     * Shared by all showToast overloads and cancelToast, and null until the first showToast call
     * succeeds.
     */
    private static Toast mToast;

    /**
     * index is never read, and each call makes a new long toast that is independent of mToast.
     */
    public static void ShowMessage(Context context, String message, int index) {
        Toast toast = Toast.makeText(context, message,
                Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Toast统一使用，没有顶层进一步封装所用
     */
    public static void showToast(final String text) {

        // Any Throwable from getting the context or showing the toast is swallowed, so this
        // overload never throws. It also returns silently while DemoApplication's context is null,
        // which leaves mToast unset.
        try {
            // 复用同一个 Toast 实例
            if (mToast == null) {
                Context context = DemoApplication.getContext();
                if (context == null) {
                    return;
                }
                mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(text);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.show();
        } catch (Throwable throwable) {
        }

    }

    /**
     * Toast统一使用，没有顶层进一步封装所用
     */
    public static void showToast(Context context, final String text) {
        if (mToast == null) {
            // context is read only when no toast is cached yet, and the application context is
            // used because the cached toast outlives this call.
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Toast统一使用，没有顶层进一步封装所用
     */
    public static void showToast(final Context context, final CharSequence text) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * This is an instance method, although mToast is static, so it cancels the toast shared by
     * every caller.
     */
    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public void onBackPressed() {
        cancelToast();
    }

    /**
     * Levels 0 to 5 select info, wtf, debug, error, verbose and warn; any other level logs
     * nothing.
     */
    public static void LOG(String info, int level) {
        switch (level) {
            case 0:
                Log.i("lorvivo", info);
                break;
            case 1:
                Log.wtf("lorvivo", info);
                break;
            case 2:
                Log.d("lorvivo", info);
                break;
            case 3:
                Log.e("lorvivo", info);
                break;
            case 4:
                Log.v("lorvivo", info);
                break;
            case 5:
                Log.w("lorvivo", info);
                break;
        }
    }

    /**
     * Always logs at error priority, with tip used as the tag.
     */
    public static void Log(String tip, String info) {
        Log.e(tip, info);
    }
}
