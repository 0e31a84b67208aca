/*
 * Plays one multimedia stream in a single MtVideoView, driven by the IMultiMediaViewDispatcher
 * calls that InterActionDispatcher makes. onApplicate creates the view if needed and loads the
 * URL. Play, pause and seek commands arriving before onPrepared are stored as lastPosition plus
 * pendingAction and replayed once preparation completes. Playback changes are reported to a status
 * listener looked up from ListenerManager. While the player reports state 1, a one-second
 * scheduled task posts position and duration to the UI thread. release tears down the view and the
 * executor.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.OnMultiMediaStatusChangeListener;
import com.zalrerex.sdk.widget.MtVideoView;
import com.zalrerex.utils.HandlerUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MultiMediaViewPresenter implements IMultiMediaViewDispatcher,
        MtVideoView.OnPreparedListener,
        MtVideoView.OnRenderingStartListener,
        MtVideoView.OnVideoStateChangeListener {
    //当前多媒体播放的进度
    private int lastPosition = -1;
    //预加载多媒体需要的内容提供器
    private ViewGroup container;
    //多媒体播放器（暂只用一个，音视频共用一个）
    MtVideoView videoView;
    private Context context;
    private volatile boolean prepared;//是否缓冲完成
    private boolean renderingStarted = false;//是否开始渲染
    /**
     * Like lastPosition, duration uses -1 to mean unknown. It is set only in onPrepared and reset
     * in stopMultiMediaView.
     */
    private int duration = -1;
    /**
     * Holds the amplifier from onApplicate, which is passed back to the listener in
     * onMultiMediaApplicate.
     */
    private int applicateMode;
    /**
     * 多媒体应用成功的行为
     */
    private int pendingAction;
    /**
     * 媒体类型
     */
    private int mediaType;
    /**
     * 媒体标记
     */
    private String mediaTag;
    //保存对播放器事件的监听
    private OnMultiMediaStatusChangeListener statusChangeListener;
    //计时器：计时器、执行器
    private ScheduledFuture<?> timingTask;
    private ScheduledExecutorService timingExecutor;

    public MultiMediaViewPresenter(Context context){
        this.context= context;
    }

    /**
     * The cast result is cached only when non-null, so a missing listener is looked up again on
     * each call until it appears.
     */
    final OnMultiMediaStatusChangeListener getStatusChangeListener(){
        if(statusChangeListener == null){
            statusChangeListener = (OnMultiMediaStatusChangeListener)ListenerManager.getInstance().getListener(4118);
        }
        return statusChangeListener;
    }

    /**
     * Stops the timing task, reports status 2 with the position in whole seconds, truncated (2900
     * ms reports 2), and pauses the view.
     */
    private void pauseAndNotify(int i) {
        stopTiming();
        if(getStatusChangeListener() != null && videoView != null){
            getStatusChangeListener().onMultiMediaStatusChange(2, i / 1000, "");
        }
        pauseVideo();
    }

    private void pauseVideo() {
        if (videoView == null) {
            return;
        }
        videoView.pause();
    }

    /**
     * A target within 2 s of the end pauses and reports completion instead of seeking. Otherwise
     * status 3 is reported and the player seeks.
     */
    private void seekVideo(int position) {
        if (isNearDuration(position)) {
            //拖动到最后了就暂停
            pauseVideo();
            finishPlayback();
            return;
        }
        if (videoView == null) {
            return;
        }
        if (getStatusChangeListener() != null && videoView != null) {
            getStatusChangeListener().onMultiMediaStatusChange(3, position / 1000, "");
        }
        // In state 6 the state is reset and lastPosition cleared before seeking, so a following
        // play is not skipped for matching the old position.
        if (videoView.getCurrentState() == 6) {
            lastPosition = -1;
            videoView.resetCurrentState();
        }
        videoView.seekTo(position);
    }

    /**
     * Once the first frame or audio renders, the stored pendingAction decides the outcome. A value
     * of -1 pauses quietly, 1 keeps playing, and anything else pauses and reports position 0.
     * Before the first stopMultiMediaView, pendingAction holds Java's default 0 and so takes the
     * last path.
     */
    private void handleRenderingStart() {
        this.renderingStarted = true;
        if (isNearDuration(lastPosition)) {
            //拖动到最后了就暂停
            pauseVideo();
            finishPlayback();
            return;
        }
        if (pendingAction == -1) {
            pauseVideo();
            return;
        }
        if (pendingAction == 1) {
            return;
        }
        pauseAndNotify(0);
    }

    /**
     * A position equal to lastPosition, or one within 2 s of the end, is ignored. Otherwise it is
     * recorded and playback starts if the player is not already playing.
     */
    private void playAt(int position) {
        ZalreRexLogger.i("getCurrentState：" + (videoView == null ? -1 : videoView.getCurrentState()));
        if (videoView == null || position == this.lastPosition) {
            return;
        }
        if (isNearDuration(position)) {
            return;
        }
        lastPosition = position;
        int currentPosition = videoView.getCurrentPosition();
        // A seek happens only after rendering has started, outside state 5, and when drift exceeds
        // 2000 ms. For example, current 10000 with target 13000 seeks, while target 11500 just
        // plays.
        if(videoView.getCurrentState() != 5){
            if (renderingStarted && Math.abs(currentPosition - position) > 2000) {
                seekVideo(position);
            }
        }
        if (videoView.isVideoPlaying()) {
            return;
        }
        videoView.play();
        return;
    }

    private void finishPlayback() {
        stopTiming();
        if(getStatusChangeListener() != null){
            getStatusChangeListener().onMultiMediaStatusChange(5, duration / 1000, "");
        }
    }

    /**
     * Both values must be known. For example, with duration 60000 a position of 58500 differs by
     * 1500 and counts as near, while 57000 does not.
     */
    private boolean isNearDuration(int position) {
        return position != -1 && duration != -1 && Math.abs(position - duration) < 2000;
    }

    /**
     * 添加多媒体展示容器
     * @param viewGroup
     */
    public void addMultiMediaViewContainer(ViewGroup viewGroup){
        this.container = viewGroup;
    }

    /**
     * 添加多媒体播放视图到容器里
     */
    public void addMultiMediaViewToContainer(){
        // The indexOfChild check stops the same view being added twice when onApplicate runs
        // again.
        if(videoView != null && container != null && container.indexOfChild(videoView) < 0 ){
            container.addView(videoView);
        }
    }

    @Override
    public void onApplicate(String streamURL, int amplifier, int mediaType, String mediaTag) {
        // The view is created once and reused across onApplicate calls until stopMultiMediaView
        // destroys it. A null context leaves the view null, so no path is set.
        if (context != null && videoView == null) {
            videoView = new MtVideoView(context);
            videoView.setIsBuffer(true);
            videoView.setReconnectWhenOnCompletion(false);//完成后是否重连
            videoView.setOnVideoStateChangeListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setOnRenderingStartListener(this);
        }
        addMultiMediaViewToContainer();

        // Clearing prepared makes the play, pause and seek commands that follow buffer until
        // onPrepared fires for the new path.
        prepared = false;
        applicateMode = amplifier;
        this.mediaType = mediaType;
        this.mediaTag = mediaTag;
        if (videoView != null) {
            videoView.setVideoPath(streamURL, true);
        }
    }

    @Override
    public void onAudioRederingStart() {
        // For media type 4 audio rendering is ignored, so only the video rendering callback
        // triggers handleRenderingStart.
        if (4 == mediaType)
            return;
        handleRenderingStart();
    }

    @Override
    public void onPause(int timbre) {
        // Before preparation the pause is remembered as pendingAction 2 at the given position.
        // After preparation it takes effect only once rendering has started.
        if (!prepared) {
            lastPosition = timbre;
            pendingAction = 2;
            return;
        }
        if (!renderingStarted) {
            return;
        }
        pauseAndNotify(timbre);
    }

    @Override
    public void onPlay(String streamURL, int timbre) {
        if (!prepared) {
            lastPosition = timbre;
            pendingAction = 1;
            return;
        }
        playAt(timbre);
    }

    @Override
    public void onPrepared(int duration) {
        // Marks the player ready, stores the duration and reports applicate details with the
        // duration in seconds. It then replays the buffered command unless pendingAction is -1 or
        // the stored position equals the duration exactly.
        prepared = true;
        this.duration = duration;

        if(getStatusChangeListener() != null){
            getStatusChangeListener().onMultiMediaApplicate(applicateMode, mediaType, mediaTag, duration / 1000);
        }

        if (pendingAction == -1) {
            return;
        }

        if (lastPosition != -1 && lastPosition == this.duration) {
            return;
        }
        switch (pendingAction) {
            case 3:
                onSeek(lastPosition);
                break;
            case 2:
                // A buffered pause is replayed only for media type 4 that has already rendered.
                // Otherwise handleRenderingStart deals with it later.
                if (mediaType == 4 && renderingStarted) {
                    pauseAndNotify(lastPosition);
                }
                break;
            case 1:
                playAt(lastPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSeek(int timbre) {
        if (!prepared) {
            lastPosition = timbre;
            pendingAction = 3;
            return;
        }
        seekVideo(timbre);
    }

    @Override
    public void onStateChange(int state, String msg) {
        // State 6 clears the position and reports completion, state 1 starts the one-second
        // timing, and state 3 stops timing and forwards msg with status 6. States 2 and 4 only
        // stop timing.
        switch (state) {
            case 6:
                lastPosition = -1;
                finishPlayback();
                break;
            case 1:
                startTiming();
                break;
            case 3:
                stopTiming();
                if(getStatusChangeListener() != null){
                    getStatusChangeListener().onMultiMediaStatusChange(6, 0, msg);
                }
                break;
            case 2:
            case 4:
                stopTiming();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        // Tears down the view, then reports status 4 with position 0.
        lastPosition = -1;
        stopMultiMediaView();
        stopTiming();
        if(getStatusChangeListener() != null){
            getStatusChangeListener().onMultiMediaStatusChange(4, 0, "");
        }
    }

    @Override
    public void onVideoRederingStart() {
        handleRenderingStart();
    }

    /**
     * Shuts the executor down and drops the context, container and listener. After this,
     * onApplicate creates no view because context is null.
     */
    public void release(){
        stopMultiMediaView();
        stopTiming();
        if (timingExecutor != null) {
            timingExecutor.shutdown();
            timingExecutor = null;
        }
        context = null;
        container = null;
        statusChangeListener = null;
    }

    /**
     * 开启计时功能，要求首先需要判断计时器是否已经被启动，如果已经启动，需要进行销毁
     */
    public void startTiming(){
        // A running task is cancelled first so two periodic tasks never run at once. The executor
        // itself is kept and reused.
        if (timingExecutor != null && !timingExecutor.isShutdown()) {
            stopTiming();
        }
        Runnable timingRunnable = new Runnable() {
            @Override
            public void run() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(videoView != null && getStatusChangeListener() != null){
                            // Positions and durations are truncated to whole seconds, so 12900 ms
                            // reports 12.
                            getStatusChangeListener().onMultiMediaTiming((int)(videoView.getCurrentPosition() / (float)1000),
                                    (int)(videoView.getDuration() / (float)1000));
                        }
                    }
                });
            }
        };
        if(timingExecutor == null){
            timingExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        // The first tick comes one second after scheduling and then repeats every second until
        // stopTiming cancels it.
        timingTask = timingExecutor.scheduleAtFixedRate(timingRunnable, 1L, 1L, TimeUnit.SECONDS);
    }

    /**
     * Removes and destroys the view and resets every playback field to its sentinel, so the next
     * onApplicate starts from a clean state. Nothing happens when no view exists.
     */
    public void stopMultiMediaView() {
        if (videoView == null) {
            return;
        }
        if (container != null) {
            container.removeView(videoView);
        }
        videoView.destroy();
        videoView = null;
        prepared = false;
        renderingStarted = false;
        lastPosition = -1;
        // With pendingAction at -1, the next rendering start pauses quietly and onPrepared replays
        // nothing.
        pendingAction = -1;
        duration = -1;
        mediaType = -1;
        applicateMode = -1;
        mediaTag = "";
    }

    /**
     * 停止计时功能，要求首先需要判断计时器当前时候是否未被启动，否则进行销毁;
     */
    public void stopTiming(){
        if (timingTask != null) {
            // cancel(true) may interrupt a running tick. The executor stays alive so startTiming
            // can schedule again.
            timingTask.cancel(true);
        }
        timingTask = null;
    }
}
