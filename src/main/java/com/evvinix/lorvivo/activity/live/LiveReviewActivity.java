/*
 * Lists recorded live-lesson videos for the default course and plays the one the user taps in an
 * embedded ValnoVel. It uses a downloaded local copy when the database marks the video as
 * downloaded. getAllVideo fetches the grouped list, picks the group whose id is stored in SPUtils
 * (or the first group), and feeds it to the lazily built adapter. Item clicks pass an access check
 * and reach videoPlay, which sets url and progrescnum before startPlay consumes them. The playback
 * position is stored at several lifecycle steps: onPause writes a ReadVideoRecord, onStop updates
 * the in-memory VideoDown map, onDestroy writes the database row, and finish passes the seconds
 * watched to CustomUtils.SetVideoRecord.
 */
package com.evvinix.lorvivo.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.live.LiveReviewAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.dialog.LiveReviewChooseCoursePopup;
import com.evvinix.lorvivo.dialog.LoadingDialog;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.entity.live.LiveReviewRsBean;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.live.VideoDown;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.zalrerex.utils.VideoRecordUtils;
import com.evvinix.lorvivo.util.CommonUtils;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.VideoTimer;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;
import com.lxj.xpopup.XPopup;
import com.ruffian.library.RTextView;
import com.squareup.okhttp.Request;
import com.valnovel.library.ValnoVel;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveReviewActivity extends Activity implements ValnoVel.OnNetChangeListener {
    private ValnoVel player;
    private String courseId;
    /**
     * Only the first element is ever read. It supplies itemId and the ids stored in
     * ReadVideoRecord, and while it is null saveProgress stores nothing.
     */
    private List<MyCourseRsBean.VBean> mLiveCourseList;
    @BindView(R.id.rv_live_review)
    RecyclerView rvLiveReview;
    @BindView(R.id.tv_live_review_title)
    TextView tvLiveReviewTitle;
    @BindView(R.id.ll_live_review_state)
    LinearLayout llLiveReviewState;
    @BindView(R.id.view_superv)
    View viewSuper;
    @BindView(R.id.load_view)
    View loadView;
    @BindView(R.id.iv_live_review_back)
    ImageView ivLiveReviewBack;
    @BindView(R.id.rtv_live_review_cut_course)
    RTextView rtvLiveReviewCutCourse;
    private DBManager dbManager;
    /**
     * Read once when the activity object is constructed; if it is null, init skips both the player
     * setup and the list request, so the screen stays empty.
     */
    private Course deftCourse = DemoApplication.getInstance().getDeftCourse();
    private ICourse iCourse = new CourseImpl();
    private LiveReviewRsBean liveReviewRsBean;
    private LiveReviewAdapter liveReviewAdapter;
    /**
     * Sent unchanged as materiaProperId in every list request.
     */
    private int selbxtype = 4;
    /**
     * Shared by getAllVideo and saveVideoRecord; each replaces it with a new map rather than
     * clearing it.
     */
    private Map<String, String> pMap = null;
    /**
     * Adapter index of the currently highlighted video, or -1 when none is highlighted; it must be
     * reset whenever the adapter gets new data, because the old index would point into a different
     * list.
     */
    private int lastPosition = -1;
    private boolean isWifi = true;
    /**
     * Cleared by videoPlay and set only by the player's onPrepared callback; saveVideoRecord
     * builds no upload parameters while it is false.
     */
    private boolean isPrepared = false;
    int itemId;
    private LoadingDialog loadingDialog;
    Video selectVideo;
    private VideoTimer videoTimer = new VideoTimer();
    private ICourse icCourse;
    private LoadingHelper loadingHelper;
    private boolean isFinish = false;
    /**
     * Set only by the completion callback when on Wi-Fi, so that saveVideoRecord reports the full
     * duration instead of the current position.
     */
    private boolean isNext;
    private String url = "";
    /**
     * Start position in milliseconds for the next play call; startPlay resets it to 0 after use,
     * and onStop and onDestroy reuse it to carry the current position.
     */
    int progrescnum = 0;
    /**
     * Builds the adapter on the first call and also configures the RecyclerView, so it must not
     * run before ButterKnife has bound rvLiveReview.
     */
    private LiveReviewAdapter getAdapter() {
        if (liveReviewAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvLiveReview.setLayoutManager(layoutManager);
            rvLiveReview.setNestedScrollingEnabled(false);
            liveReviewAdapter = new LiveReviewAdapter(null);
            liveReviewAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            liveReviewAdapter.isFirstOnly(false);
            liveReviewAdapter.bindToRecyclerView(rvLiveReview);
            liveReviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Video videos = (Video) liveReviewAdapter.getItem(position);
                    Map<String, Integer> materiaBuy = DemoApplication.getInstance().getMateriaBuy(videos.getSubcourseId());
                    // An item whose state equals 4 plays directly; any other state needs a
                    // purchase map for its subcourse with a key that contains, or is contained in,
                    // the item's materiaProper.
                    if (videos.getState().equals(4)) {
                        // Tapping the already highlighted item returns early, so the running video
                        // is not restarted.
                        if (((Video) liveReviewAdapter.getItem(position)).isSelect()) {
                            return;
                        }
                        ((Video) liveReviewAdapter.getItem(position)).setSelect(true);
                        liveReviewAdapter.notifyItemChanged(position);
                        // The new row is marked first and the old one is cleared afterwards; only
                        // these two rows are redrawn.
                        if (lastPosition != -1) {
                            ((Video) liveReviewAdapter.getItem(lastPosition)).setSelect(false);
                            liveReviewAdapter.notifyItemChanged(lastPosition);
                        }
                        //调用了播放视频的方法
                        videoPlay(videos);
                        lastPosition = position;
                    } else {
                        if (materiaBuy != null) {
                            // Example: a materiaProper of "1,2" and a key of "1" match, because
                            // "1,2".indexOf("1") is 0. Only when no entry matches in either
                            // direction does the GetBug call below run.
                            for (Map.Entry<String, Integer> entry : materiaBuy.entrySet()) {
                                if (videos.getMateriaProper().indexOf(entry.getKey()) > -1 || entry.getKey().indexOf(videos.getMateriaProper()) > -1) {
                                    if (((Video) liveReviewAdapter.getItem(position)).isSelect()) {
                                        return;
                                    }
                                    ((Video) liveReviewAdapter.getItem(position)).setSelect(true);
                                    liveReviewAdapter.notifyItemChanged(position);
                                    if (lastPosition != -1) {
                                        ((Video) liveReviewAdapter.getItem(lastPosition)).setSelect(false);
                                        liveReviewAdapter.notifyItemChanged(lastPosition);
                                    }
                                    videoPlay(videos);
                                    lastPosition = position;
                                    return;
                                }
                            }
                            CustomUtils.GetBug(LiveReviewActivity.this);
                        } else {
                            // No purchase map for this subcourse, so there is no way to play the
                            // item.
                            CustomUtils.GetBug(LiveReviewActivity.this);
                        }
                    }
                }
            });
        }
        return liveReviewAdapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_review);
        // Binding must happen before init, because init and getAdapter use the bound views.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mLiveCourseList")) {
                // An unchecked cast of the serialized list; if the key is absent, the field stays
                // null.
                mLiveCourseList = (List<MyCourseRsBean.VBean>) extras.getSerializable("mLiveCourseList");
            }
        }
        // The helper is closed and then opened here, opened again in videoPlay and onDestroy
        // before each query, and closed in onDestroy.
        dbManager = new DBManager(this);
        dbManager.Close();
        dbManager.Open();// 数据库
        loadingHelper = new LoadingHelper(this,loadView);
        // Retry on the loading view simply repeats the list request.
        loadingHelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                getAllVideo();
            }
        });
        if (deftCourse != null) {
            initPlayer();
            getAllVideo();
        }
    }

    /**
     * 存储学习记录
     */
    public void saveVideoRecord(boolean isOver) {
        // Seconds to report. For example, a 125000 ms duration with isNext set gives 125;
        // otherwise the current position is divided the same way.
        int time = 0;
        if (isNext) {
            time = player.getDuration() / 1000;
        } else {
            time = player.getCurrentPosition() / 1000;
        }

        // itemId is refreshed from the first course entry on every save.
        if (mLiveCourseList != null && mLiveCourseList.size() > 0) {
            itemId = mLiveCourseList.get(0).getItemsId();
        }
        if (!isPrepared) {
            return;
        } else {
            // Only a video that has both an id and a subcourse id gets a fresh parameter map and
            // the progress dialog.
            if (selectVideo.getId() != null && selectVideo.getSubcourseId() != null) {
                loadingDialog.setMessage("学时上传中...");
                loadingDialog.show();
                icCourse = new CourseImpl();
                pMap = new HashMap<>();
                pMap.put("watchTime", String.valueOf(time));
                pMap.put("id", String.valueOf(selectVideo.getId()));
                pMap.put("userId", DemoApplication.getInstance().getAcountId() + "");
                pMap.put("courseId", String.valueOf(selectVideo.getCourseId()));
                pMap.put("itemsId", String.valueOf(itemId));
                pMap.put("subcourseId", String.valueOf(selectVideo.getSubcourseId()));
                pMap.put("materiaProper", String.valueOf(selectVideo.getMateriaProper()));
                // watchTime comes from the player position, while recordTime is the separate count
                // kept by videoTimer.
                pMap.put("recordTime", String.valueOf(videoTimer.getCount()));
                // An empty dlId is sent when no account is logged in.
                pMap.put("dlId", DemoApplication.getInstance().getAccount() == null ? "" : DemoApplication.getInstance().getAccount().getDlId());
            }
        }
        // The dialog shown above and the isOver flag are passed along with the map.
        VideoRecordUtils.sendLearnTime(icCourse, this, pMap, this, isOver,loadingDialog);

    }

    @OnClick({R.id.rtv_live_review_cut_course, R.id.iv_live_review_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_live_review_back:
                finish();
                break;
            case R.id.rtv_live_review_cut_course:
                //切换课程
                showPop();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the course picker only after a list has loaded with at least one group.
     */
    private void showPop() {
        if (liveReviewRsBean != null && liveReviewRsBean.getV() != null && liveReviewRsBean.getV().size() > 0) {
            new XPopup.Builder(this)
                    .asCustom(new LiveReviewChooseCoursePopup(this, liveReviewRsBean.getV(), new LiveReviewChooseCoursePopup.OnConfirmListener() {
                        @Override
                        public void onConfirm(LiveReviewRsBean.VBean vBeanNew) {
                            // Remembering the chosen group id makes the next getAllVideo open the
                            // same group.
                            SPUtils.getInstance().put(Config.LIVE_REVIEW_SELECTED_COURSE_ID, vBeanNew.getId());
                            tvLiveReviewTitle.setText(vBeanNew.getName());
                            getAdapter().setNewData(vBeanNew.getVideos());
                            // The new data replaces the old rows, so the old highlight index no
                            // longer applies.
                            lastPosition = -1;
                        }
                    }))
                    .show();
        }
    }


    public void getAllVideo() {
        pMap = new HashMap<>();
        pMap.put("courseId", deftCourse.getId() + "");
        pMap.put("materiaProperId", selbxtype + "");

        // The loading view is shown before the connectivity check; offline, it is replaced by the
        // error view.
        loadingHelper.showLoading();
        if (CustomUtils.isNetWorkConnected(this)) {
            iCourse.CourseMethods(Config.EduLiveVidoesList, pMap, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    loadingHelper.showError("");
                }

                @Override
                public void onResponse(String response) {
                    // Loading is hidden as soon as any response arrives; an empty body then leaves
                    // the screen with neither a list nor an error view.
                    loadingHelper.HideLoading(View.GONE);
                    if (response != null && !response.equals("")) {
                        try {
                            liveReviewRsBean = JsonUtils.deserialize(response, LiveReviewRsBean.class);
                            // Status "1" shows a group, "2000" shows the empty-data view, and any
                            // other status shows the error view; a parse exception is printed
                            // and shows the error view.
                            switch (liveReviewRsBean.getS()) {
                                case "1":
                                    if (liveReviewRsBean.getV().size() > 0) {
                                        llLiveReviewState.setVisibility(View.VISIBLE);
                                        int position = 0;
                                        // Finds the group whose id was stored by showPop. For
                                        // example, with a stored 12 and group ids 5 and 12,
                                        // position becomes 1; if nothing matches, the first group
                                        // is shown.
                                        for (int i = 0; i < liveReviewRsBean.getV().size(); i++) {
                                            if (SPUtils.getInstance().getInt(Config.LIVE_REVIEW_SELECTED_COURSE_ID) == liveReviewRsBean.getV().get(i).getId()) {
                                                position = i;
                                                break;
                                            }
                                        }
                                        tvLiveReviewTitle.setText(liveReviewRsBean.getV().get(position).getName());
                                        getAdapter().setNewData(liveReviewRsBean.getV().get(position).getVideos());
                                    } else {
                                        loadingHelper.showEmptyData(getString(R.string.live_no_livevideo));
                                    }
                                    break;
                                case "2000":
                                    loadingHelper.showEmptyData(getString(R.string.live_no_livevideo));
                                    break;
                                default:
                                    loadingHelper.showError("");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingHelper.showError("");
                        }
                    }
                }
            });
        } else {
            loadingHelper.showError("");
        }
    }
    /**
     * The placeholder view is hidden even when the method then returns because no player or video
     * is set.
     */
    private void startPlay() {
        viewSuper.setVisibility(View.GONE);
        if (player == null) return;
        if (selectVideo == null) return;
        // Controls are hidden while play starts and shown again right after.
        player.setHideControl(true);
        player.setTitle(selectVideo.getVideoTitle() + "").
                play(url,progrescnum);
        player.setHideControl(false);
        // Reset so that a later video starts at 0 unless videoPlay loads a saved position.
        progrescnum = 0;
    }
    /**
     * Picks the source for the given video and a resume position, then starts playback through
     * startPlay.
     */
    private void videoPlay(Video currentPlayVideo) {
        isPrepared = false;
        selectVideo = currentPlayVideo;
        if (selectVideo != null && player!=null ) {
            player.isPlaying();
        }
        dbManager.Open();
        VideoCacheT videoCacheT =dbManager.SelectBySectionId(String.valueOf(currentPlayVideo.getId()));
        // A section row with down status "1" counts as downloaded; its stored play time is parsed
        // as an int, so a non-numeric value throws NumberFormatException.
        if(videoCacheT != null && videoCacheT.getSection_down_status()!=null && videoCacheT.getSection_down_status().equals("1")){
            progrescnum =Integer.parseInt(videoCacheT.getSection_paly_time());
            //本地播放
            File file = CommonUtils.getVideoFile(videoCacheT.getSection_name());
            if (file.exists()){
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                    String urls = String.valueOf(uri);
                    url = urls.substring(0, urls.lastIndexOf("/") + 1) + videoCacheT.getSection_name() + ".mp4";
                } else {
                    url = "file://" + videoCacheT.getSection_down_over_url();
                }
                startPlay();
            }else{
                //在线播放
                url =selectVideo.getVideoUrl().replace("tk","s1.v");
                startPlay();
            }
        }else {
            // Counts an online-play analytics event before streaming.
            CountEvent countEvent = new CountEvent("onlineplay");
            countEvent.addKeyValue("onlineplay", "ZkLiveReviewActivity");
            JAnalyticsInterface.onEvent(this, countEvent);
            // The resume position comes from the in-memory VideoDown record that onStop keeps up
            // to date.
            VideoDown videodown = DemoApplication.getInstance().getVideodown(selectVideo.getId());
            if(videodown!=null)
                progrescnum = DemoApplication.getInstance().getVideodown(selectVideo.getId()).getPlaytime();
            //网络播放
            url =selectVideo.getVideoUrl().replace("tk","s1.v");
            startPlay();
        }
    }

    /**
     * Both the placeholder and the player get one third of the window height; for example, a 1920
     * px window gives 640 px.
     */
    private void initPlayer() {
        player = (ValnoVel) findViewById(R.id.view_super_player);
        viewSuper.getLayoutParams().height = CustomUtils.getWindowsHeigh(this) / 3;
        viewSuper.requestLayout();
        player.getLayoutParams().height = CustomUtils.getWindowsHeigh(this) / 3;
        player.requestLayout();
        player.setNetChangeListener(true)//监听网络状态
                .setOnNetChangeListener(this)//网络状态改变监听
                .onPrepared(new ValnoVel.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        // Marks playback as ready for saveVideoRecord and hides the back icon.
                        player.isPauseOrResume = false;
                        isPrepared = true;
                        ivLiveReviewBack.setVisibility(View.GONE);
                    }
                })//播放准备就绪监听
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                        // 播放完成

                        if (!isWifi) {
                            videoTimer.pauseTimer(true);
                            return;
                        }

                        isNext = true;
                    }
                })//播放完成回调
                .onInfo(new ValnoVel.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        // 视频信息
                    }
                })//视频信息回调
                .onError(new ValnoVel.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                        // 视频错误信息
                    }
                })//视频播放失败回调
                .setTitle("视频播放");
        player.setScaleType("fitXY");
        player.setPlayerWH(0, player.getMeasuredHeight());
        User mAccount = DemoApplication.getInstance().getAccount();
        if (mAccount != null && mAccount.getDialMSg() != null) {
            String url;
            if (mAccount != null && mAccount.getDialMSg() != null && mAccount.getDialMSg().getVideoLogo() != null) {
                url = mAccount.getDialMSg().getVideoLogo();
            } else {
                url = mAccount.getDialMSg().getLogo();
            }
            // The top background gets the default drawable whenever the account has a dial
            // message.
            ImageView imageView = (ImageView) player.getView(R.id.app_video_topbg);
            StaticUtils.setImageDrawabl(imageView, R.drawable.home_default);
        }
    }


    @Override
    public void onWifi() {
        isWifi = true;
    }

    @Override
    public void onMobile() {
        isWifi = false;
    }

    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Page timing for analytics ends here and restarts in onResume.
        JAnalyticsInterface.onPageEnd(LiveReviewActivity.this, this.getClass().getCanonicalName());
        if (player != null) {
            // Progress is saved before the player is paused, so the position read is still
            // current.
            saveProgress();
            player.onPause();
        }
    }
    /**
     * Time stamp of the last resume or saveProgress call; readTime is the milliseconds since then,
     * and the stamp is reset even when nothing is stored.
     */
    private long isTimeOut = System.currentTimeMillis();
    private void saveProgress() {
        // A video must be selected with a position above 0, and a user and course list must exist,
        // before a record is stored.
        if (selectVideo != null && player != null && player.getCurrentPosition() > 0) {
            User user = DemoApplication.getInstance().getAccount();
            if (user != null && mLiveCourseList != null && mLiveCourseList.size() > 0) {
                ReadVideoRecord mReadVideoRecord = new ReadVideoRecord();
                mReadVideoRecord.setUserId(user.getId());
                mReadVideoRecord.setItemId(itemId);
                mReadVideoRecord.setVideoId(selectVideo.getId());//视频id
                // Both of these ids come from the first course entry, not from the selected video.
                mReadVideoRecord.setSubcourseId(mLiveCourseList.get(0).getCourseId());
                mReadVideoRecord.setMateriaProperId(mLiveCourseList.get(0).getItemsId());
                mReadVideoRecord.setVideoName(selectVideo.getVideoTitle());
                mReadVideoRecord.setReadTime((int) (System.currentTimeMillis() - isTimeOut));
                mReadVideoRecord.setReadAllTime(player.getCurrentPosition());
                mReadVideoRecord.setAllTime(player.getDuration());
                // New records are stored with upload state 0.
                mReadVideoRecord.setUpLoadState(0);
                ReadVideoRecordUtils mReadVideoRecordUtils = new ReadVideoRecordUtils();
                mReadVideoRecordUtils.insert(mReadVideoRecord);
            }
        }
        isTimeOut = System.currentTimeMillis();
    }
    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(LiveReviewActivity.this, this.getClass().getCanonicalName());
        isTimeOut = System.currentTimeMillis();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            if (selectVideo != null) {
                // The position is written as a string to the section row; videoPlay parses it back
                // as the start position when the video is downloaded.
                progrescnum = player.getCurrentPosition();
                dbManager.Open();
                dbManager.UpdataBySectionId(String.valueOf(selectVideo.getId()),String.valueOf(progrescnum));
            }
            player.onDestroy();
        }
        dbManager.Close();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (player != null && player.onBackPressed()) {
            return;
        }
        isFinish = true;
        super.onBackPressed();
    }
    @Override
    protected void onStop() {
        // Keeps the in-memory resume position that videoPlay reads for online play: an existing
        // VideoDown gets the new play time, and otherwise VideoDownSave creates one.
        if(selectVideo != null && player!=null){
            progrescnum = player.getCurrentPosition();
            VideoDown video = DemoApplication.getInstance().getVideodown(selectVideo.getId());
            if(video!= null ){
                video.setPlaytime(progrescnum);
                DemoApplication.getInstance().setVideodown(selectVideo.getId(),video);
            }
            else
                VideoDownSave(false);
        }
        super.onStop();
    }
    /**
     * Stores a VideoDown for the selected video with the current progrescnum; a video without an
     * id stores nothing.
     */
    public void VideoDownSave(boolean isDownOver){

        VideoDown videodown = new VideoDown();
        if (selectVideo != null &&selectVideo.getId()!=null){
            videodown.setVid(selectVideo.getId());
            videodown.setCacheState(isDownOver);
            videodown.setPlaytime(progrescnum);
            videodown.setPath(selectVideo.getVideoUrl().replace("tk", "s1.v"));
            // The stored name is the video id plus ".mp4", and the path uses the same URL rewrite
            // as online play.
            videodown.setVname(selectVideo.getId()+".mp4");
            DemoApplication.getInstance().setVideodown(selectVideo.getId(),videodown);
        }
    }
    @Override
    public void finish() {
        if (selectVideo != null) {
            int time = 0;
            // Seconds are sent only while playing; a paused or missing player reports 0.
            if (player != null && player.isPlaying()) {
                time = player.getCurrentPosition() / 1000;//毫秒转成秒
            }
            CustomUtils.SetVideoRecord(this, time, selectVideo.getId());
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
