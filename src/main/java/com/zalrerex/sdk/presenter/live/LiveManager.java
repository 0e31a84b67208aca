package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.module.LiveInitInfo;
import com.zalrerex.sdk.presenter.BaseLiveManager;
import com.zalrerex.sdk.presenter.VideoDispatcher;
import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;
import com.zalrerex.sdk.presenter.WhiteboardDispatcher;

/**
 * BaseLiveManager seen through the names its stream-room subclasses use: init also builds their
 * components (initComponents); once the room data is in, onRoomDataReady runs and then the start
 * steps are replayed.
 */
public abstract class LiveManager extends BaseLiveManager {
    protected String accessToken;
    protected LiveCmdDispatcher liveCmdDispatcher;
    protected WhiteboardDispatcher whiteboardPresenter;
    /** the video dispatcher given to init, when it is a VideoViewPresenterImpl */
    protected VideoViewPresenterImpl videoViewPresenter;
    protected LiveInitInfo roomInitData;

    public LiveManager(Context context) {
        super(context);
    }

    @Override
    public void init(WhiteboardDispatcher whiteboardDispatcher, VideoDispatcher videoDispatcher, LiveOperatorsDispatcher operatorsDispatcher) {
        super.init(whiteboardDispatcher, videoDispatcher, operatorsDispatcher);
        liveCmdDispatcher = cmdDispatcher;
        whiteboardPresenter = whiteboardDispatcher;
        videoViewPresenter = videoDispatcher instanceof VideoViewPresenterImpl ? (VideoViewPresenterImpl) videoDispatcher : null;
        initComponents();
    }

    /**
     * Builds the subclass's own socket listeners; the presenters exist by now.
     */
    protected void initComponents() {
    }

    @Override
    protected final void initModules() throws IllegalAccessException {
        accessToken = MtConfig.token;
        roomInitData = liveInitInfo;
        onRoomDataReady();
        sendStartCommands();
    }

    /**
     * Hands the chat history to the app, except on a reload.
     */
    protected void onRoomDataReady() throws IllegalAccessException {
        if (!isReload && chatPresenter != null) {
            chatPresenter.dispatchChatList(roomInitData.getChatList());
        }
    }
}
