package com.zalrerex.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.presenter.BaseLiveManager;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.widget.PPTContainerView;
import com.zalrerex.sdk.widget.VideoContainerView;

import org.json.JSONObject;

/**
 * 直播sdk: one room, entered with the access token the live host gave for it (roomId). The
 * subclass builds its views and manager in init; start enters the room, onPause leaves it, reload
 * enters again, release frees it. The app hears of the room through setLiveListener.
 */
public abstract class BaseLiveSdk<M extends BaseLiveManager> implements OnMemberKickListener,
        OnMemberForceoutListener, WhiteboardPresenterImpl.PageCommandCallback {
    public M liveManager;
    protected Context context;
    protected String roomId;
    protected boolean started;
    protected ViewGroup pptContainer;
    protected ViewGroup desktopContainer;
    protected WhiteboardPresenterImpl whiteboardPresenter;
    protected PPTContainerView pptContainerView;
    protected VideoContainerView videoContainer;
    private LiveOperatorsDispatcher liveListener;

    protected void init(Context context, String roomId) {
        this.context = context;
        this.roomId = roomId;
        MtConfig.token = roomId;
    }

    protected abstract void initViews(ViewGroup videoGroup, ViewGroup desktopGroup);

    public void setLiveListener(LiveOperatorsDispatcher listener) {
        liveListener = listener;
    }

    /** 进入课堂 */
    public void start() {
        if (started || liveManager == null) {
            return;
        }
        started = true;
        liveManager.initLive(roomId);
    }

    /** 离开课堂 */
    public void onPause() {
        started = false;
    }

    /** 重新进入课堂 */
    public void reload() {
        if (liveManager == null) {
            return;
        }
        liveManager.reset();
        liveManager.isReload = true;
        started = false;
        start();
    }

    public void release() {
        started = false;
        MtConfig.isLiving = false;
        if (liveManager != null) {
            liveManager.release();
        }
        liveListener = null;
    }

    public void setDesktopVideoContainer(ViewGroup desktopViewContainer) {
        desktopContainer = desktopViewContainer;
    }

    public void liveStart(JSONObject object) {
        MtConfig.isLiving = true;
        liveManager.liveStart();
        if (liveListener != null) liveListener.liveStart(object);
    }

    public void liveStop() {
        MtConfig.isLiving = false;
        liveManager.liveStop();
        if (liveListener != null) liveListener.liveStop();
    }

    /** The room data is in, or the live has already ended (status "stop"). */
    public void onInitSuccess() {
        if (liveListener != null) liveListener.onInitSuccess();
    }

    /** The room cannot go on; msg tells why. */
    public void handleInitFail(String msg) {
        started = false;
        if (liveListener != null) liveListener.onInitFail(msg);
    }

    @Override
    public void OnMemberForceout() {
        onPause();
        handleInitFail("您已被移出课堂");
    }

    @Override
    public void onMemberKick() {
        onPause();
        handleInitFail("您已被老师踢出课堂");
    }

    @Override
    public void getPageCommand(int startTime) {
        if (liveManager != null) liveManager.getPageCommand(startTime);
    }
}
