/*
 * Tracks one loading dialog in the static mDialog. Each show call dismisses and drops any current
 * dialog before creating, animating and showing a new one for the given activity, and
 * dismissLoadingDialog closes and clears it.
 */
package com.evvinix.lorvivo.util;

import android.app.Activity;

import com.evvinix.lorvivo.dialog.LoadingDialog;

/**
 * 显示加载动画的工具类
 */
public class DialogUtil {

    /**
     * 当前加载框
     */
    public static LoadingDialog mDialog;

    /**
     * 显示加载框
     */
    public static void showLoadingDialog(final Activity act) {
        // Dismissing first keeps an earlier dialog from staying on screen with no reference left
        // to close it.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new LoadingDialog(act);
        mDialog.showAnimation();
        mDialog.show();
    }

    /**
     * 显示带提示文字的加载框
     */
    public static void showLoadingDialog(final Activity act, String hitString) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new LoadingDialog(act);
        mDialog.showAnimation();
        mDialog.setMessage(hitString);
        mDialog.show();
    }

    /**
     * 取消加载框
     */
    public static void dismissLoadingDialog() {
        // Does nothing when no dialog is tracked, so it can be called repeatedly.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
