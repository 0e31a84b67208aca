/*
 * Shows recorded live-session videos for the course named by the "courseId" extra, with a player
 * above the list. init opens the database and builds the loading helper. When a default course
 * exists, it sets up the player and calls getAllVideo, which fetches the grouped video list, keeps
 * only groups belonging to that course's sub-courses, and fills the adapter with the remembered
 * group or the first one. Tapping a row marks it, unmarks the previous row and passes the Video to
 * playvideo, which sets url and progrescnum and then calls startPlay. Playback positions are saved
 * again on stop, destroy and finish.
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
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.live.LiveReviewRsBean;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.live.VideoDown;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CommonUtils;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lxj.xpopup.XPopup;
import com.ruffian.library.RTextView;
import com.squareup.okhttp.Request;
import com.valnovel.library.ValnoVel;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职考-直播回顾
 */
public class ZkLiveReviewActivity extends Activity implements ValnoVel.OnNetChangeListener {

    @BindView(R.id.view_superv)
    View viewSuper;
    @BindView(R.id.load_view)
    View loadView;
    @BindView(R.id.rv_live_review)
    RecyclerView rvLiveReview;
    @BindView(R.id.tv_live_review_title)
    TextView tvLiveReviewTitle;
    @BindView(R.id.iv_live_review_back)
    ImageView ivLiveReviewBack;
    @BindView(R.id.rtv_live_review_cut_course)
    RTextView rtvLiveReviewCutCourse;
    @BindView(R.id.ll_live_review_state)
    LinearLayout llLiveReviewState;
    private ICourse iCourse = new CourseImpl();
    private Course deftCourse = DemoApplication.getInstance().getDeftCourse();
    /**
     * Sent as "materiaProperId" with every list request; it is never reassigned in this class.
     */
    private int selbxtype = 4;
    private ValnoVel player;
    private LoadingHelper loadingHelper;
    private LiveReviewAdapter liveReviewAdapter;
    /**
     * Rebuilt on each getAllVideo call, so retries always send the current course id.
     */
    private Map<String, String> pMap = null;
    /**
     * Groups left after filtering by the current course; cleared before each refill and also fed
     * to the course-choice popup.
     */
    private List<LiveReviewRsBean.VBean> vBeans = new ArrayList<>();
    /**
     * Adapter index of the row currently marked as selected, or -1 when none is marked.
     */
    private int lastPosition = -1;
    /**
     * Play address that playvideo computes and startPlay reads; it is assigned before every
     * startPlay call.
     */
    private String url = "";
    /**
     * Start position handed to play; taken from the cache row or the in-memory record, zeroed once
     * passed to the player, and overwritten with the current position on stop and destroy.
     */
    int progrescnum = 0;
    private DBManager dbManager;
    /**
     * Compared as a string with each CourseNew id in getOneMajorVideo.
     */
    private String courseId;

