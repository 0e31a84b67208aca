/*
 * Adds mic-up (RTC) support to the live-session manager when MtConfig.modeType is 6. Once room
 * data is ready, it builds an RtcPresenter from the room's camera info and the access token. It
 * also gives that presenter the desktop container, the command dispatcher and a whiteboard
 * draw-power receiver, and registers itself for join, up/down/kick, desktop and connection-status
 * callbacks. When the live starts, it either connects the current user to RTC or registers the
 * users already on mic. Later callbacks switch the video view between camera, RTC and desktop
 * modes and turn command syncing and video-command interception on or off.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.media.player.session.RtcSessionHelper;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.module.VideoModeType;
import com.zalrerex.sdk.presenter.IMultiMediaViewDispatcher;
import com.zalrerex.sdk.presenter.InterActionDispatcher;
import com.zalrerex.sdk.presenter.InterActionEmitter;
import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.presenter.live.LiveManager;
import com.zalrerex.sdk.presenter.live.LiveVideoViewPresenterImpl;
import com.zalrerex.sdk.rtc.desktop.DesktopVideoController;
import com.zalrerex.sdk.rtc.whiteboard.WhiteboardPowerReceiver;
import com.zalrerex.sdk.rtc.entity.AwardEntity;
import com.zalrerex.sdk.rtc.entity.RtcInfo;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;
import com.zalrerex.sdk.rtc.impl.AwardEmitter;
import com.zalrerex.sdk.rtc.interfaces.OnAwardListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListener;

import java.util.Map;

/**
 * 功能描述：管理直播所有业务
 */

