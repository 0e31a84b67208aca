/*
 * Connects the live room's RTC engine to its desktop-sharing controller, event dispatcher and user
 * operator, and relays their events to the app's listeners. init must run first. It stores the
 * camera info, seeds the shared RtcInfoRepository with apply status, auto-up flag and aspect
 * ratio, builds the RtcController and DesktopVideoController, and registers this object as a
 * listener on them and on the RtcEventDispatcher. Member up/down/kick and media open/close events
 * go first to the controller, then to the member or media listener, then to the owner's inner
 * listener. clear, reset and release tear down progressively more: cached data, then engine
 * objects, then listeners.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.module.VideoModeType;
import com.zalrerex.sdk.presenter.live.LiveCmdDispatcher;
import com.zalrerex.sdk.rtc.desktop.DesktopCommandHandler;
import com.zalrerex.sdk.rtc.desktop.DesktopVideoController;
import com.zalrerex.sdk.rtc.consts.ApplyStatus;
import com.zalrerex.sdk.rtc.entity.RtcInfo;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcInviteEntity;
import com.zalrerex.sdk.rtc.entity.RtcRespondInviteEntity;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.rtc.impl.RtcEmitter;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMediaStatusListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMemberListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.whiteboard.util.DrawableIDGenerateTool;

import java.util.List;

/**
 * 直播平台集合音视频
 */

