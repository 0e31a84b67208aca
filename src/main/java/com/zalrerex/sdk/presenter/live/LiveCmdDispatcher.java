package com.zalrerex.sdk.presenter.live;

import android.os.Handler;
import android.os.Looper;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.consts.CmdType;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.presenter.VideoCmdParser;
import com.zalrerex.sdk.presenter.WhiteboardCmdParser;
import com.zalrerex.sdk.rtc.desktop.DesktopCommandHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课堂指令分发: start and stop go to the operators, video commands to the video parser (and a
 * mode switch also to the rtc desktop handler), the rest to the whiteboard parser.
 */
public class LiveCmdDispatcher {
    /** how far the live stream plays behind the room, in ms */
    private static final long SYNC_DELAY = 3000;

    private LiveOperatorsDispatcher operatorsDispatcher;
    private VideoCmdParser videoCmdParser;
    private WhiteboardCmdParser whiteboardCmdParser;
    private DesktopCommandHandler rtcDesktopDispatcher;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isCmdSync = true;
    private boolean isInterceptVideoCmd = false;

    public LiveCmdDispatcher(LiveOperatorsDispatcher operatorsDispatcher, VideoCmdParser videoCmdParser, WhiteboardCmdParser whiteboardCmdParser) {
        this.operatorsDispatcher = operatorsDispatcher;
        this.videoCmdParser = videoCmdParser;
        this.whiteboardCmdParser = whiteboardCmdParser;
    }

    /**
     * A command from the socket, under the current sync and intercept settings.
     */
    public void receiverCmd(String cmd) {
        receiverCmd(cmd, isCmdSync, isInterceptVideoCmd);
    }

    /**
     * cmd: one command or a JSON array of them. isSync: whiteboard commands wait SYNC_DELAY, to
     * match the stream picture; isInterceptVideo: video commands are only remembered
     * (MtConfig.videoCmd), the RTC engine shows the video.
     */
    public void receiverCmd(String cmd, boolean isSync, boolean isInterceptVideo) {
        try {
            String text = cmd.trim();
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    dispatch(array.getJSONObject(i), isSync, isInterceptVideo);
                }
            } else {
                dispatch(new JSONObject(text), isSync, isInterceptVideo);
            }
        } catch (Exception e) {
            ZalreRexLogger.e("bad command: " + cmd);
        }
    }

    private void dispatch(final JSONObject cmd, boolean isSync, boolean isInterceptVideo) {
        switch (cmd.optInt("t")) {
            case CmdType.START:
                if (operatorsDispatcher != null) operatorsDispatcher.liveStart(cmd);
                break;
            case CmdType.STOP:
                if (operatorsDispatcher != null) operatorsDispatcher.liveStop();
                break;
            case CmdType.MODE:
                if (rtcDesktopDispatcher != null) rtcDesktopDispatcher.handleCommand(cmd);
                // 也是视频指令
            case CmdType.VIDEO:
                MtConfig.videoCmd = cmd.toString();
                if (!isInterceptVideo && videoCmdParser != null) videoCmdParser.parse(cmd);
                break;
            default:
                if (whiteboardCmdParser == null) break;
                if (!isSync) {
                    whiteboardCmdParser.parse(cmd);
                    break;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (whiteboardCmdParser != null) whiteboardCmdParser.parse(cmd);
                    }
                }, SYNC_DELAY);
                break;
        }
    }

    public void setRtcDestopDispatcher(DesktopCommandHandler dispatcher) {
        rtcDesktopDispatcher = dispatcher;
    }

    /** 页面同步: false in RTC, where there is no stream delay to wait for */
    public void setIsCmdSync(boolean isCmdSync) {
        this.isCmdSync = isCmdSync;
    }

    /** 拦截视频命令, while the RTC engine shows the video */
    public void setIsInterceptVideoCmd(boolean isIntercept) {
        isInterceptVideoCmd = isIntercept;
    }

    public void setModeType(int modeType) {
        MtConfig.modeType = modeType;
    }

    /** Drops waiting commands and returns to the stream settings. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        isCmdSync = true;
        isInterceptVideoCmd = false;
    }

    public void release() {
        reset();
        operatorsDispatcher = null;
        videoCmdParser = null;
        whiteboardCmdParser = null;
        rtcDesktopDispatcher = null;
    }
}
