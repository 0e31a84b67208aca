/*
 * Wraps IjkVideoView in a player layout with a title bar, a control bar and a speed popup, and
 * forwards player events to optional listeners set through chained setters. play() shows the
 * loading view. The prepared callback hides it, seeks to the start position, starts playback and
 * begins a once-a-second progress refresh that keeps rescheduling only while playing. Fullscreen
 * is an orientation request on the host Activity, and the host must forward
 * onConfigurationChanged, onBackPressed, onPause, onResume and onDestroy for the layout change,
 * back handling, pause restore and cleanup to happen. Connectivity broadcasts are classified as
 * wifi, mobile, disconnected or unavailable.
 */
package com.valnovel.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valnovel.library.bean.Theme;
import com.valnovel.library.mediaplayer.IRenderView;
import com.valnovel.library.mediaplayer.IjkVideoView;
import com.valnovel.library.view.CustomPopup;

import java.util.Locale;

/**
 * 视频播放器: 标题栏(返回, 标题), 控制栏(播放/暂停, 进度, 倍速, 全屏), 网络变化监听
 */
public class ValnoVel extends FrameLayout implements View.OnClickListener {
    /** 用户点击了暂停 */
    public boolean isPauseOrResume = false;

    /**
     * Null when the view's context is not an Activity; orientation requests, fullscreen window
     * flags and finishing the page are then skipped.
     */
    private Activity activity;
    private IjkVideoView videoView;
    private View topBox, bottomBox, loadingView, fullscreenView;
    private TextView titleView, currentTimeView, endTimeView;
    private ImageView playView;
    private SeekBar seekBar;
    private CustomPopup customPopup;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * In milliseconds; applied once in each prepared callback and only when greater than 0.
     */
    private int startPosition;
    /**
     * When true, tapping the video no longer toggles the top and bottom bars.
     */
    private boolean isHideControl = false;
    private boolean isFullScreenOnly = false;
    /**
     * Records whether video was playing at onPause, so that onResume restarts only playback that
     * the lifecycle pause stopped.
     */
    private boolean isPlayingOnPause = false;
    /**
     * Height restored on return to portrait; 0 means none is known yet, and the height then stays
     * as it is.
     */
    private int portraitHeight;

    private OnPreparedListener onPreparedListener;
    private Runnable onCompleteListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnNetChangeListener onNetChangeListener;
    private OnBackClickListener onBackClickListener;
    private OnPauseOrResumeClickListener onPauseOrResumeClickListener;
    private IScaletupe iScaletupe;
    private BroadcastReceiver netChangeReceiver;

    public ValnoVel(Context context) {
        this(context, null);
    }

