/*
 * Plays the stream named by a video command's u field in an MtVideoView. The constructor creates
 * that view and stretches it over the given container. Camera starts and desktop starts both go
 * through play. Stopping pauses and hides the view, and openCamera only shows it again.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.widget.MtVideoView;

import org.json.JSONObject;

/**
 * 直播视频: plays the stream a video command names in an MtVideoView.
 */
public class VideoViewPresenterImpl implements VideoDispatcher {
    public OnVideoChangeListener videoChangeListener;
    private final MtVideoView videoView;

    public VideoViewPresenterImpl(Context context, ViewGroup videoContainer) {
        // Looked up once, at construction, under key 4116. It may be null, which videoModeChange
        // checks before use.
        videoChangeListener = ListenerManager.getInstance().getListener(4116, OnVideoChangeListener.class);
        videoView = new MtVideoView(context);
        // Added at full size right away, so the view sits in the container before any command
        // arrives.
        videoContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void cameraVideoStart(String videoCmd) {
        play(videoCmd);
    }

    @Override
    public void startShareDesktopVideo(String videoCmd) {
        play(videoCmd);
    }

    /** Pauses and hides the video until openCamera. */
    @Override
    public void cameraVideoStop() {
        // Visibility is changed only here and in openCamera; a later start command calls
        // setVideoPath but does not touch visibility.
        videoView.pause();
        videoView.setVisibility(View.GONE);
    }

    public void openCamera() {
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Only forwards the mode change to the listener and leaves the video view as it is.
     */
    public void videoModeChange(int srcMode, int destMode) {
        if (videoChangeListener != null) {
            videoChangeListener.onVideoModeChanging(srcMode, destMode);
        }
    }

    private void play(String videoCmd) {
        if (TextUtils.isEmpty(videoCmd)) {
            return;
        }
        try {
            // Text that is not valid JSON lands in the catch below. A command with no u leaves the
            // view unchanged.
            String url = new JSONObject(videoCmd).optString("u");
            if (!TextUtils.isEmpty(url)) {
                videoView.setVideoPath(url, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
