/*
 * Plays a URI with Android's MediaPlayer onto a SurfaceView held in an inner render view.
 * setVideoPath releases any previous player and prepares a new one asynchronously. Until the
 * prepared callback sets isPrepared, start and seekTo do nothing and the position and duration
 * getters return 0. The surface and the player can be ready in either order, and whichever comes
 * second attaches the display. Listeners are copied into each new player during setVideoPath, so
 * they must be set before it is called.
 */
package com.valnovel.library.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放视图: 系统MediaPlayer解码, SurfaceView显示画面
 */
public class IjkVideoView extends FrameLayout implements IRenderView.IRenderCallback {
    private MediaPlayer mMediaPlayer;
    private IRenderView mRenderView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Guards MediaPlayer calls that are not allowed before preparation finishes; release resets it
     * to false.
     */
    private boolean isPrepared = false;
    /**
     * Kept across players and applied on every start, so a chosen speed also holds for the next
     * video.
     */
    private float mSpeed = 1.0f;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderView = new SurfaceRenderView(context);
        mRenderView.addRenderCallback(this);
        addView(mRenderView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /**
     * 打开视频(网络地址, file:// 或 content://), 准备完成后回调OnPreparedListener
     */
    public void setVideoPath(String path) {
        // Releasing first lets a second call replace the current video without leaving the old
        // player alive.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                // Hands the real video size to the render view so that its measure pass can size
                // the picture.
                mRenderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mRenderView.setVideoSize(width, height);
            }
        });
        // The current listener references are copied now; setting a listener later does not reach
        // this player.
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(path));
            // If the surface does not exist yet, onSurfaceCreated attaches it when it appears.
            if (mSurfaceHolder != null) mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, so loading a network source does not block the UI
            // thread; the prepared callback follows later.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures in setDataSource or prepareAsync go to the same error listener as
            // MEDIA_ERROR_UNKNOWN, so the caller's error handling also covers setup failures.
            if (mOnErrorListener != null)
                mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.start();
            // Speed is set after start and only on API 23 or higher; older devices play at normal
            // speed.
            applySpeed();
        }
    }

    public void pause() {
        // isPlaying already checks that the player exists and is prepared, so pause is never
        // called in an invalid state.
        if (isPlaying()) mMediaPlayer.pause();
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && isPrepared) mMediaPlayer.seekTo(msec);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && isPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mMediaPlayer != null && isPrepared ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * 倍速, 播放中立即生效, 否则下次开始播放时生效
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
        // Applied only while playing, because a non-zero speed on a paused MediaPlayer would also
        // resume it.
        if (isPlaying()) applySpeed();
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换画面比例: 0适应 1填充 2缩放
     */
    public void SettoggleAspectRatio(int aspectRatio) {
        mRenderView.setAspectRatio(aspectRatio);
    }

    public void release() {
        if (mMediaPlayer != null) {
            // reset stops any playback or preparation before release frees the native player.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPrepared = false;
    }

    @Override
    public void onSurfaceCreated(@NonNull SurfaceHolder holder, int width, int height) {
        // The holder is kept so a player created later by setVideoPath can attach to it.
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void onSurfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed(@NonNull SurfaceHolder holder) {
        mSurfaceHolder = null;
        // The display is detached so the player no longer draws to a surface that is gone; a new
        // surface reattaches through onSurfaceCreated.
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
    }

    /**
     * SurfaceView按视频尺寸和画面比例测量
     */
    private static class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
        /**
         * Both stay 0 until a positive size arrives; while the width is 0, onMeasure uses the full
         * space it is given.
         */
        private int mVideoWidth, mVideoHeight;
        private int mAspectRatio = AR_ASPECT_FIT_PARENT;
        private List<IRenderCallback> mCallbacks = new ArrayList<>();

        SurfaceRenderView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public boolean shouldWaitForResize() {
            return true;
        }

        @Override
        public void setVideoSize(int width, int height) {
            if (width > 0 && height > 0) {
                mVideoWidth = width;
                mVideoHeight = height;
                // setFixedSize sizes the surface buffer to the video's pixels, and the view scales
                // it to its measured size.
                getHolder().setFixedSize(width, height);
                requestLayout();
            }
        }

        @Override
        public void setAspectRatio(int aspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }

        @Override
        public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        }

        @Override
        public void setVideoRotation(int degree) {
            setRotation(degree);
        }

        @Override
        public void addRenderCallback(@NonNull IRenderCallback callback) {
            mCallbacks.add(callback);
        }

        @Override
        public void removeRenderCallback(@NonNull IRenderCallback callback) {
            mCallbacks.remove(callback);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Fit mode example: a 1080x1920 space with 1920x1080 video has ratio 1.78, which is
            // wider than 0.56, so height = 1080 / 1.78 ≈ 607. Fill mode in the same space keeps
            // the height and sets width = 1920 * 1.78 ≈ 3413, which goes past the space.
            // MATCH_PARENT skips this and fills the space.
            if (mAspectRatio != AR_MATCH_PARENT && mVideoWidth > 0 && width > 0 && height > 0) {
                float videoRatio = (float) mVideoWidth / mVideoHeight;
                boolean wider = videoRatio > (float) width / height;
                if (wider == (mAspectRatio == AR_ASPECT_FIT_PARENT)) {
                    height = (int) (width / videoRatio);
                } else {
                    width = (int) (height * videoRatio);
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Width and height are passed as 0 here; the real surface size comes with
            // surfaceChanged.
            for (IRenderCallback callback : mCallbacks) callback.onSurfaceCreated(holder, 0, 0);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            for (IRenderCallback callback : mCallbacks)
                callback.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            for (IRenderCallback callback : mCallbacks) callback.onSurfaceDestroyed(holder);
        }
    }
}