    public ValnoVel(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) activity = (Activity) context;
        View root = LayoutInflater.from(context).inflate(R.layout.valnovel_player, this, true);
        videoView = (IjkVideoView) findViewById(R.id.app_video_view);
        topBox = findViewById(R.id.app_video_top_box);
        bottomBox = findViewById(R.id.app_video_bottom_box);
        loadingView = findViewById(R.id.app_video_loading);
        titleView = (TextView) findViewById(R.id.app_video_title);
        currentTimeView = (TextView) findViewById(R.id.app_video_currentTime);
        endTimeView = (TextView) findViewById(R.id.app_video_endTime);
        playView = (ImageView) findViewById(R.id.app_video_play);
        fullscreenView = findViewById(R.id.app_video_fullscreen);
        seekBar = (SeekBar) findViewById(R.id.app_video_seekBar);
        findViewById(R.id.app_video_finish).setOnClickListener(this);
        findViewById(R.id.app_video_more).setOnClickListener(this);
        playView.setOnClickListener(this);
        fullscreenView.setOnClickListener(this);
        setOnClickListener(this);
        // Progress is per-mille of the duration. For example, releasing at 250 on a 200000 ms
        // video seeks to 200000 * 250 / 1000 = 50000 ms.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The long cast avoids int overflow: a 3,000,000 ms video times 1000 is 3e9, which
                // is above Integer.MAX_VALUE.
                videoView.seekTo((int) ((long) getDuration() * seekBar.getProgress() / 1000));
                updateProgress();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(GONE);
                // Seeks before starting so playback begins at the requested position, not at zero.
                if (startPosition > 0) videoView.seekTo(startPosition);
                videoView.start();
                updateProgress();
                if (onPreparedListener != null) onPreparedListener.onPrepared();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                updateProgress();
                if (onCompleteListener != null) onCompleteListener.run();
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onInfoListener != null) onInfoListener.onInfo(what, extra);
                // Returning true marks every info event as handled.
                return true;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(GONE);
                updateProgress();
                if (onErrorListener != null) onErrorListener.onError(what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener afterwards.
                return true;
            }
        });

        // 倍速和画面比例
        customPopup = new CustomPopup(context, root, videoView);
        customPopup.setOnClarityCheckedListener(new CustomPopup.OnClarityChangedListener() {
            @Override
            public void onClarityChanged(int index) {
                // The chosen index picks an entry in Theme.Speedes, and its key string is parsed
                // as the float playback speed.
                videoView.setSpeed(Float.parseFloat(Theme.Speedes.get(index).getKeyStr()));
            }

            @Override
            public void onClarityNotChanged() {
            }
        });
        customPopup.Initialization();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_video_finish) {
            backClick();
        } else if (id == R.id.app_video_play) {
            if (videoView.isPlaying()) {
                // isPauseOrResume records a user pause, which onResume checks so it does not undo
                // the user's choice.
                videoView.pause();
                isPauseOrResume = true;
            } else {
                videoView.start();
                isPauseOrResume = false;
            }
            updateProgress();
            if (onPauseOrResumeClickListener != null)
                onPauseOrResumeClickListener.OnPauseOrResumeClick(isPauseOrResume);
        } else if (id == R.id.app_video_fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.app_video_more) {
            if (customPopup.isShowing()) customPopup.dismiss();
            else customPopup.show();
        } else if (!isHideControl) {
            // 点击画面显示/隐藏控制栏
            int visibility = bottomBox.getVisibility() == VISIBLE ? GONE : VISIBLE;
            topBox.setVisibility(visibility);
            bottomBox.setVisibility(visibility);
            // Toggling the bars also closes the speed popup, so it is never left open without its
            // bar.
            customPopup.dismiss();
        }
    }

    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * 刷新播放按钮, 进度和时间; 播放中每秒刷新一次
     */
    private void updateProgress() {
        // Any pending refresh is removed first, so repeated calls from clicks, seeks and callbacks
        // never run two refresh loops at once.
        handler.removeCallbacks(progressTask);
        int position = getCurrentPosition();
        int duration = getDuration();
        // Example: position 30000 ms of 120000 ms gives 1000 * 30000 / 120000 = 250. A duration of
        // 0, as before prepare, shows 0 instead of dividing by zero.
        seekBar.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
        currentTimeView.setText(formatTime(position));
        endTimeView.setText(formatTime(duration));
        boolean playing = videoView.isPlaying();
        playView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // The refresh is rescheduled only while playing, so pausing, completion or an error ends
        // the loop until the next call.
        if (playing) handler.postDelayed(progressTask, 1000);
    }

    private String formatTime(int ms) {
        // Example: 3725000 ms is 3725 s and gives "1:02:05"; 65000 ms is under an hour and gives
        // "01:05".
        int seconds = ms / 1000;
        if (seconds >= 3600)
            return String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 播放, startPosition为开始位置(毫秒)
     */
    public void play(String url, int startPosition) {
        this.startPosition = startPosition;
        // The loading view stays until the prepared or error callback hides it; setVideoPath
        // releases any earlier player first.
        loadingView.setVisibility(VISIBLE);
        videoView.setVideoPath(url);
        updateProgress();
    }

    public ValnoVel setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ValnoVel onPrepared(OnPreparedListener listener) {
        onPreparedListener = listener;
        return this;
    }

    public ValnoVel onComplete(Runnable complete) {
        onCompleteListener = complete;
        return this;
    }

    public ValnoVel onInfo(OnInfoListener listener) {
        onInfoListener = listener;
        return this;
    }

    public ValnoVel onError(OnErrorListener listener) {
        onErrorListener = listener;
        return this;
    }

    /**
     * 是否监听网络变化
     */
    public ValnoVel setNetChangeListener(boolean isListen) {
        // Registers at most one receiver, and unregisters only one that exists, so repeated calls
        // with the same flag do nothing.
        if (isListen && netChangeReceiver == null) {
            netChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyNetChange();
                }
            };
            // Registered on the view's context, so it must be removed by
            // setNetChangeListener(false) or onDestroy.
            getContext().registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!isListen && netChangeReceiver != null) {
            getContext().unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        return this;
    }

    public ValnoVel setOnNetChangeListener(OnNetChangeListener listener) {
        onNetChangeListener = listener;
        // 与粘性广播一样, 先告知当前网络
        if (netChangeReceiver != null) notifyNetChange();
        return this;
    }

    /**
     * Checks in order: no active network gives onDisConnect; a network that is not available or
     * not connected gives onNoAvailable; connected Wi-Fi gives onWifi; any other connected type
     * gives onMobile.
     */
    private void notifyNetChange() {
        if (onNetChangeListener == null) return;
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            onNetChangeListener.onDisConnect();
        } else if (!info.isAvailable() || !info.isConnected()) {
            onNetChangeListener.onNoAvailable();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            onNetChangeListener.onWifi();
        } else {
            onNetChangeListener.onMobile();
        }
    }

    /**
     * 画面比例, "fitXY" 拉伸铺满, 其它保持比例
     */
    public void setScaleType(String scaleType) {
        // Any other value, null included, keeps the video's aspect ratio.
        videoView.SettoggleAspectRatio("fitXY".equals(scaleType) ? IRenderView.AR_MATCH_PARENT : IRenderView.AR_ASPECT_FIT_PARENT);
    }

    /**
     * 竖屏时播放器的高度(退出全屏时恢复), 0为不变
     */
    public void setPlayerWH(int width, int height) {
        // Width is ignored; only a positive height replaces the stored portrait height.
        if (height > 0) portraitHeight = height;
    }

    public View getView(int id) {
        return findViewById(id);
    }

    public void setHideControl(boolean isHide) {
        isHideControl = isHide;
        // Hiding also turns off the tap toggle, since onClick checks isHideControl.
        topBox.setVisibility(isHide ? GONE : VISIBLE);
        bottomBox.setVisibility(isHide ? GONE : VISIBLE);
    }

    public void setFullScreenOnly(boolean fullScreenOnly) {
        isFullScreenOnly = fullScreenOnly;
        // Besides locking landscape, this makes onConfigurationChanged leave the height alone and
        // onBackPressed never consume the back press.
        if (fullScreenOnly && activity != null)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * 隐藏全屏按钮
     */
    public void hidfullscreen() {
        fullscreenView.setVisibility(GONE);
    }

    public void setIscaletup(IScaletupe iScaletupe) {
        this.iScaletupe = iScaletupe;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        onBackClickListener = listener;
    }

    public void setOnPauseOrResumeClickListener(OnPauseOrResumeClickListener listener) {
        onPauseOrResumeClickListener = listener;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void toggleFullScreen() {
        if (activity == null) return;
        // Chooses from the current configuration; the layout itself changes only when the host
        // forwards the resulting onConfigurationChanged.
        activity.setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // IScaletupe is notified after each orientation request, before the configuration change
        // arrives.
        if (iScaletupe != null) iScaletupe.VideoSetting();
    }

    /**
     * 横屏时铺满屏幕, 竖屏时恢复原高度
     */
    public void onConfigurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (activity != null) {
            if (landscape) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null || isFullScreenOnly) return;
        if (landscape) {
            // Saves the portrait height before it is replaced. The check skips an existing
            // MATCH_PARENT, so a repeated landscape event cannot store -1 as the portrait height.
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) portraitHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (portraitHeight != 0) {
            // When no portrait height is known, the height stays MATCH_PARENT after returning to
            // portrait.
            params.height = portraitHeight;
        }
        requestLayout();
    }

    /**
     * 返回键: 全屏时先退出全屏并返回true
     */
    public boolean onBackPressed() {
        // Returns true only when it asked to return to portrait; in fullscreen-only mode the back
        // press is left to the caller.
        if (!isFullScreenOnly && activity != null && isLandscape()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    /**
     * 播放器的返回按钮: 全屏时退出全屏, 否则交给OnBackClickListener(未设置时关闭页面)
     */
    public void backClick() {
        // Order matters: leaving landscape comes first, then the custom listener, and finishing
        // the Activity only when no listener is set.
        if (onBackPressed()) return;
        if (onBackClickListener != null) onBackClickListener.onBackClick();
        else if (activity != null) activity.finish();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void onPause() {
        // Captured before pausing, because isPlaying is false right after pause.
        isPlayingOnPause = videoView.isPlaying();
        videoView.pause();
        updateProgress();
    }

    public void onResume() {
        // Example: the user paused, so isPauseOrResume is true, and the video stays paused after
        // resume. The flag is cleared so a later onResume does not restart playback again.
        if (isPlayingOnPause && !isPauseOrResume) videoView.start();
        isPlayingOnPause = false;
        updateProgress();
    }

    public void onDestroy() {
        // Stops the refresh loop and the network receiver before releasing the player, so no
        // pending task touches the released player.
        handler.removeCallbacks(progressTask);
        if (netChangeReceiver != null) {
            getContext().unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        videoView.release();
    }

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnPauseOrResumeClickListener {
        void OnPauseOrResumeClick(boolean isPause);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface IScaletupe {
        void VideoSetting();
    }
}
