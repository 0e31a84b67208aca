/*
 * Adds an RTC layer on top of the base live manager. initModules stops page-command sync and
 * intercepts video commands. When the init data carries camera info, it also builds an
 * RtcPresenter and registers this class as its join, status, desktop and user listener. liveStart
 * connects RTC for the current user, liveStop disconnects and clears it, and reset and release
 * tear state down. A socket reconnect handler and a successful channel join both call
 * autoApplyToStage. Other callbacks go to listeners looked up in ListenerManager by numeric key,
 * or start and stop RtcSessionHelper sessions.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.media.player.session.RtcSessionHelper;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.module.VideoModeType;
import com.zalrerex.sdk.presenter.BaseLiveManager;
import com.zalrerex.sdk.presenter.IMultiMediaViewDispatcher;
import com.zalrerex.sdk.presenter.InterActionDispatcher;
import com.zalrerex.sdk.presenter.InterActionEmitter;
import com.zalrerex.sdk.presenter.VideoDispatcher;
import com.zalrerex.sdk.presenter.WhiteboardDispatcher;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.rtc.desktop.DesktopVideoController;
import com.zalrerex.sdk.rtc.whiteboard.WhiteboardPowerReceiver;
import com.zalrerex.sdk.rtc.entity.AwardEntity;
import com.zalrerex.sdk.rtc.entity.RtcInfo;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;
import com.zalrerex.sdk.rtc.impl.AwardEmitter;
import com.zalrerex.sdk.rtc.interfaces.OnAwardListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListener;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

/**
 * - 支持白板,支持音视频（rtc）
 * <p>
 */