public final class RtcLiveManager extends LiveManager implements
        RtcController.OnRtcJoinAndFirstFrameListener,
        DesktopVideoController.DesktopCallback,
        AwardEmitter.OnInnerAwardListener,
        OnRtcStatusListener,
        RtcEventDispatcher.RtcUserListener {
    private UserCameraInfo cameraInfo;
    private RtcPresenter rtcPresenter;
    /**
     * Holds the destination mode of the last switchVideoMode call; -1 means no switch yet. onDown
     * reads it to decide which view to restore, and release sets it back to -1.
     */
    private int currentVideoMode = -1;
    private AwardEmitter awardEmitter;
    private InterActionEmitter interActionEmitter;
    private InterActionDispatcher interActionDispatcher;
    /**
     * External status listener fetched from ListenerManager under key 4112. The onOpen, onClose,
     * interruption and reconnect callbacks forward to it only when it is non-null.
     */
    private OnRtcStatusListener rtcStatusListener;

    public RtcLiveManager(Context context) {
        super(context);
    }

    @Override
    protected final void initComponents() {
        super.initComponents();
        // The award emitter reports awards back to receive(). The interaction emitter feeds
        // interActionDispatcher, which bindMultiMediaDispatcher configures later.
        awardEmitter = new AwardEmitter();
        awardEmitter.setAwardListener(this);
        interActionDispatcher = new InterActionDispatcher();
        interActionEmitter = new InterActionEmitter(interActionDispatcher);

    }

    /**
     * 绑定多媒体分发器
     */
    public final void bindMultiMediaDispatcher(IMultiMediaViewDispatcher dispatcher) {
        // Returns silently if initComponents has not yet created the dispatcher, so a binding made
        // that early is lost.
        if (null == interActionDispatcher) return;

        interActionDispatcher.setMultiMediaDispatcher(dispatcher);
    }

    @Override
    protected final void onRoomDataReady() throws IllegalAccessException {
        super.onRoomDataReady();

        // RTC setup happens only in mode type 6. In other modes rtcPresenter stays null, the two
        // getters below return null, and the overrides skip their RTC steps.
        if (MtConfig.modeType == 6) {
            if (null != roomInitData) {
                cameraInfo = roomInitData.getUserCameraInfo();
            }

            if (null != liveCmdDispatcher) {
                liveCmdDispatcher.setModeType(6);
            }

            // Without camera info no presenter is built, and liveStart also returns early in that
            // case.
            if (cameraInfo == null) {
                ZalreRexLogger.e("UserCameraInfo is null");
                return;
            }

            if (null != interActionDispatcher) {
                interActionDispatcher.dispatchInterActionList(roomInitData.getInterActionList());
            }

            rtcPresenter = new RtcPresenter();
            // The access token is passed as init's channelId argument, and true turns on
            // mixed-stream mode in the presenter.
            rtcPresenter.init(context, accessToken, cameraInfo, true);

            //设置桌面模式要显示的view
            rtcPresenter.setDesktopVideoContainer(((LiveVideoViewPresenterImpl) videoViewPresenter).getDesktopVideoContainer());
            //设置Rtc命令分发器
            rtcPresenter.setLiveCmdDispatcher(liveCmdDispatcher);
            rtcPresenter.setOnRtcJoinAndFirstFrameListener(this);
            // The listener is read once here and kept in a field, so one registered later is not
            // seen until room data is processed again.
            rtcStatusListener = (OnRtcStatusListener) ListenerManager.getInstance().getListener(4112);

            //设置白板画笔权限改变接收器
            OnWhiteboardPowerListener powerListener = ((OnWhiteboardPowerListener) ListenerManager.getInstance().getListener(4101));
            // The cast requires whiteboardPresenter to be a WhiteboardPresenterImpl. The receiver
            // also gets the app's draw-power listener registered under key 4101.
            rtcPresenter.setOnInnerDrawPowerListener(new WhiteboardPowerReceiver(rtcPresenter, (WhiteboardPresenterImpl) whiteboardPresenter, powerListener));
            //设置监听
            rtcPresenter.setOnInnerRtcListener(this);
            // Registering this object makes startRtcDesktop, stopRtcDesktop and
            // videoModeSwitchSuccess below run for the presenter's desktop events.
            rtcPresenter.setOnDesktopModeChangeListener(this);
            rtcPresenter.setOnRtcStatusListener(this);

        }
    }

    public final RtcOperatorProxy getRtcOperatorProxy() {
        return rtcPresenter != null ? rtcPresenter.getRtcOperatorProxy() : null;
    }

    public final RtcInfo getRtcInfo() {
        return rtcPresenter != null ? rtcPresenter.getRtcInfo() : null;
    }

    @Override
    public final void liveStart() {
        super.liveStart();

        if (MtConfig.modeType != 6 || null == cameraInfo) return;

        // The user is already on mic at start. Video commands are intercepted and not synced, the
        // view switches to RTC and the camera player stops, mirroring what onUp does for the
        // current user.
        if (cameraInfo.isCurrentUserUp()) {
            if (liveCmdDispatcher != null) {
                liveCmdDispatcher.setIsCmdSync(false);
                liveCmdDispatcher.setIsInterceptVideoCmd(true);
            }

            // 进入此处意味着之前已经上麦
            switchVideoMode(VideoModeType.CAMERA_MODE, VideoModeType.RTC_MODE);

            // Integer.parseInt throws NumberFormatException if MtConfig.xid is not numeric. The
            // user's own entity is looked up by that id.
            RtcUserEntity entity = cameraInfo.getUpUserEntity(Integer.parseInt(MtConfig.xid));
            if (rtcPresenter != null) rtcPresenter.connectRtc(entity);

            if (videoViewPresenter != null) {
                videoViewPresenter.cameraVideoStop();
            }
        } else {
            // 此处直接取之前就已经上麦的用户
            if (cameraInfo.getUpUserEntityHashMap() != null && !cameraInfo.getUpUserEntityHashMap().isEmpty()) {
                // For a user who is not on mic, each user already up is added with isNoMixSync
                // true, so the member listener gets onUp with a null view for every one of them.
                for (Map.Entry<Integer, RtcUserEntity> entry : cameraInfo.getUpUserEntityHashMap().entrySet()) {
                    RtcUserEntity upUserEntity = entry.getValue();

                    if (rtcPresenter != null && upUserEntity != null) rtcPresenter.addUpUserEntity(upUserEntity, true);
                }
            }
        }

        // Runs last so that open/close status, draw power and a pending invite are applied after
        // the on-mic users are registered.
        if (rtcPresenter != null) rtcPresenter.handlerInitStatus();
    }


    @Override
    public final void liveStop() {
        super.liveStop();

        // Unlike release, liveStop keeps the presenter object: it only drops the cached camera
        // data and disconnects.
        if (null != cameraInfo) cameraInfo.clear();

        if (null != rtcPresenter) {
            rtcPresenter.disConnectRtc();
            rtcPresenter.clear();
        }
    }

    @Override
    public final void release() {
        super.release();
        // Reset to -1 so that the next session starts with no recorded mode.
        currentVideoMode = -1;

        lotteryPresenter.destroy();

        if (interActionEmitter != null) interActionEmitter.destroy();

        if (cameraInfo != null) cameraInfo.clear();
        if (rtcPresenter != null) rtcPresenter.release();
    }

    @Override
    public final void reset() {
        super.reset();
        if (rtcPresenter != null) rtcPresenter.reset();
        // With cameraInfo gone, liveStart returns early until onRoomDataReady loads camera info
        // again.
        cameraInfo = null;
    }


    @Override
    public final void onJoinChannelSuccess() {
        // Sends statistic code 1, the same code sent on reconnect success, then reports the mode
        // switch to the view listener.
        QualityStatistical.getInstance().startSendStatistical("", 1);
        videoModeSwitchSuccess();
    }

    @Override
    public final void onDesktopSuccess() {
    }

    @Override
    public final void onOpen() {
        if (null == rtcStatusListener) return;
        rtcStatusListener.onOpen();
    }

    @Override
    public final void onClose() {
        if (null == rtcStatusListener) return;
        rtcStatusListener.onClose();
    }

    @Override
    public final void onConnectionInterrupted() {
        QualityStatistical.getInstance().startSendStatistical("", 5);
        if (null == rtcStatusListener) return;
        rtcStatusListener.onConnectionInterrupted();
    }

    @Override
    public final void onReConnectSuccess() {
        QualityStatistical.getInstance().startSendStatistical("", 1);
        if (null == rtcStatusListener) return;
        rtcStatusListener.onReConnectSuccess();
    }

    /**
     * 接收奖杯通知
     */
    @Override
    public final void receive(AwardEntity awardEntity) {
        // The award is delivered only when some listener is registered under key 4103.
        if (ListenerManager.getInstance().isContainsListener(4103))
            ((OnAwardListener) ListenerManager.getInstance().getListener(4103)).receiveAward(awardEntity);
    }

    @Override
    public final void onUp(boolean isMe, RtcUserEntity entity) {
        // Only the current user's own step-up changes the local view here. Up events for other
        // users reach this method but do nothing.
        if (isMe) {
            RtcSessionHelper.onSelfUp();
            switchVideoMode(VideoModeType.CAMERA_MODE, VideoModeType.RTC_MODE);

            if (liveCmdDispatcher != null) {
                liveCmdDispatcher.setIsCmdSync(false);
                liveCmdDispatcher.setIsInterceptVideoCmd(true);
            }

            if (videoViewPresenter != null) {
                videoViewPresenter.cameraVideoStop();
            }
        }
    }

    @Override
    public final void onDown(boolean isMe, RtcUserEntity entity) {
        // Restores the view from currentVideoMode. DESKTOP_MODE restarts desktop sharing with
        // MtConfig.videoCmd, and RTC_MODE restarts the camera video and opens the camera. Any
        // other value, such as -1, only resets the dispatcher flags and the session.
        if (!isMe) return;

        if (liveCmdDispatcher != null) {
            liveCmdDispatcher.setIsCmdSync(true);
            liveCmdDispatcher.setIsInterceptVideoCmd(false);
        }

        RtcSessionHelper.onSelfDown();

        if (VideoModeType.DESKTOP_MODE == currentVideoMode) {
            switchVideoMode(VideoModeType.RTC_MODE, VideoModeType.DESKTOP_MODE);

            if (videoViewPresenter != null) {
                videoViewPresenter.startShareDesktopVideo(MtConfig.videoCmd);
            }
        } else if (VideoModeType.RTC_MODE == currentVideoMode) {
            switchVideoMode(VideoModeType.RTC_MODE, VideoModeType.CAMERA_MODE);

            if (videoViewPresenter != null) {
                videoViewPresenter.cameraVideoStart(MtConfig.videoCmd);
                videoViewPresenter.openCamera();
            }
        }
    }

    @Override
    public final void onKicked(boolean isMe, RtcUserEntity entity) {
        if (!isMe) return;

        if (liveCmdDispatcher != null) {
            liveCmdDispatcher.setIsCmdSync(true);
            liveCmdDispatcher.setIsInterceptVideoCmd(false);
        }

        RtcSessionHelper.onSelfDown();

        // Unlike onDown, a kick always returns to camera mode, whatever currentVideoMode holds.
        switchVideoMode(VideoModeType.RTC_MODE, VideoModeType.CAMERA_MODE);
        if (videoViewPresenter != null) {
            videoViewPresenter.cameraVideoStart(MtConfig.videoCmd);
            videoViewPresenter.openCamera();
        }
    }

    @Override
    public final void startRtcDesktop() {
        RtcSessionHelper.onDesktopStart();
        // Recording DESKTOP_MODE here is what lets onDown later restart desktop sharing instead of
        // the camera.
        switchVideoMode(VideoModeType.RTC_MODE, VideoModeType.DESKTOP_MODE);
    }

    @Override
    public final void stopRtcDesktop() {
        RtcSessionHelper.onDesktopStop();
        switchVideoMode(VideoModeType.DESKTOP_MODE, VideoModeType.RTC_MODE);
    }

    @Override
    public final void videoModeSwitchSuccess() {
        // Notifies only when the presenter is a VideoViewPresenterImpl with a non-null
        // videoChangeListener.
        if (videoViewPresenter != null && (videoViewPresenter instanceof VideoViewPresenterImpl) &&
                ((VideoViewPresenterImpl) videoViewPresenter).videoChangeListener != null) {
            ((VideoViewPresenterImpl) videoViewPresenter).videoChangeListener.onVideoModeChanged();
        }
    }

    private void switchVideoMode(int srcMode, int destMode) {
        // The mode is recorded before the presenter check, so currentVideoMode changes even when
        // no view switch happens.
        currentVideoMode = destMode;
        if (videoViewPresenter != null && (videoViewPresenter instanceof VideoViewPresenterImpl)) {
            ((VideoViewPresenterImpl) videoViewPresenter).videoModeChange(srcMode, destMode);
        }
    }

}
