/*
 * Exposes the RTC classroom. Construction calls init, which creates the LiveRtcManager, whiteboard
 * presenter, video container and PPT view. It passes the desktop container to the manager before
 * manager init, then creates a multimedia presenter that is attached to the video group and wired
 * into the manager. Kick, force-out, pause and reload stop multimedia playback before the base
 * handling, and release frees it. The getters return null until a manager exists.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.BaseLiveSdk;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.presenter.IMultiMediaView;
import com.zalrerex.sdk.presenter.MultiMediaViewPresenter;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.rtc.entity.RtcInfo;
import com.zalrerex.sdk.widget.PPTContainerView;
import com.zalrerex.sdk.widget.VideoContainerView;

/**
 * RTC教室
 * rtc版本sdk
 */

public class LiveRtcSdk extends BaseLiveSdk<LiveRtcManager> implements IMultiMediaView {
    /**
     * Created with this SDK at field initialization, handed to the manager in init, and nulled in
     * release.
     */
    private LiveOperatorsDispatcher operatorsDispatcher = new LiveOperatorsHandler(this);

    @Override
    protected final void initViews(ViewGroup videoGroup, ViewGroup desktopGroup) {
        ZalreRexLogger.i("初始化视图");
        // The same videoGroup serves as both the PPT container and the whiteboard's container.
        pptContainer = videoGroup;
        desktopContainer = desktopGroup;
        whiteboardPresenter.setPPTContainer(videoGroup);
        whiteboardPresenter.setWhiteboardLoadFailDrawable(MtConfig.pptLoadFailDrawable);
        pptContainerView = new PPTContainerView(context, videoGroup);
    }

    public LiveRtcSdk(Context context, ViewGroup videoGroup, ViewGroup desktopContainer, String roomId) {
        super();
        init(context, videoGroup, desktopContainer, roomId);
    }

    public LiveRtcSdk(ViewGroup videoGroup, ViewGroup desktopContainer, String roomId) {
        super();
        // This form takes its Context from videoGroup.getContext().
        init(videoGroup, desktopContainer, roomId);
    }

    public void init(ViewGroup videoGroup, ViewGroup desktopContainer, String roomId) {
        init(videoGroup.getContext(), videoGroup, desktopContainer, roomId);
    }

    public void init(Context context, ViewGroup videoGroup, ViewGroup desktopGroup, String roomId) {
        super.init(context, roomId);
        ZalreRexLogger.i("直播初始化");
        // The manager and whiteboard presenter must exist before initViews, which configures
        // whiteboardPresenter.
        liveManager = new LiveRtcManager(context);
        whiteboardPresenter = new WhiteboardPresenterImpl(context);
        whiteboardPresenter.setPageCommandCallback(this);
        videoContainer = new VideoContainerView(context, videoGroup);
        initViews(videoGroup, desktopGroup);

        // Set before liveManager.init so the container is stored by the time the RTC presenter is
        // created.
        liveManager.setDesktopViewContainer(desktopContainer);
        // The video dispatcher is null because RTC video is rendered elsewhere.
        liveManager.init(whiteboardPresenter, null, operatorsDispatcher);//rtc在PlayerEngine中播放视频。videoRender应传null

        // The presenter must be created first: addMultiMediaViewContainer returns silently without
        // it, and the manager receives it as its multimedia dispatcher.
        createMultiMediaPresenter(context);
        addMultiMediaViewContainer(videoGroup);
        liveManager.setMultiMediaDispatcher(multiMediaPresenter);
        //踢出课堂监听
        liveManager.setOnMemberKickListener(this);
        //系统强踢课堂监听
        liveManager.setOnMemberForceoutListener(this);
    }


    @Override
    public void OnMemberForceout() {
        // Multimedia playback stops before the base force-out handling runs.
        stopMultiMediaView();//停止多媒体播放
        super.OnMemberForceout();
    }

    @Override
    public void onMemberKick() {
        ZalreRexLogger.i("被踢出课程");
        stopMultiMediaView();//停止多媒体播放
        super.onMemberKick();
    }

    @Override
    public void onPause() {
        // Pause does nothing when no room ID was given or the session has not started.
        if (TextUtils.isEmpty(roomId))//如果传递的教室id为空,不需要进行释放,因为并没有初始化
            return;
        if (!started) //未启动则不处理
            return;
        super.onPause();
        stopMultiMediaView();//停止多媒体播放
        // The manager reset drops its camera info and resets the RTC presenter, then the
        // whiteboard is cleared.
        liveManager.reset();
        if (whiteboardPresenter != null) {
            whiteboardPresenter.clear();
        }
    }

    @Override
    public void release() {
        super.release();
        releaseMultiMediaView();
        operatorsDispatcher = null;
    }

    /***
     * 设置桌面视图的容器
     */
    @Override
    public void setDesktopVideoContainer(ViewGroup desktopViewContainer) {
        super.setDesktopVideoContainer(desktopViewContainer);
        // Also updates the manager's stored container; a presenter already created keeps the one
        // it received at creation.
        if (liveManager != null)
            liveManager.setDesktopViewContainer(desktopViewContainer);
    }

    public RtcOperatorProxy getRtcOperatorProxy() {
        // Null before init has created the manager.
        if (liveManager == null) return null;
        return liveManager.getRtcOperatorProxy();
    }

    public RtcInfo getRtcInfo() {
        if (liveManager == null) return null;
        return liveManager.getRtcInfo();
    }
//================================媒体操作实现
    private MultiMediaViewPresenter multiMediaPresenter;

    @Override
    public void createMultiMediaPresenter(Context context) {
        // Each call replaces the presenter without releasing the previous one.
        multiMediaPresenter = new MultiMediaViewPresenter(context);
    }

    @Override
    public void addMultiMediaViewContainer(ViewGroup container) {
        // Ignored when the presenter has not been created or the container is null.
        if (multiMediaPresenter == null || container == null) return;
        multiMediaPresenter.addMultiMediaViewContainer(container);
    }

    @Override
    public void stopMultiMediaView() {
        if (multiMediaPresenter != null) multiMediaPresenter.stopMultiMediaView();
    }

    /**
     * 释放多媒体资源
     */
    @Override
    public void releaseMultiMediaView() {
        if (multiMediaPresenter != null) multiMediaPresenter.release();
    }

    @Override
    public void reload() {
        // Playback stops before the base reload runs.
        stopMultiMediaView();
        super.reload();
    }

    /**
     * 设置是否支持蓝牙设备
     */
    public void setIsSupportRemoteBluetooth(boolean isSupportRemoteBluetooth){
        if (liveManager == null) return;
        liveManager.setIsSupportRemoteBluetooth(isSupportRemoteBluetooth);
    }

    public void setMultiMediaViewContainer(ViewGroup container) {
        // A null container is ignored; a missing presenter is ignored in
        // addMultiMediaViewContainer.
        if (container == null) return;
        addMultiMediaViewContainer(container);
    }
}
