/*
 * Adds a second container to VideoViewPresenterImpl, kept as given and handed out by
 * getDesktopVideoContainer. The stream view itself still goes into videoContainer.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;

/**
 * 直播视频, with the container a shared desktop is shown in.
 */
public class LiveVideoViewPresenterImpl extends VideoViewPresenterImpl {
    private final ViewGroup desktopVideoContainer;

    public LiveVideoViewPresenterImpl(Context context, ViewGroup videoContainer, ViewGroup desktopVideoContainer) {
        super(context, videoContainer);
        this.desktopVideoContainer = desktopVideoContainer;
    }

    public ViewGroup getDesktopVideoContainer() {
        return desktopVideoContainer;
    }
}
