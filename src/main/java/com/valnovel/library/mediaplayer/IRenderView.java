/*
 * Abstracts the view that shows decoded video. It takes the video size, aspect-ratio mode and
 * rotation for layout, and reports SurfaceHolder creation, change and destruction to registered
 * callbacks.
 */
package com.valnovel.library.mediaplayer;

import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * 视频画面的渲染视图
 */
public interface IRenderView {
    /** 适应: 保持比例, 完整显示 */
    int AR_ASPECT_FIT_PARENT = 0;
    /** 填充: 拉伸铺满 */
    int AR_MATCH_PARENT = 1;
    /** 缩放: 保持比例, 铺满裁剪 */
    int AR_ASPECT_FILL_PARENT = 2;

    View getView();

    boolean shouldWaitForResize();

    /**
     * Video dimensions in pixels; with the aspect-ratio mode they decide how the view measures
     * itself.
     */
    void setVideoSize(int width, int height);

    void setAspectRatio(int aspectRatio);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void addRenderCallback(@NonNull IRenderCallback callback);

    void removeRenderCallback(@NonNull IRenderCallback callback);

    interface IRenderCallback {
        void onSurfaceCreated(@NonNull SurfaceHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull SurfaceHolder holder);
    }
}