public class LiveRtcManager extends BaseLiveManager implements RtcController.OnRtcJoinAndFirstFrameListener,
        DesktopVideoController.DesktopCallback, AwardEmitter.OnInnerAwardListener, OnRtcStatusListener, RtcEventDispatcher.RtcUserListener {
    /**
     * Set from liveInitInfo in initModules and again in liveStart; liveStop clears its contents
     * and reset nulls it, which makes autoApplyToStage return early.
     */
    private UserCameraInfo cameraInfo;
    /**
     * Created only when camera info exists, so every use is null-checked and RTC calls become
     * no-ops without it.
     */
    private RtcPresenter rtcPresenter;
    /**
     * Fetched from ListenerManager under key 4112 in initModules and nulled in release; the
     * forwarding callbacks skip when it is null.
     */
    private OnRtcStatusListener rtcStatusListener;
    private OnWhiteboardPowerListener whiteboardPowerListener;
    private ViewGroup desktopContainer;
    private AwardEmitter awardEmitter;//奖杯接收
    private InterActionDispatcher interActionDispatcher;
    private InterActionEmitter interActionEmitter;//互动消息接收
    /**
     * Compared with "start" in autoApplyToStage; it stays unchanged when the init data is absent.
     */
    private String action;//初始化时课堂的状态
    /**
     * Looked up on every call and null when nothing is registered under 4116, so each caller
     * checks before use.
     */
    private static OnVideoChangeListener getVideoChangeListener() {
        if (!ListenerManager.getInstance().isContainsListener(4116)) {
            return null;
        }
        return (OnVideoChangeListener) ListenerManager.getInstance().getListener(4116);
    }
    /**
     * For example, startRtcDesktop passes RTC_MODE then DESKTOP_MODE, and stopRtcDesktop passes
     * the reverse.
     */
    private void notifyVideoModeChanging(int fromMode, int toMode) {
        if (getVideoChangeListener() != null)
            getVideoChangeListener().onVideoModeChanging(fromMode, toMode);

    }

    public LiveRtcManager(Context context) {
        super(context);
    }

    @Override
    public void init(WhiteboardDispatcher whiteboardDispatcher, VideoDispatcher videoDispatcher, LiveOperatorsDispatcher globalOperatorsDispatcher) {
        super.init(whiteboardDispatcher, videoDispatcher, globalOperatorsDispatcher);
        // Payloads whose first argument is not a JSONObject are ignored; otherwise the
        // repository's RtcInfo is replaced first, so autoApplyToStage reads the apply status from
        // the fresh data.
        SocketManager.getInstance().on("custom:connect:success", new Emitter.Listener() {
                    @Override
                    public void call(Object... arg) {
                        //直播中重连重连，需要将rtcinfo存放仓库
                        Object data = arg[0];
                        JSONObject object;
                        if (data instanceof JSONObject) {
                            object = (JSONObject) data;
                        } else {
                            return;
                        }
                        RtcInfo rtcInfo = RtcInfo.getInstance(object);
                        RtcInfoRepository.getInstance().setRtcInfo(rtcInfo);
                        LiveRtcManager.this.autoApplyToStage();
                    }
                }
        );
        // Awards come back through receive, which forwards them to the listener under key 4103.
        awardEmitter = new AwardEmitter();
        awardEmitter.setAwardListener(this);

        interActionDispatcher = new InterActionDispatcher();
        // The emitter feeds received interaction messages into the dispatcher, which initModules
        // also fills with the initial interaction list.
        interActionEmitter = new InterActionEmitter(interActionDispatcher);

    }

    @Override
    public void liveStart() {
        super.liveStart();
        // Without camera info in the init data, liveStart only runs the base start and RTC is not
        // connected.
        if (liveInitInfo != null && liveInitInfo.getUserCameraInfo() != null) {
            cameraInfo = liveInitInfo.getUserCameraInfo();
            //禁止页面同步，拦截视频命令
           cmdDispatcher.setIsCmdSync(false);
           cmdDispatcher.setIsInterceptVideoCmd(true);
            // autoUp is copied into the shared repository before connecting, alongside the copy
            // kept in cameraInfo.
            RtcInfoRepository.getInstance().setAutoUp(cameraInfo.getAutoUp());
            // The current user's on-stage entry is looked up by parsing MtConfig.xid as an int, so
            // a non-numeric xid throws NumberFormatException here.
            RtcUserEntity upUserEntity = cameraInfo == null ? null :
                    cameraInfo.getUpUserEntity(Integer.parseInt(MtConfig.xid));
            if (rtcPresenter != null) {
                // Initial status handling runs before connectRtc receives the user's entry, which
                // may be null.
                rtcPresenter.handlerInitStatus();
                rtcPresenter.connectRtc(upUserEntity);
            }
        }
    }

    @Override
    public void liveStop() {
        super.liveStop();
        // Clears the contents but keeps the object, unlike reset, which drops the reference.
        if (cameraInfo != null)
            cameraInfo.clear();

        if (rtcPresenter != null) {
            // The stream is disconnected before the presenter's state is cleared.
            rtcPresenter.disConnectRtc();//释放推流
            rtcPresenter.clear();
        }
    }

    @Override
    protected final void initModules() throws IllegalAccessException {
        // action is only overwritten when init data is present.
        if (liveInitInfo.getInitData() != null) action = liveInitInfo.getInitData().getAction();
        // 禁止页面同步命令，首先过滤视频切换命令
        if (cmdDispatcher != null) {
            cmdDispatcher.setIsCmdSync(false);
            cmdDispatcher.setIsInterceptVideoCmd(true);
            CheckNetSpeed.getInstance().setType(5);
        }
        //初始化rtc控制器
        cameraInfo = liveInitInfo.getUserCameraInfo();
        if (cameraInfo != null) {
            rtcPresenter = new RtcPresenter();
            rtcPresenter.init(context, liveId, cameraInfo, false);
            rtcPresenter.setDesktopVideoContainer(desktopContainer);
            rtcPresenter.setOnDesktopModeChangeListener(this);
            rtcPresenter.setLiveCmdDispatcher(cmdDispatcher);
            rtcPresenter.setOnRtcJoinAndFirstFrameListener(this);
            rtcPresenter.setOnRtcStatusListener(this);
            rtcPresenter.setOnInnerRtcListener(this);
            // Either listener may be null here; each callback that uses rtcStatusListener checks
            // before forwarding.
            rtcStatusListener = (OnRtcStatusListener) ListenerManager.getInstance().
                    getListener(4112);

            whiteboardPowerListener = (OnWhiteboardPowerListener) ListenerManager.getInstance().
                    getListener(4101);
            //内部重新发布权限监听，提供给RTC模块使用
            rtcPresenter.setOnInnerDrawPowerListener(new WhiteboardPowerReceiver(rtcPresenter,
                    (WhiteboardPresenterImpl) whiteboardDispatcher, whiteboardPowerListener));
        }
        if (operatorsDispatcher != null) {
            operatorsDispatcher.onInitSuccess();
        }
        // Start commands go out after operatorsDispatcher has been told init succeeded.
        sendStartCommands();
        // The chat list is dispatched only on a first load, while the interaction list is
        // dispatched on reloads too.
        if (!isReload) {
            // 分发聊天列表
            if (chatPresenter != null)
                chatPresenter.dispatchChatList(liveInitInfo.getChatList());
        }
        //分发互动列表
        if (interActionDispatcher != null)
            interActionDispatcher.dispatchInterActionList(liveInitInfo.getInterActionList());
    }

    /**
     * 自动申请上讲台
     */
    final synchronized void autoApplyToStage() {

        // Applies only when camera info exists, autoUp equals 1, action is "start", the socket is
        // connected and the user is not already up; synchronized because both the reconnect
        // handler and onJoinChannelSuccess call it.
        if (cameraInfo == null || cameraInfo.getAutoUp() != 1 || !"start".equals(action) || !SocketManager.getInstance().connected() || cameraInfo.isCurrentUserUp())
            return;

        int status = RtcInfoRepository.getInstance().getUserApplyStatus();

        if (status == 2) return;

        //自动上讲,进行申请
        ZalreRexLogger.i("自动申请上讲台");
        RtcOperatorProxy rtcOperatorProxy = getRtcOperatorProxy();
        // apply is skipped silently when no presenter exists.
        if (rtcOperatorProxy != null) rtcOperatorProxy.apply(null);
    }

    @Override
    public void release() {
        super.release();
        // The presenter and both emitters are released after the base release; nulling the
        // listeners afterwards turns late status callbacks into no-ops.
        if (rtcPresenter != null) rtcPresenter.release();
        if (awardEmitter != null) awardEmitter.destroy();
        if (interActionEmitter != null) interActionEmitter.destroy();
        whiteboardPowerListener = null;
        rtcStatusListener = null;
        desktopContainer = null;
    }

    public void reset() {
        super.reset();
        if (rtcPresenter != null) {
            rtcPresenter.reset();
        }
        // After reset, autoApplyToStage returns early until liveStart or initModules sets camera
        // info again.
        cameraInfo = null;
    }


//==================需要对外开放的接口=================================================//

    /**
     * 获取rtc信息
     */
    public RtcInfo getRtcInfo() {
        // Reads the shared singleton, so after a reconnect it returns the info stored by the
        // socket handler.
        return RtcInfoRepository.getInstance().getRtcInfo();
    }

    /**
     * 获取rtc操作代理类
     */
    public RtcOperatorProxy getRtcOperatorProxy() {
        // Null until initModules has created a presenter from camera info.
        if (rtcPresenter == null) return null;
        return rtcPresenter.getRtcOperatorProxy();
    }


    public void setDesktopViewContainer(ViewGroup container) {
        // Only stored here, so it must be called before initModules to reach the RTC presenter.
        desktopContainer = container;
    }

    @Override
    public void receive(AwardEntity awardEntity) {
        // The award is dropped when nothing is registered under key 4103.
        if (ListenerManager.getInstance().isContainsListener(4103))
            ((OnAwardListener) ListenerManager.getInstance().getListener(4103)).receiveAward(awardEntity);
    }

    public void setMultiMediaDispatcher(IMultiMediaViewDispatcher dispatcher) {
        // A no-op before init has created the interaction dispatcher.
        if (interActionDispatcher == null) return;
        interActionDispatcher.setMultiMediaDispatcher(dispatcher);
    }

    @Override
    public void onJoinChannelSuccess() {
        // Statistics start before the auto-apply attempt, which runs its own preconditions.
        QualityStatistical.getInstance().startSendStatistical("", 1);
        autoApplyToStage();
    }

    @Override
    public void onUp(boolean isUp, RtcUserEntity upUserEntity) {
        // A session starts only when isUp is true; onDown and onKicked stop it under their own
        // flags.
        if (!isUp) {
            return;
        }
        RtcSessionHelper.startSession();
    }

    @Override
    public void onDown(boolean status, RtcUserEntity downUserEntity) {
        if (!status) return;
        RtcSessionHelper.stopSession();
    }

    @Override
    public void onKicked(boolean isUp, RtcUserEntity upUserEntity) {
        if (!isUp) {
            return;
        }
        RtcSessionHelper.stopSession();
    }

    @Override
    public void onReConnectSuccess() {
        // Statistics are reported even when no external status listener is registered.
        QualityStatistical.getInstance().startSendStatistical("", 1);
        if (rtcStatusListener == null) return;
        rtcStatusListener.onReConnectSuccess();
    }

    @Override
    public void onConnectionInterrupted() {
        // Same as on reconnect but with value 5, then forwarded if a listener exists.
        QualityStatistical.getInstance().startSendStatistical("", 5);
        if (rtcStatusListener == null) return;
        rtcStatusListener.onConnectionInterrupted();
    }

    @Override
    public void onClose() {
        if (rtcStatusListener == null) return;
        rtcStatusListener.onClose();
    }

    @Override
    public void onOpen() {
        if (rtcStatusListener == null) return;
        rtcStatusListener.onOpen();
    }

    //===================================桌面共享相关=====================================
    //视频模式改变中，在开启桌面共享后通知
    @Override
    public void startRtcDesktop() {
        // The desktop session starts before listeners hear about the mode change;
        // videoModeSwitchSuccess later reports completion.
        RtcSessionHelper.startDesktopSession();
        notifyVideoModeChanging(VideoModeType.RTC_MODE, VideoModeType.DESKTOP_MODE);
    }

    @Override
    public void videoModeSwitchSuccess() {
        // Completes the changing and changed pair for the listener under key 4116.
        if (getVideoChangeListener() != null)
            getVideoChangeListener().onVideoModeChanged();
    }

    //视频模式改变中，在关闭桌面共享后通知
    @Override
    public void stopRtcDesktop() {
        // The desktop session stops before listeners are told the mode is returning to RTC.
        RtcSessionHelper.stopDesktopSession();
        notifyVideoModeChanging(VideoModeType.DESKTOP_MODE, VideoModeType.RTC_MODE);
    }

    public void setIsSupportRemoteBluetooth(boolean isSupportRemoteBluetooth) {
        // TODO 实现RTC相关接口
    }

    @Override
    public void onDesktopSuccess() {

    }
}