public class RtcPresenter implements RtcController.OnRtcJoinAndFirstFrameListener, DesktopVideoController.DesktopCallback,
        RtcUserOperator.RtcStageListener, OnRtcStatusListener,
        RtcEventDispatcher.DrawPowerListener,
        RtcEventDispatcher.RtcInviteListener,
        RtcEventDispatcher.RtcLifecycleListener,
        RtcEventDispatcher.MediaEventListener {
    private RtcController rtcController;
    private DesktopVideoController desktopPresenter;
    private RtcEmitter emitter;
    /**
     * Created together with operatorProxy only when null, and given this object as its
     * RtcStageListener. getRtcOperatorProxy hands out the proxy.
     */
    private RtcUserOperator operatorCore;
    private RtcOperatorProxy operatorProxy;
    /**
     * Created only when null, so a second init reuses it. reset clears its listeners and nulls it,
     * so the next init builds a new one.
     */
    private RtcEventDispatcher platformParser;
    private DesktopCommandHandler desktopDispatcher;
    /**
     * May be set before or after init; setLiveCmdDispatcher and init each hand it the desktop
     * command handler, whichever of the two runs second.
     */
    private LiveCmdDispatcher cmdDispatcher;
    private UserCameraInfo userCameraInfo;
    //事件监听
    private RtcController.OnRtcJoinAndFirstFrameListener joinListener;
    private OnRtcMediaStatusListener mediaStatusListener;
    private OnRtcMemberListener memberListener;
    private OnRtcStatusListener statusListener;
    /**
     * Owner's listener, notified after memberListener for up, down and kick events, and by
     * removeSelfUp.
     */
    private RtcEventDispatcher.RtcUserListener innerRtcListener;
    private RtcEventDispatcher.DrawPowerListener innerDrawPowerListener;
    private DesktopVideoController.DesktopCallback desktopModeListener;


    public void init(Context context, String channelId, UserCameraInfo cameraInfo, boolean isMix) {
        // Passes false for isSupportRemoteBluebooth.
        init(context, channelId, cameraInfo, isMix,false);
    }

    public void init(Context context, String channelId, UserCameraInfo cameraInfo, boolean isMix,boolean isSupportRemoteBluebooth) {
        this.userCameraInfo = cameraInfo;
        // cameraInfo must not be null, since it is dereferenced at once. Its apply status is
        // parsed by ApplyStatus.parse and stored in the shared repository.
        setUserApplyStatus(ApplyStatus.parse(cameraInfo.getUserApplyStatus()));
        RtcInfoRepository.getInstance().setAutoUp(userCameraInfo.getAutoUp());

        VideoProfile.AspectRatio aspectRatio = cameraInfo.getVideoProfile().getAspectRatio();
        // Only the width and height of the aspect ratio are copied into the repository's profile.
        RtcInfoRepository.getInstance().setVideoProfile(new RtcInfo.VideoProfile(aspectRatio.getW(), aspectRatio.getH()));

        // Listeners under keys 4114 and 4100 are read at init. If either is absent its field stays
        // null, and the callbacks that use it are skipped.
        memberListener = (OnRtcMemberListener) ListenerManager.getInstance().getListener(4114);
        mediaStatusListener = (OnRtcMediaStatusListener) ListenerManager.getInstance().getListener(4100);

        //初始化RTC引擎
        rtcController = new RtcController(context, channelId, cameraInfo.getVideoProfile());
        rtcController.setIsSupportRemoteBluebooth(isSupportRemoteBluebooth);
        rtcController.addZhuboEntity(cameraInfo.getZhuboEntity());
        // Seeds the controller with the host and every user already on mic, so later up/down
        // events act on a populated list.
        rtcController.addUpUserMap(cameraInfo.getUpUserEntityHashMap());
        rtcController.setIsMix(isMix);
        rtcController.setOnRtcJoinAndFirstFrameListener(this);
        rtcController.setOnRtcStatusListener(this);

        //构建桌面模式直播对象
        desktopPresenter = new DesktopVideoController(null, rtcController);
        desktopPresenter.setDesktopCallback(this);
        rtcController.setDesktopPerseneter(desktopPresenter);

        //构建桌面模式直播命令分发器
        desktopDispatcher = new DesktopCommandHandler(desktopPresenter, true);

        // Covers the case where setLiveCmdDispatcher ran before init, when there was no desktop
        // handler to pass yet.
        if(cmdDispatcher != null)
            cmdDispatcher.setRtcDestopDispatcher(desktopDispatcher);

        if (platformParser == null) {
            platformParser = new RtcEventDispatcher();
        }

        //设置RTC状态监听器
        platformParser.setLifecycleListener(this);
        platformParser.setDrawPowerListener(this);
        platformParser.setUserListener((RtcEventDispatcher.RtcUserListener) this);
        platformParser.setMediaListener(this);
        if (emitter == null) {
            emitter = new RtcEmitter();
        }
        emitter.setPlatformParser(platformParser);
        if (operatorCore == null) {
            operatorCore = new RtcUserOperator();
            operatorProxy = new RtcOperatorProxy(operatorCore);
            operatorCore.setListener(this);
        }

        // Installs a drawable ID generator on the whiteboard tool on every init.
        DrawableIDGenerateTool.setIDGenerator(new DrawableIDGenerator());
    }

    /**
     * Does nothing before init or after reset, when the controller is null.
     */
    public void disConnectRtc() {
        if (rtcController != null)
            rtcController.disconnectRtc();
    }

    /**
     * 清除Rtc上麦用户数据缓存
     */
    public void clearRtcUpUserCache() {
        if (null != rtcController) {
            rtcController.clearRtcUpUserCache();
        }
    }

    /**
     * After release every listener and the command dispatcher are null, so callbacks stay silent
     * until the setters are called again.
     */
    public void release() {
        reset();

        mediaStatusListener = null;
        memberListener = null;
        statusListener = null;
        innerRtcListener = null;
        innerDrawPowerListener = null;
        joinListener = null;
        desktopModeListener = null;
        cmdDispatcher = null;

    }

    /**
     * Runs clear first, then releases and nulls the engine objects. The null checks in init then
     * create a fresh dispatcher, emitter and operator.
     */
    public void reset() {
        clear();
        userCameraInfo = null;

        if (null != rtcController) {
            rtcController.release();
            rtcController = null;
        }
        if (emitter != null) {
            emitter.destroy();
            emitter = null;
        }
        if (operatorCore != null) {
            operatorCore.clearListener();
            operatorCore = null;
        }
        if (platformParser != null) {
            platformParser.clearListeners();
            platformParser = null;
        }

        if (desktopPresenter != null) {
            desktopPresenter.release();
            desktopPresenter = null;
        }
    }

    public void clear() {
        // Releases the repository singleton's state, which getRtcInfo and the apply-status checks
        // also read.
        RtcInfoRepository.getInstance().release();
        clearRtcUpUserCache();

        if (desktopPresenter != null){
            desktopPresenter.removeDesktopView();
        }

        if (desktopDispatcher != null){
            desktopDispatcher.reset();
        }
    }

    public void connectRtc(RtcUserEntity rtcUserEntity) {
        // Requires init to have run since the last reset, as rtcController is used without a
        // check.
        rtcController.connectRtc(rtcUserEntity);
    }

    /**
     * Example: status "start" or "up" calls onOpen, "stop" calls onClose, and any other or empty
     * value does neither. A non-zero draw power is then applied to this user's xid, followed by
     * the first invite addressed to this user.
     */
    public void handlerInitStatus() {
        if (null == userCameraInfo) return;
        String status = userCameraInfo.getStatus();
        if (!TextUtils.isEmpty(status) && ("start".equals(status) || "up".equals(status))) {
            onOpen();
        } else if ("stop".equals(status)) {
            onClose();
        }

        int drawPower = userCameraInfo.getDrawPower();
        if (drawPower != 0)
            receiveDrawPower(Integer.parseInt(MtConfig.xid), userCameraInfo.getDrawPower(), true);

        List<RtcInviteEntity> inviteList = userCameraInfo == null ? null : userCameraInfo.getInviteList();
        if (inviteList == null || inviteList.isEmpty()) return;

        for (RtcInviteEntity inviteEntity : inviteList) {
            // Stops at the first match, so only one invite per user is replayed.
            if (TextUtils.equals(MtConfig.xid, inviteEntity.getXid())) {
                onInvite(true, inviteEntity);
                break;
            }
        }
    }

    //设置麦下上麦用户
    public void addUpUserEntity(RtcUserEntity user, boolean isNoMixSync) {
        // The user is always added to the controller. The member listener hears about it, with a
        // null view, only when isNoMixSync is true.
        rtcController.addUpUserEntity(user);

        if (!isNoMixSync) return;
        if (null != memberListener) memberListener.onUp(user, null);
    }

    public RtcInfo getRtcInfo() {
        return RtcInfoRepository.getInstance().getRtcInfo();
    }

    public RtcUserEntity updateDrawPower(int xid, int drawPower) {
        if (null != rtcController) {
            return rtcController.updateDrawPower(xid, drawPower);
        }
        // Null means the presenter is not initialised.
        return null;
    }

    @Override
    public void onSwapVideo() {
        if (null == rtcController) return;

        rtcController.switchCamera();
    }

    @Override
    public RtcUserEntity onDown() {
        return removeSelfUp();
    }

    @Override
    public void onInvite(boolean isMe, RtcInviteEntity entity) {
        // Only an invite for this user whose status is "await" reaches memberListener.onInvite;
        // all others are dropped.
        if (memberListener == null || !isMe || entity == null || !TextUtils.equals("await", entity.getInviteStatus()))
            return;
        memberListener.onInvite();
    }

    @Override
    public void onRespondInvite(boolean isMe, RtcRespondInviteEntity entity) {

    }

    /**
     * Without mixing, controller.up supplies a view and the listener hears only when that view is
     * non-null. With mixing, the user's own step-up is registered and connected with no member
     * callback; onJoinChannelSuccess shows the view later.
     */
    @Override
    public void onUp(boolean isMe, RtcUserEntity entity) {
        if (null == rtcController) return;

        SurfaceView view = null;

        if (!rtcController.getIsMix()) {
            view = rtcController.up(isMe, entity);
            if ((null != view) && null != memberListener) {
                memberListener.onUp(entity, view);
            }
        } else {
            //混流时，自己上麦直接连麦
            if (isMe) {
                rtcController.addUpUserEntity(entity);
                rtcController.connectRtc(entity);
            } else {
                // In mixed mode another user's step-up normally just joins the list, and the
                // listener gets a null view. When the stored apply status is 2, a view is created
                // as in the unmixed path.
                if (RtcInfoRepository.getInstance().getUserApplyStatus() != 2) {
                    //将当前上麦用户添加到上麦列表中，并回调
                    rtcController.addUpUserEntity(entity);
                    if (null != memberListener) {
                        memberListener.onUp(entity, view);
                    }
                } else {
                    view = rtcController.up(isMe, entity);
                    if ((null != view) && null != memberListener) {
                        memberListener.onUp(entity, view);
                    }
                }
            }
        }

        // The inner listener is told in every branch, provided the controller exists.
        if (null != innerRtcListener) {
            innerRtcListener.onUp(isMe, entity);
        }
    }

    @Override
    public void onDown(boolean isMe, RtcUserEntity entity) {
        if (null == rtcController) return;

        // Order is fixed: controller, then member listener, then inner listener. The same order
        // applies to kicks.
        rtcController.down(isMe, entity);

        if (null != memberListener) {
            memberListener.onDown(entity);
        }

        if (null != innerRtcListener) {
            innerRtcListener.onDown(isMe, entity);
        }
    }

    @Override
    public void onKicked(boolean isMe, RtcUserEntity entity) {
        if (null == rtcController) return;

        rtcController.kicked(isMe, entity);

        if (null != memberListener) {
            memberListener.onKick(entity);
        }

        if (null != innerRtcListener) {
            innerRtcListener.onKicked(isMe, entity);
        }
    }

    @Override
    public void onOpenVideo(int xid, boolean isLocal, int rtcUid) {
        if (null == rtcController) return;

        // The controller resolves the user; a null result means no callback is sent. The other
        // three media handlers follow the same pattern.
        RtcUserEntity user = rtcController.openVideo(xid, isLocal, rtcUid);

        if (null == user) return;

        if (null != mediaStatusListener) {
            mediaStatusListener.onVideoOpen(user);
        }
    }

    @Override
    public void onOpenAudio(int xid, boolean isLocal, int rtcUid) {
        if (null == rtcController) return;

        RtcUserEntity user = rtcController.openAudio(xid, isLocal, rtcUid);

        if (null == user) return;

        if (null != mediaStatusListener) {
            mediaStatusListener.onAudioOpen(user);
        }
    }

    @Override
    public void onCloseVideo(int xid, boolean isLocal, int rtcUid) {
        if (null == rtcController) return;

        RtcUserEntity user = rtcController.closeVideo(xid, isLocal, rtcUid);

        if (null == user) return;

        if (null != mediaStatusListener) {
            mediaStatusListener.onVideoClose(user);
        }
    }

    @Override
    public void onCloseAudio(int xid, boolean isLocal, int rtcUid) {
        if (null == rtcController) return;

        RtcUserEntity user = rtcController.closeAudio(xid, isLocal, rtcUid);

        if (null == user) return;

        if (null != mediaStatusListener) {
            mediaStatusListener.onAudioClose(user);
        }
    }

    @Override
    public RtcUserEntity onSwitchVideo(boolean switchOn) {
        if (null == rtcController) return null;

        // Returns the controller's updated entity, or null when not initialised; onSwitchAudio
        // works the same way.
        return rtcController.switchVideo(switchOn);
    }

    @Override
    public RtcUserEntity onSwitchAudio(boolean switchOn) {
        if (null == rtcController) return null;

        return rtcController.switchAudio(switchOn);
    }

    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        if (null == rtcController) return;
        rtcController.adjustPlaybackSignalVolume(volume);

    }

    /**
     * 麦上用户移除
     */
    private RtcUserEntity removeSelfUp() {
        if (null == rtcController) return null;

        // Removes this user's own entry by numeric xid. Without mixing it then switches to
        // audience; with mixing it disconnects.
        RtcUserEntity entity = rtcController.removeUpUserEntity(Integer.parseInt(MtConfig.xid));

        //旁听模式
        if (!rtcController.getIsMix())
            rtcController.switchAudience();
        else {
            //混流模式
            rtcController.disconnectRtc();
        }

        // The inner listener is told only when an entry was actually removed, using the entity's
        // own isMe flag.
        if (null != innerRtcListener && entity != null) {
            innerRtcListener.onDown(entity.isMe(), entity);
        }

        return entity;
    }

    @Override
    public void onJoinChannelSuccess() {
        // Forwarded first. Then, if this user's entry is in the up list, as set by a mixed-mode
        // step-up, its local view is created and reported.
        if (joinListener != null) joinListener.onJoinChannelSuccess();

        if (rtcController != null && !TextUtils.isEmpty(MtConfig.xid)) {
            RtcUserEntity entity = rtcController.getUpUserEntity(Integer.parseInt(MtConfig.xid));
            if (entity != null) {
                SurfaceView surfaceView = rtcController.up(true, entity);
                if (null != surfaceView && null != memberListener) {
                    memberListener.onUp(entity, surfaceView);
                }
            }
        }

        if (desktopDispatcher != null) {
            // Joining ends the desktop handler's initial-state skipping and starts any desktop
            // share queued before the join.
            desktopDispatcher.skipInitialState(false);
            desktopDispatcher.startPendingDesktop();
        }
    }

    @Override
    public void onDesktopSuccess() {
        // Switches the desktop controller into RTC_MODE before telling the owner; desktopPresenter
        // must exist, so init must have run.
        desktopPresenter.switchVideoMode(VideoModeType.RTC_MODE, 0L);

        if (joinListener != null) joinListener.onDesktopSuccess();
    }

    @Override
    public void onOpen() {
        if (null != statusListener) statusListener.onOpen();
    }

    @Override
    public void onClose() {
        // When the stored apply status is 2, this user steps down first, while the controller
        // still holds its entry. Without mixing, the up lists are then cleared.
        if (RtcInfoRepository.getInstance().getUserApplyStatus() == 2) {
            removeSelfUp();
        }

        if (!rtcController.getIsMix()) {
            //清除上麦Map和RTC上麦列表
            rtcController.rtcUpUserListClear();
        }
        // Resetting the status to 0 makes a later mixed-mode onUp take the plain list-add path
        // again.
        setUserApplyStatus(0);

        if (null != statusListener) statusListener.onClose();
    }

    @Override
    public void onConnectionInterrupted() {
        if (null != statusListener) statusListener.onConnectionInterrupted();
    }

    @Override
    public void onReConnectSuccess() {
        if (null != statusListener) statusListener.onReConnectSuccess();
    }

    public void setOnRtcJoinAndFirstFrameListener(RtcController.OnRtcJoinAndFirstFrameListener listener) {
        this.joinListener = listener;
    }

    public void setOnRtcStatusListener(OnRtcStatusListener listener) {
        this.statusListener = listener;
    }

    public void setOnInnerRtcListener(RtcEventDispatcher.RtcUserListener listener) {
        this.innerRtcListener = listener;
    }

    public void setOnInnerDrawPowerListener(RtcEventDispatcher.DrawPowerListener listener) {
        this.innerDrawPowerListener = listener;
    }

    public void setOnDesktopModeChangeListener(DesktopVideoController.DesktopCallback listener) {
        this.desktopModeListener = listener;
    }

    public RtcOperatorProxy getRtcOperatorProxy() {
        return operatorProxy;
    }

    @Override
    public void startRtcDesktop() {
        if (desktopModeListener != null) desktopModeListener.startRtcDesktop();
    }

    @Override
    public void stopRtcDesktop() {
        // Stops desktop sharing only if it was started, then always informs the owner.
        if (desktopPresenter.isStartedRtcDesktop()) desktopPresenter.stopRtcDesktop();
        if (desktopModeListener != null) desktopModeListener.stopRtcDesktop();
    }

    public void setDesktopVideoContainer(ViewGroup desktopVideoContainer) {
        if (desktopPresenter != null) desktopPresenter.setContainer(desktopVideoContainer);
    }

    @Override
    public void videoModeSwitchSuccess() {
        if (desktopModeListener != null) desktopModeListener.videoModeSwitchSuccess();
    }

    @Override
    public void receiveDrawPower(int xid, int drawPower, boolean drawPowerState) {
        if (innerDrawPowerListener != null)
            innerDrawPowerListener.receiveDrawPower(xid, drawPower, drawPowerState);
    }

    /**
     * Writes to the shared repository, so getRtcInfo and the checks in onUp and onClose see the
     * new value.
     */
    public void setUserApplyStatus(int applyStatus) {
        RtcInfoRepository.getInstance().setUserApplyStatus(applyStatus);
    }

    public void setLiveCmdDispatcher(LiveCmdDispatcher dispatcher) {
        this.cmdDispatcher = dispatcher;

        // If init has already run, the desktop handler is passed now; otherwise init passes it.
        if (dispatcher != null && desktopDispatcher != null) {
            dispatcher.setRtcDestopDispatcher(desktopDispatcher);
        }
    }
}
