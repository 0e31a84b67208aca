/*
 * Registers this device's JPush alias or tag set after checking the input, and retries on timeout.
 * setAlias and setTag validate on the caller's side and show a toast on bad input. Valid requests
 * go through mHandler, which calls JPushInterface.setAliasAndTags with the matching callback. Each
 * callback logs the result code and, on 6002 with a network connection, sends the same request to
 * mHandler again after a minute.
 */
package com.evvinix.lorvivo.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

@SuppressLint("HandlerLeak")
public class PushSetTagAlias {
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Used by the toasts, the JPush calls and the connectivity check. The no-argument constructor
     * leaves it null, so those uses need the other constructor.
     */
    Context context;

    public PushSetTagAlias() {
    }

    public PushSetTagAlias(Context context) {
        this.context = context;
    }

    /**
     * One handler serves both the first request and the delayed retries, so a retry follows the
     * same path as a new call.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SET_ALIAS:
                    // Only the part being changed is passed; the other part is null.
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, mTagsCallback);
                    break;
            }
        }
    };

    /**
     * 设置标签
     *
     * @param str
     */
    public void setTag(String str) {
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(context, "格式不对", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: "a,b,a" splits into three items, and the LinkedHashSet keeps {a, b} in
        // first-seen order. One invalid item stops the whole call, so no tags are sent.
        String[] sArray = str.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                Toast.makeText(context, " 失败", Toast.LENGTH_SHORT).show();
                return;
            }
            tagSet.add(sTagItme);
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }


    /**
     * 设置别名
     *
     * @param str
     */
    public void setAlias(String str) {
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(context, "不能为空的", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!ExampleUtil.isValidTagAndAlias(str)) {
                Toast.makeText(context, "格式错误", Toast.LENGTH_SHORT).show();
                return;
            }
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, str));
        }
    }

    // add tags
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag success";
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    if (ExampleUtil.isConnected(context)) {
                        // 6002 is handled as a timeout. With a network, the same tag set is queued
                        // again after 1000 * 60 = 60000 ms, and this repeats for as long as
                        // timeouts keep coming back. Without a network, the request is dropped and
                        // only "No network" is logged.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        logs = "No network";
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            System.out.println("eduol=====TagAliasCallback==" + logs);

        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set alias success";
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    if (ExampleUtil.isConnected(context)) {
                        // Same retry as for tags, but it uses the alias string reported back to
                        // the callback.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        logs = "No network";
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            System.out.println("eduol=====TagAliasCallback===" + logs);
        }
    };
}