    /**
     * Creates the adapter on first use, attaching a vertical layout manager and the row-click
     * handler; later calls return the same instance.
     */
    private LiveReviewAdapter getAdapter() {
        if (liveReviewAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvLiveReview.setLayoutManager(layoutManager);
            rvLiveReview.setNestedScrollingEnabled(false);
            liveReviewAdapter = new LiveReviewAdapter(null);
            liveReviewAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            liveReviewAdapter.isFirstOnly(false);
            liveReviewAdapter.bindToRecyclerView(rvLiveReview);
            liveReviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A row with state 4 plays at once. Otherwise it plays only through the
                    // purchase map for its sub-course, and a null map calls CustomUtils.GetBug
                    // instead.
                    Video videosBean = (Video) liveReviewAdapter.getItem(position);
                    Map<String, Integer> pBuyMap = DemoApplication.getInstance().getMateriaBuy(videosBean.getSubcourseId());
                    if (videosBean.getState().equals(4)) {
                        // Tapping the row that is already selected does nothing, so the running
                        // video is not restarted.
                        if (((Video) liveReviewAdapter.getItem(position)).isSelect()) {
                            return;
                        }
                        ((Video) liveReviewAdapter.getItem(position)).setSelect(true);
                        liveReviewAdapter.notifyItemChanged(position);
                        // Unmarks the previous row so that only one row shows as selected.
                        if (lastPosition != -1) {
                            ((Video) liveReviewAdapter.getItem(lastPosition)).setSelect(false);
                            liveReviewAdapter.notifyItemChanged(lastPosition);
                        }
                        playvideo(videosBean);
                        // lastPosition is updated only after playvideo, so the old index is still
                        // available for the unmarking above.
                        lastPosition = position;
                    } else if (pBuyMap != null) {
                        // Each key is matched against materiaProper by substring in both
                        // directions: key "ab" matches "abc", and key "abc" matches "ab".
                        for (String mKey : pBuyMap.keySet()) {
                            if (videosBean.getMateriaProper().indexOf(mKey) > -1 || mKey.indexOf(videosBean.getMateriaProper()) > -1) {
                                if (((Video) liveReviewAdapter.getItem(position)).isSelect()) {
                                    return;
                                }
                                ((Video) liveReviewAdapter.getItem(position)).setSelect(true);
                                liveReviewAdapter.notifyItemChanged(position);
                                if (lastPosition != -1) {
                                    ((Video) liveReviewAdapter.getItem(lastPosition)).setSelect(false);
                                    liveReviewAdapter.notifyItemChanged(lastPosition);
                                }
                                playvideo(videosBean);
                                lastPosition = position;
                                return;
                            }
                        }
                        CustomUtils.GetBug(ZkLiveReviewActivity.this);
                    } else {
                        CustomUtils.GetBug(ZkLiveReviewActivity.this);
                    }
                }
            });
        }
        return liveReviewAdapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to follow setContentView so the bound views exist before init uses
        // loadView and rvLiveReview.
        setContentView(R.layout.activity_live_review);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    void init() {
        courseId = getIntent().getStringExtra("courseId");
        dbManager = new DBManager(this);
        dbManager.Close();
        // Leaves the database open for playvideo and onDestroy, which also call Open before they
        // use it.
        dbManager.Open();
        loadingHelper = new LoadingHelper(this, loadView);
        // Retry repeats the whole fetch, including the loading view and the network check.
        loadingHelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                getAllVideo();
            }
        });
        // With no default course, no request is sent and player stays null; the lifecycle methods
        // below check for that.
        if (deftCourse == null) {
            return;
        }
        initPlayer();
        getAllVideo();
    }

    private void showPop() {
        // Does nothing until a successful fetch has filled vBeans.
        if (vBeans == null || vBeans.size() <= 0) {
            return;
        }
        new XPopup.Builder(this)
                .asCustom(new LiveReviewChooseCoursePopup(this, vBeans, new LiveReviewChooseCoursePopup.OnConfirmListener() {

                    @Override
                    public void onConfirm(LiveReviewRsBean.VBean vBean) {
                        // The chosen group id is saved so the next getAllVideo preselects the same
                        // group.
                        SPUtils.getInstance().put(Config.LIVE_REVIEW_SELECTED_COURSE_ID, vBean.getId());
                        tvLiveReviewTitle.setText(vBean.getName());
                        getAdapter().setNewData(vBean.getVideos());
                        // Reset because the old index refers to the previous list, and unmarking
                        // it in the new data would clear the wrong row.
                        lastPosition = -1;
                    }
                }))
                .show();
    }

    /**
     * 获取直播回放数据
     */
    public void getAllVideo() {
        // Request parameters are the default course id and selbxtype, both sent as strings.
        pMap = new HashMap<String, String>();
        pMap.put("courseId", "" + deftCourse.getId());
        pMap.put("materiaProperId", "" + selbxtype);
        loadingHelper.showLoading();
        // When offline, the error view shows at once and no request is made; its retry calls this
        // method again.
        if (CustomUtils.isNetWorkConnected(this)) {
            iCourse.CourseMethods(
                    Config.EduLiveVidoesList
                    , pMap, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            loadingHelper.showError("");
                        }

                        @Override
                        public void onResponse(String response) {
                            // Loading is hidden before parsing. Any exception thrown while parsing
                            // or filling the list is printed and shows the error view.
                            loadingHelper.HideLoading(View.GONE);
                            try {
                                if (response != null && !response.equals("")) {
                                    LiveReviewRsBean liveReviewRsBean = JsonUtils.deserialize(response, LiveReviewRsBean.class);
                                    // Status "1" fills the list, "2000" shows the empty view, and
                                    // any other status shows the error view.
                                    switch (liveReviewRsBean.getS()) {
                                        case "1":
                                            // A status of 1 with an empty v list shows the empty
                                            // view.
                                            if (liveReviewRsBean.getV().size() > 0) {
                                                vBeans.clear();
                                                getOneMajorVideo(liveReviewRsBean);
                                                // Falls back to the first group when the saved id is
                                                // not in vBeans. For saved id 7 with groups [3, 7],
                                                // index 1 is picked; for saved id 9, index 0 is
                                                // used.
                                                int defaultSelected = 0;
                                                if (vBeans.size() <= 0) {
                                                    loadingHelper.showEmptyData(getString(R.string.live_no_livevideo));
                                                } else {
                                                    llLiveReviewState.setVisibility(View.VISIBLE);
                                                    for (int i = 0; i < vBeans.size(); i++) {
                                                        if (SPUtils.getInstance().getInt(Config.LIVE_REVIEW_SELECTED_COURSE_ID) == vBeans.get(i).getId()) {
                                                            defaultSelected = i;
                                                            break;
                                                        }
                                                    }
                                                    // The title and the rows always come from the same
                                                    // group index, so they stay consistent.
                                                    tvLiveReviewTitle.setText(vBeans.get(defaultSelected).getName());
                                                    getAdapter().setNewData(vBeans.get(defaultSelected).getVideos());
                                                }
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
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingHelper.showError("");
                            }
                        }
                    });
        } else {
            loadingHelper.showError("");
        }
    }

    /**
     * 获取一个专业下的视频
     */
    private void getOneMajorVideo(LiveReviewRsBean liveReviewRsBean) {

        // Finds the CourseNew whose id equals courseId and joins its sub-course ids with "||". It
        // then appends to vBeans each group whose id occurs in that string. For example,
        // sub-courses 12 and 34 give "12||34||", so group 12 is kept and group 56 is dropped.
        List<CourseNew> courseNewsList = DemoApplication.getInstance().getCourseNewList();  //获取全部的课程(专业科目)

        // Stays empty when no course matches; then nothing is kept and getAllVideo shows the empty
        // view.
        List<CourseNew> subCourses = new ArrayList<>();
        for (CourseNew courseNew : courseNewsList) {
            if (String.valueOf(courseNew.getId()).equals(courseId)) {
                subCourses = courseNew.getSubCourses();
                break;
            }
        }
        // （拼当前登录的课程数据）
        String currentSubCourses = "";
        for (CourseNew subCourse : subCourses) {
            currentSubCourses += subCourse.getSubCourseId() + "||";
        }

        List<LiveReviewRsBean.VBean> vBeanList = liveReviewRsBean.getV();
        for (LiveReviewRsBean.VBean vBean : vBeanList) {
            int subCourseId = vBean.getId();
            if (("||" + currentSubCourses).contains("||" + subCourseId + "||")) {
                vBeans.add(vBean);
            }
        }
    }

    private void startPlay() {
        // The placeholder is hidden even when nothing can be played because player or selectVideo
        // is null.
        viewSuper.setVisibility(View.GONE);
        if (player != null && selectVideo != null) {
            player.setHideControl(true);

            player.setTitle("" + selectVideo.getVideoTitle()).play(url, progrescnum);
            player.setHideControl(false);
            // Reset so that a later video with no saved position starts from the beginning.
            progrescnum = 0;
        }
    }


    // 播放
    Video selectVideo;

    /**
     * Plays the local copy only when the cache row's down status equals "1". Every other case logs
     * an online-play analytics event and streams the video.
     */
    private void playvideo(Video videosBean) {
        selectVideo = videosBean;
        dbManager.Open();
        // Cache rows are looked up by the video id converted to a string.
        VideoCacheT cache_item = dbManager.SelectBySectionId(String.valueOf(videosBean.getId()));
        if (cache_item == null || cache_item.getSection_down_status() == null
                || !cache_item.getSection_down_status().equals("1")) {
            // 在线播放上报
            CountEvent countEvent = new CountEvent("onlineplay");
            countEvent.addKeyValue("onlineplay", "ZkLiveReviewActivity");
            JAnalyticsInterface.onEvent(this, countEvent);
            // 在线播放
            if (DemoApplication.getInstance().getVideodown(selectVideo.getId()) != null) {
                // Resumes from the in-memory record that onStop saved for this id, if there is
                // one.
                progrescnum = DemoApplication.getInstance().getVideodown(selectVideo.getId()).getPlaytime();
            }
            // The streaming address is the video URL with every "tk" replaced by "s1.v";
            // VideoDownSave stores the same rewrite.
            url = selectVideo.getVideoUrl().replace("tk", "s1.v");
            startPlay();
        } else {
            // The cached position is stored as text and must be a decimal integer, or parseInt
            // throws NumberFormatException.
            progrescnum = Integer.parseInt(cache_item.getSection_paly_time());
            String videoName = cache_item.getSection_name();
            File file = CommonUtils.getVideoFile(videoName);
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", file);
                    String string = String.valueOf(uri);
                    String strStart = string.substring(0, string.lastIndexOf("/") + 1);
                    url = strStart + cache_item.getSection_name() + ".mp4";
                } else {
                    url = "file://" + cache_item.getSection_down_over_url();
                }
                startPlay();
            } else {
                // If the cached file is gone, playback falls back to streaming but still starts
                // from the cached position.
                url = selectVideo.getVideoUrl().replace("tk", "s1.v");
                startPlay();
            }
        }
    }

    /**
     * 初始化player
     */
    private void initPlayer() {
        player = findViewById(R.id.view_super_player);
        // The placeholder and the player are both set to a third of the window height; for
        // example, 1920 px gives 640 px each.
        viewSuper.getLayoutParams().height = CustomUtils.getWindowsHeigh(this) / 3;
        viewSuper.requestLayout();
        player.getLayoutParams().height = CustomUtils.getWindowsHeigh(this) / 3;
        player.requestLayout();
        player.setNetChangeListener(true)//设置监听手机网络状态变化
                .setOnNetChangeListener(this)//实现网络状态变化监听
                .onPrepared(new ValnoVel.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        // The activity's own back icon is hidden once playback is prepared.
                        ivLiveReviewBack.setVisibility(View.GONE);
                    }
                })//播放器准备完成时触发
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                    }
                })//视频播放完成回调
                .onInfo(new ValnoVel.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {

                    }
                })//播放器的各种状态
                .onError(new ValnoVel.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {

                    }
                })//监听播放失败的回调
                .setTitle("视频播放");//设置视频的title
        player.setScaleType("fitXY");//设置拉伸类型
        player.setPlayerWH(0, player.getMeasuredHeight());//设置宽高
        // 播放默认背景
        final User account = DemoApplication.getInstance().getAccount();
        if (null != account && null != account.getDialMSg()) {
            if (null != account.getDialMSg().getVideoLogo()) {
                String logo = account.getDialMSg().getVideoLogo();
            } else {
                String logo = account.getDialMSg().getLogo();
            }
            // The top background is set to home_default only when the account and its dial message
            // both exist.
            StaticUtils.setImageDrawabl((ImageView) player.getView(R.id.app_video_topbg), R.drawable.home_default);
        }
    }


    @Override
    public void onWifi() {

    }

    @Override
    public void onMobile() {

    }

    @Override
    public void onDisConnect() {
        // Wi-Fi and mobile changes are ignored; only losing the network shows a toast.
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    // ====播放器生命周期====

    @Override
    protected void onPause() {
        super.onPause();
        // Page analytics end and the player pauses together; onResume reverses both.
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            if (selectVideo != null) {
                // The position is read before player.onDestroy and saved to this video's cache
                // row. The database is closed last even when there is no player.
                progrescnum = player.getCurrentPosition();
                dbManager.Open();
                dbManager.UpdataBySectionId(String.valueOf(selectVideo.getId()), String.valueOf(progrescnum));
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
        // The player handles Back first, and the activity only handles it when the player returns
        // false.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Saves the current position into this video's in-memory record, creating the record with
        // VideoDownSave when none exists, so the next playvideo for the same id resumes there.
        if (selectVideo != null && player != null) {
            progrescnum = player.getCurrentPosition();
            VideoDown VideoDown = DemoApplication.getInstance().getVideodown(selectVideo.getId());
            if (VideoDown != null) {
                VideoDown.setPlaytime(progrescnum);
                DemoApplication.getInstance().setVideodown(selectVideo.getId(), VideoDown);
            } else {
                VideoDownSave(false);
            }
        }
        super.onStop();
    }

    /**
     * Builds a new record holding the given cache flag, progrescnum, the rewritten streaming URL
     * and the name id + ".mp4", then stores it under the video id. It returns without storing when
     * there is no video or no id.
     */
    public void VideoDownSave(boolean b) {
        VideoDown videodown = new VideoDown();
        if (selectVideo == null || selectVideo.getId() == null) {
            return;
        }
        videodown.setVid(selectVideo.getId());
        videodown.setCacheState(b);
        videodown.setPlaytime(progrescnum);
        videodown.setPath(selectVideo.getVideoUrl().replace("tk", "s1.v"));
        videodown.setVname(selectVideo.getId() + ".mp4");
        DemoApplication.getInstance().setVideodown(selectVideo.getId(), videodown);
    }

    @Override
    public void finish() {
        if (selectVideo != null) {
            // Records the position in seconds, or 0 when the player is not playing; a position of
            // 65000 gives 65.
            CustomUtils.SetVideoRecord(
                    ZkLiveReviewActivity.this,
                    player != null && player.isPlaying() ? player.getCurrentPosition() / 1000 : 0
                    , selectVideo.getId());
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI, which needs them to complete share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_live_review_back, R.id.rtv_live_review_cut_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_live_review_back:
                // Goes through the overridden finish, so the viewing record is written before
                // closing.
                ZkLiveReviewActivity.this.finish();
                break;
            case R.id.rtv_live_review_cut_course:
                showPop();
                break;
        }
    }
}
