/*
 * Turns one parsed video command into a call on a VideoDispatcher. The choice depends on the
 * command's type field t, its content c and its url u, and the whole command is passed on as text.
 */
package com.zalrerex.sdk.presenter;

import android.text.TextUtils;

import com.zalrerex.sdk.consts.CmdType;
import com.zalrerex.sdk.module.VideoModeType;

import org.json.JSONObject;

/**
 * 视频指令解析
 */
public class VideoCmdParser {
    private VideoDispatcher dispatcher;

    /**
     * dispatcher may be null (an RTC room plays its videos in the RTC engine).
     */
    public VideoCmdParser(VideoDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void parse(JSONObject cmd) {
        if (dispatcher == null) {
            return;
        }
        // A mode command whose c ends with '|' followed by the desktop mode value starts desktop
        // sharing. Any other mode goes down the camera path.
        if (cmd.optInt("t") == CmdType.MODE) {
            if (cmd.optString("c").endsWith("|" + VideoModeType.DESKTOP_MODE)) {
                dispatcher.startShareDesktopVideo(cmd.toString());
            } else {
                dispatcher.cameraVideoStart(cmd.toString());
            }
        } else if (TextUtils.isEmpty(cmd.optString("u"))) {
            dispatcher.cameraVideoStop();
        } else {
            dispatcher.cameraVideoStart(cmd.toString());
        }
    }
}
