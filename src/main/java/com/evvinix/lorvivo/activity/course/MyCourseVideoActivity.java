/*
 * Plays the videos of one sub-course: it fetches the chapter-and-video list from the server,
 * restores or starts playback in a ValnoVel, and shows a catalog page and a PPT page in a
 * ViewPager. Control starts in init, runs through getAllVideo to playVideo and StartPlayer, and
 * returns through the player's completion callback (auto-advance) or the adapter's click listener
 * (manual choice). Playback position is kept locally through ReadVideoRecord on pause, and watched
 * time plus the VideoTimer count are uploaded to the server on pause, on switching video and on
 * back exit. The fields currentVideo, url, readAllTime, allTime, isNext, isPrepared and the
 * adapter's selected group/child positions are the shared state that ties these paths together.
 */
package com.evvinix.lorvivo.activity.course;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.PersonalSettingActivity;
import com.evvinix.lorvivo.adapter.course.MyCourseVideoAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.dialog.LoadingDialog;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.dialog.VideoDownPop;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CommonUtils;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.SharedPreferencesUtil;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.VideoTimer;
import com.evvinix.lorvivo.widget.PinnedHeaderExpandableListView;
import com.evvinix.lorvivo.widget.ui.FeedbackPopMenu;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.ruffian.library.RTextView;
import com.squareup.okhttp.Request;
import com.valnovel.library.ValnoVel;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：课程视频
 */
public class MyCourseVideoActivity extends FragmentActivity
        implements  ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        ValnoVel.OnNetChangeListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener, ValnoVel.OnBackClickListener, ValnoVel.OnPauseOrResumeClickListener {


    //操作列表
    @BindView(R.id.rl_my_course_video_catalog)
    RelativeLayout rlMyCourseVideoCatalog;
    /**
     * Title text of the catalog tab; onPageSelected makes it bold at 16sp when page 0 is shown and
     * plain at 14sp otherwise.
     */
    @BindView(R.id.tv_my_course_video_catalog)
    TextView tvMyCourseVideoCatalog;
    /**
     * Indicator under the catalog tab, shown only while page 0 is selected.
     */
    @BindView(R.id.rtv_my_course_video_catalog)
    RTextView rtvMyCourseVideoCatalog;
    @BindView(R.id.rl_my_course_video_ppt)
    RelativeLayout rlMyCourseVideoPPT;
    @BindView(R.id.tv_my_course_video_ppt)
    TextView tvMyCourseVideoPPT;
    /**
     * Indicator under the PPT tab, shown only while page 1 is selected.
     */
    @BindView(R.id.rtv_my_course_video_ppt)
    RTextView rtvMyCourseVideoPPT;

    //课程类型
    int mType = 0;
    /**
     * Sub-course passed in the intent extras; with a non-zero mType it is what makes init load the
     * video list, and it is also handed to VideoDownPop.
     */
    Course subCourse;
    //缓存及消息
    @BindView(R.id.vidos_listcahe)
    TextView tvDownload;
    @BindView(R.id.load_view)
    View loadView;
    //加载
    LoadingHelper loadingHelper;
    //数据库
    private DBManager dbManager;
    //播放器
    @BindView(R.id.rl_course_video_replay)
    RelativeLayout rlCourseVideoReplay;
    @BindView(R.id.view_superv)
    View vSuper;
    /**
     * Player view found in initPlayer; playVideo, saveVideoRecord and onDestroy dereference it, so
     * it must be set before any video plays.
     */
    private ValnoVel player;
    /**
     * Screen width in pixels, read once in init; every 16:9 height in this class is derived from
     * it.
     */
    private int windowWidth = 0;
    /**
     * Address that StartPlayer hands to the player; playVideo rewrites it for every video, as a
     * local file or content URI when a finished download exists and as a network URL otherwise.
     */
    private String url = "";
    private PopGg popGg;
    /**
     * Item id from the extras; sent to the list and upload requests and used as the key for local
     * ReadVideoRecord lookups.
     */
    int itemId;
    //课程列表和过滤
    private List<Course> listCourses = new ArrayList<>();
    /**
     * Request parameters of the latest list fetch, rebuilt on each getAllVideo call.
     */
    private Map<String, String> pMap = null;
    private ICourse iCourse = new CourseImpl();

    private SweetAlertDialog.OnSweetClickListener cancelListener = null;

    private SweetAlertDialog.OnSweetClickListener confirmListener = null;

    @BindView(R.id.vp_my_course_video)
    ViewPager vpMyCourseVideo;

    private CommonPagerAdapter commonPagerAdapter;

    private List<Fragment> fragments = new ArrayList<>();

    private VideoCourseCatalogFragment videoCourseCatalogFragment;

    private VideoCoursePPTFragment videoCoursePPTFragment;

    private List<String> tabName = new ArrayList<>();

    /**
     * Resume position in milliseconds passed to player.play; taken from a stored ReadVideoRecord,
     * or 0 for a fresh or replayed video.
     */
    private int readAllTime = 0;
    /**
     * Total duration in milliseconds of the stored record for the current video, or 0 when none
     * was found; StartPlayer only uses it to decide whether to step back from the end.
     */
    private int allTime;

    /**
     * Set when the completion callback moves on by itself; saveVideoRecord then reports the full
     * duration as watch time, and onSuccess clears it after that upload.
     */
    private boolean isNext = false;

    //是否是wifi连接
    private boolean isWifi = true;

    /**
     * Read from the extras under "from"; nothing else in this class reads it.
     */
    int from;

    /**
     * Set by onBackClick so the onPause that follows finish() skips a second upload of the same
     * study time.
     */
    private boolean isFinish = false;
    /**
     * Timestamp in milliseconds of the last resume or saveProgress call; saveProgress stores
     * the time since then as read time and resets it.
     */
    private long isTimeOut;
    private VideoDownPop videoDownPop;

    /**
     * Study-time counter; it is restarted and paused for each new video, resumed in onPrepared,
     * and its count is sent as recordTime.
     */
    private VideoTimer videoTimer = new VideoTimer();

    /**
     * Video now loaded in the player; playVideo builds its network URL from this field, so callers
     * assign it before calling playVideo.
     */
    private Video currentVideo;

    private LoadingDialog loadingDialog;
    /**
     * False from the start of playVideo until the player's onPrepared fires; while false no upload
     * is made and back exits at once.
     */
    private boolean isPrepared = false;
    private ICourse icCourse;
    /**
     * Sub-course id sent to the server and stored in local records; copied from subCourse in init.
     */
    private int courseId = 0;

    /**
     * Course type sent as materiaProperId; copied from mType in init.
     */
    private int classType = 0;

    /**
     * Inflates the layout and binds the ButterKnife views before init, because init and everything
     * it calls reach the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_mycoursevoides);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Builds the screen in a fixed order: extras first (they decide whether a list is fetched),
     * then width, pager, downloader, DB and loader, then the list request, then the player, then
     * the timer. playVideo dereferences player, so initPlayer must have run by the time the list
     * response is handled.
     */
    void init() {
        loadingDialog = new LoadingDialog(this);

        initExtras();

        windowWidth = CustomUtils.getWindowsWidth(this);

        initViewPager();

        // The FileDownloader service may not be bound yet, so the single-network-thread limit is
        // applied after binding completes or at once when it already is.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().setMaxNetworkThreadCount(1);
                }
            });
        } else {
            FileDownloader.getImpl().setMaxNetworkThreadCount(1);
        }

        popGg = new PopGg(this, 1);

        loadingHelper = new LoadingHelper(this, loadView);
        dbManager = new DBManager(this);
        dbManager.Open();

        // Retry on the error view runs the same list request again with the same courseId and
        // classType.
        loadingHelper.setListener(new LoadingHelper.LoadingListener() {

            @Override
            public void OnRetryClick() {
                getAllVideo();
            }
        });

        // Without a sub-course and a non-zero type nothing is fetched; for example a missing or
        // unparsable "Type" extra leaves mType at 0 and the list stays empty.
        if (subCourse != null && mType != 0) {
            courseId = subCourse.getId();
            classType = mType;
            getAllVideo();
        }

        initPlayer();

        // Starts the read-time window that the first saveProgress measures against.
        isTimeOut = System.currentTimeMillis();

        videoTimer.startTimer();
    }

    /**
     * Asks for external storage read and write access as one combined result; a denial without
     * "don't ask again" only shows a warning toast, and playback goes on either way.
     */
    private void checkUserPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEachCombined(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (!permission.granted && permission.shouldShowRequestPermissionRationale) {
                            // 拒绝了权限但未选择不再询问
                            ToastUtils.showShort("您拒绝了部分权限可能会导致应用出现异常");
                        }
                    }
                });
    }

    /**
     * Builds the two-page pager (catalog at position 0, PPT at position 1) and wires tab styling
     * to page changes.
     */
    private void initViewPager() {

        checkUserPermission();
        // These locals shadow the fields of the same name; the fields are assigned from the
        // adapter at the end of this method.
        VideoCourseCatalogFragment videoCourseCatalogFragment = new VideoCourseCatalogFragment();

        VideoCoursePPTFragment videoCoursePPTFragment = new VideoCoursePPTFragment();

        fragments.add(videoCourseCatalogFragment);
        fragments.add(videoCoursePPTFragment);

        tabName.add("目录");
        tabName.add("PPT");

        commonPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), tabName, fragments);

        vpMyCourseVideo.setAdapter(commonPagerAdapter);

        // A limit of 2 keeps both pages alive, so the catalog and PPT fragments are not destroyed
        // when the user switches tabs.
        vpMyCourseVideo.setOffscreenPageLimit(2);
        vpMyCourseVideo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each case makes the selected tab bold, colored and 16sp with its indicator
                // visible, and the other plain, gray and 14sp with its indicator hidden.
                switch (position) {
                    case 0:
                        tvMyCourseVideoCatalog.setTextColor(getResources().getColor(R.color.personal_report_analysis));
                        tvMyCourseVideoCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rtvMyCourseVideoCatalog.setVisibility(View.VISIBLE);
                        tvMyCourseVideoCatalog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tvMyCourseVideoPPT.setTextColor(getResources().getColor(R.color.course_gray));
                        tvMyCourseVideoPPT.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rtvMyCourseVideoPPT.setVisibility(View.INVISIBLE);
                        tvMyCourseVideoPPT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                        break;
                    case 1:
                        tvMyCourseVideoCatalog.setTextColor(getResources().getColor(R.color.course_gray));
                        tvMyCourseVideoCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rtvMyCourseVideoCatalog.setVisibility(View.INVISIBLE);
                        tvMyCourseVideoCatalog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tvMyCourseVideoPPT.setTextColor(getResources().getColor(R.color.personal_report_analysis));
                        tvMyCourseVideoPPT.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rtvMyCourseVideoPPT.setVisibility(View.VISIBLE);
                        tvMyCourseVideoPPT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The fields are read back from the adapter by position and cast, so the order in which
        // fragments were added must stay catalog first, PPT second.
        this.videoCourseCatalogFragment = (VideoCourseCatalogFragment) commonPagerAdapter.getItem(0);

        this.videoCoursePPTFragment = (VideoCoursePPTFragment) commonPagerAdapter.getItem(1);


    }

    /**
     * Requests the chapter and video list for the current user, sub-course, type and item, then
     * builds the adapter and the download popup, and picks the first video to play: the one named
     * by a stored record if it is found, otherwise the first video of the first chapter.
     */
    public void getAllVideo() {
        pMap = new HashMap<String, String>();
        pMap.put("userId", "" + DemoApplication.getInstance().getAcountId());
        pMap.put("subCourseId", "" + courseId);
        pMap.put("materiaProperId", "" + classType);
        pMap.put("itemsId", "" + itemId);
        loadingHelper.showLoading();
        iCourse.CourseMethods(Config.EduDiavideoListCopy, pMap, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request shows the error view, whose retry button calls this method
                // again.
                loadingHelper.showError("");
            }

            @Override
            public void onResponse(String response) {
                // The loader is hidden before the checks, so each failure branch below replaces it
                // with its own error or empty view.
                loadingHelper.HideLoading(View.GONE);
                if (response == null || response.equals("")) {
                    loadingHelper.showError("");
                    return;
                }
                // Only a result code of 1 is taken as success; any other code shows the empty
                // message and leaves the previous list in place.
                int result = CustomUtils.ReJsonStr(response);
                if (result != 1) {
                    loadingHelper.showEmptyData("暂无该课程视频信息!");
                    return;
                }
                listCourses = iCourse.listCourseDate(response, true);
                if (listCourses != null) {
                    // The adapter gets the click listener and the PPT fragment, so selecting a row
                    // reaches onVideoClickListener and the PPT page.
                    myCourseVideoAdapter = new MyCourseVideoAdapter(MyCourseVideoActivity.this, listCourses, onVideoClickListener, true, itemId, videoCoursePPTFragment);
                    //提前加载视频列表
                    initVideoDownPop();
                    videoCourseCatalogFragment.setCourseList(myCourseVideoAdapter);

                    boolean isFindRecord = true;

                    // The record is queried with a video id of 0 and the current item id; if one
                    // comes back, its video id is searched for in every chapter.
                    ReadVideoRecord readVideoRecord = new ReadVideoRecordUtils().queryVideoRecord(DemoApplication.getInstance().getAcountId(), 0, itemId);

                    if (readVideoRecord != null) {
                        for (int i = 0; i < listCourses.size(); i++) {
                            for (int j = 0; j < listCourses.get(i).getVideos().size(); j++) {
                                if (listCourses.get(i).getVideos().get(j).getId().equals(readVideoRecord.getVideoId())) {
                                    myCourseVideoAdapter.selgroupPosition = i;
                                    myCourseVideoAdapter.selchildpotions = j;
                                    currentVideo = listCourses.get(i).getVideos().get(j);
                                    // Resume position and duration come from the record.
                                    readAllTime = readVideoRecord.getReadAllTime();
                                    allTime = readVideoRecord.getAllTime();
                                    playVideo(currentVideo);

                                    // The scroll request is posted 200 ms later through EventBus
                                    // with the group and child positions as strings, after
                                    // playback and the catalog list have been set up.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<String,String> map = new HashMap<>();
                                            map.put("group","" + myCourseVideoAdapter.selgroupPosition);
                                            map.put("child","" + myCourseVideoAdapter.selchildpotions);
                                            EventBus.getDefault().post(new MessageEvent("SCROLL_TO_VIDEO_RECORD",map));
                                        }
                                    },200);

                                    isFindRecord = false;
                                    break;
                                }
                            }
                        }
                        // When the recorded video is not in the list, playback falls back to
                        // chapter 0, video 0 from the start.
                        if (isFindRecord && listCourses.size() > 0 && listCourses.get(0).getVideos().size() > 0) {
                            myCourseVideoAdapter.selgroupPosition = 0;
                            myCourseVideoAdapter.selchildpotions = 0;
                            readAllTime = 0;
                            currentVideo = listCourses.get(0).getVideos().get(0);
                            playVideo(currentVideo);
                        }
                    } else if (listCourses.size() > 0 && listCourses.get(0).getVideos().size() > 0) {
                        myCourseVideoAdapter.selgroupPosition = 0;
                        myCourseVideoAdapter.selchildpotions = 0;
                        // Without a record the first video of the first chapter plays from
                        // readAllTime, which is still 0 unless set earlier. Nothing plays when
                        // the list or its first chapter is empty.
                        currentVideo = listCourses.get(0).getVideos().get(0);
                        playVideo(currentVideo);
                    }
                }
            }
        });
    }

    /**
     * Adapter of the catalog list; it holds the selected group and child positions that the
     * completion callback and onSuccess read and write.
     */
    private MyCourseVideoAdapter myCourseVideoAdapter;
    /**
     * Rebuilds the download popup from the current list, sub-course and DB; closing it refreshes
     * the catalog rows. The item id is read again from the intent, with -10 when the extra is
     * absent.
     */
    private void initVideoDownPop() {

        videoDownPop = new VideoDownPop(this, new VideoDownPop.ICourseComfig() {
            @Override
            public void close() {
                if(myCourseVideoAdapter!=null)
                    myCourseVideoAdapter.notifyDataSetChanged();

            }
        }, listCourses, subCourse, dbManager, getIntent().getIntExtra("itemId", -10));
    }
    //点击监听
    @OnClick({R.id.video_suggest, R.id.vidos_ismessg, R.id.vidos_listcahe, R.id.rl_my_course_video_catalog, R.id.rl_my_course_video_ppt, R.id.rl_course_video_replay})
    void Clicked(View view) {
        // Replay restarts the current video from 0 and hides the replay overlay; the two tab rows
        // select their pager pages; feedback opens only for a logged-in account; the cache button
        // checks the "WIFI" preference and, when it is set and the device is not on Wi-Fi, shows
        // the settings prompt instead of the download popup.
        switch (view.getId()) {
            case R.id.rl_course_video_replay:
                readAllTime = 0;
                StartPlayer();
                rlCourseVideoReplay.setVisibility(View.GONE);
                break;
            case R.id.rl_my_course_video_catalog:
                vpMyCourseVideo.setCurrentItem(0);

                break;
            case R.id.rl_my_course_video_ppt:
                vpMyCourseVideo.setCurrentItem(1);
                break;
            case R.id.video_suggest:
                if (DemoApplication.getInstance().getAccount() != null) {
                    new FeedbackPopMenu(this, null, 2).showAsDropDown(findViewById(R.id.video_parent));//反馈
                }
                break;
            case R.id.vidos_ismessg:
                if (popGg == null) {
                    popGg = new PopGg(this, 1);
                }
                popGg.showAsDropDown(view, getString(R.string.main_get_teacher_wechat));
                break;
            case R.id.vidos_listcahe:
                if (SharedPreferencesUtil.getBoolean(this, "WIFI")) {
                    if (CustomUtils.isWifi(this)) {
                        if (videoDownPop != null) {
                            videoDownPop.showAsDropDown(view);
                        }
                    } else {
                        DownloadForWiif();
                    }
                } else {
                    if (videoDownPop != null) {
                        videoDownPop.showAsDropDown(view);
                    }

                }
                break;
        }
    }

    /**
     * 开播放器
     */
    private void StartPlayer() {
        // Hides the cover view and starts the player at url from readAllTime. When the stored
        // duration is known and less than 10 s remain, playback starts 10 s earlier: with allTime
        // 600000 and readAllTime 595000, 5000 is under 10000, so play begins at 585000. The
        // adapter must already exist, because the catalog is refreshed at the end.
        vSuper.setVisibility(View.GONE);
        if (player != null && currentVideo != null) {
            // Controls are hidden while the title and source are set, then shown again once play
            // has been called.
            player.setHideControl(true);

            if (allTime != 0 && allTime - readAllTime < 10 * 1000) {
                readAllTime = Math.max(0, readAllTime - 10 * 1000);
            }

            player.setTitle(currentVideo.getVideoTitle() + "").play(url, readAllTime);
            player.setHideControl(false);
        }

        myCourseVideoAdapter.notifyDataSetChanged();

    }

    /**
     * Chooses where the video is read from and starts it. The timer is restarted and held paused
     * until onPrepared, and isPrepared is cleared so no upload happens for a video that has not
     * loaded yet.
     */
    public void playVideo(Video v) {
        isPrepared = false;
        videoTimer.reStartTimer();
        videoTimer.pauseTimer(true);
        player.isPauseOrResume = false;
        // The DB is opened again before the lookup, so this works even if it was closed elsewhere.
        dbManager.Open();
        VideoCacheT cacheT;
        if (v != null)
            cacheT = dbManager.SelectBySectionId(v.getId() + "");
        else
            cacheT = null;
        // A section counts as downloaded only when its status string equals "1"; any other or
        // missing status plays online.
        if (cacheT != null && cacheT.getSection_down_status() != null && cacheT.getSection_down_status().equals("1")) {
            //下载过了
            //如果该文件存在,播放本地，否则播放网络
            File f = CommonUtils.getVideoFile(cacheT.getSection_name());//去找完整的视频
            // The file is looked up by section name; if it has been deleted, playback falls back
            // to the network URL even though the DB still says downloaded.
            if (f.exists()) {//存在播放本地视频
                //大于24 添加url头
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String parsedUri = String.valueOf(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", f));
                    url = parsedUri.substring(0, parsedUri.lastIndexOf("/") + 1) + cacheT.getSection_name() + ".mp4";
                } else {
                    url = "file://" + cacheT.getSection_down_over_url();
                }
                StartPlayer();
            } else {
                // Spaces are encoded as %20 and every occurrence of "tk" in the address is
                // replaced with "s1.v" before playing.
                url = currentVideo.getVideoUrl().replaceAll(" ", "%20").replace("tk", "s1.v");
                StartPlayer();
            }
        } else {
            //在线播放统计事件onlineplay
            CountEvent countEvent = new CountEvent("onlineplay");
            countEvent.addKeyValue("onlineplay", "MyCourseVideoActivity");
            JAnalyticsInterface.onEvent(this, countEvent);
            url = currentVideo.getVideoUrl().replaceAll(" ", "%20").replace("tk", "s1.v");
            StartPlayer();
        }
    }

    /**
     * 初始化播放视频
     */
    private void initPlayer() {
        // The replay overlay, cover view and player all get a 16:9 height from the width, using
        // integer division first: a width of 1080 gives 1080 / 16 = 67, times 9 = 603 pixels.
        rlCourseVideoReplay.getLayoutParams().height = (windowWidth / 16) * 9;
        rlCourseVideoReplay.requestLayout();
        vSuper.getLayoutParams().height = (windowWidth / 16) * 9;
        vSuper.requestLayout();
        player = (ValnoVel) findViewById(R.id.view_super_player);
        player.getLayoutParams().height = (windowWidth / 16) * 9;
        player.requestLayout();

        player.setIscaletup(new ValnoVel.IScaletupe() {
            @Override
            public void VideoSetting() {
            }
        });
        // Network changes are sent to onWifi, onMobile, onDisConnect and onNoAvailable, which keep
        // isWifi current for the completion callback.
        player.setNetChangeListener(true)//设置监听手机网络是否切换
                .setOnNetChangeListener(this)//实现网络变化回调
                .onPrepared(new ValnoVel.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        // Preparation marks the video as loaded and resumes the study timer that
                        // playVideo left paused.
                        player.isPauseOrResume = false;
                        videoTimer.pauseTimer(false);
                        isPrepared = true;
                    }
                })
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                        // On mobile data there is no auto-advance: the replay overlay appears and
                        // the timer stops.
                        if (!isWifi) {
                            rlCourseVideoReplay.setVisibility(View.VISIBLE);
                            videoTimer.pauseTimer(true);
                            return;
                        }
                        //播放结束后自动下一个 判断是否连续播放
                        int group = myCourseVideoAdapter.selgroupPosition;
                        int position = myCourseVideoAdapter.selchildpotions;
                        if (position >= listCourses.get(group).getVideos().size() - 1) {
                            //如果当前视频为该课程组下最后一个视频
                            if (group >= listCourses.size() - 1) {
                                //如果该课程组为该科目最后一个课程组
                                rlCourseVideoReplay.setVisibility(View.VISIBLE);
                                videoTimer.pauseTimer(true);
                            } else {
                                // Chapters without videos are passed over; if none with videos
                                // follows, the replay overlay appears and the timer stops.
                                int next = group + 1;
                                while (next < listCourses.size() && listCourses.get(next).getVideos().size() == 0) {
                                    next++;
                                }
                                if (next < listCourses.size()) {
                                    //播放下一组第一个视频
                                    isNext = true;
                                    myCourseVideoAdapter.playNext(next, 0);
                                } else {
                                    rlCourseVideoReplay.setVisibility(View.VISIBLE);
                                    videoTimer.pauseTimer(true);
                                }
                            }

                        } else {
                            isNext = true;
                            myCourseVideoAdapter.playNext(group, position + 1);
                        }
                    }
                })
                .onInfo(new ValnoVel.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                })
                .onError(new ValnoVel.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                    }
                })
                .setTitle("视频播放");
        player.setScaleType("fitXY");
        player.setPlayerWH(0, (windowWidth / 16) * 9);
        User account = DemoApplication.getInstance().getAccount();
        if (account != null && account.getDialMSg() != null) {
            if (account.getDialMSg().getVideoLogo() != null) {
                account.getDialMSg().getVideoLogo();
            } else {
                account.getDialMSg().getLogo();
            }

            // For an account with a DialMSg, the player's top background is set to the default
            // home drawable.
            StaticUtils.setImageDrawabl((ImageView) player.getView(R.id.app_video_topbg), R.drawable.home_default);
        }
        player.setOnBackClickListener(this);
        player.setOnPauseOrResumeClickListener(this);
    }

    /**
     * The user's pause or resume in the player also pauses or resumes the study timer, so
     * recordTime only counts time spent playing.
     */
    @Override
    public void OnPauseOrResumeClick(boolean isPause) {
        videoTimer.pauseTimer(isPause);
    }

    /**
     * Builds a fresh course_group row as the pinned header, full width, with its click listener
     * cleared.
     */
    @Override
    public View getPinnedHeader() {
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.course_group, null);

        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setOnClickListener(null);
        return headerView;
    }

    /**
     * A position of -1 means no group is visible and the header keeps its old title; otherwise it
     * shows the name of the first visible chapter.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (firstVisibleGroupPos != -1) {
            Course course = (Course) myCourseVideoAdapter.getGroup(firstVisibleGroupPos);
            TextView textView = (TextView) headerView
                    .findViewById(R.id.course_group_contitle);
            textView.setText(course.getName());
        }
    }

    /**
     * Only isWifi is updated; the completion callback reads it to decide whether to auto-advance.
     */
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
        ToastUtils.showShort("网络链接断开");
    }

    @Override
    public void onNoAvailable() {
        ToastUtils.showShort("无网络链接");
    }

    /**
     * The position is saved locally while the player still reports it, then the player and timer
     * pause. The server upload is skipped when leaving through back, since onBackClick has already
     * started one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
        if (player != null) {
            saveProgress();
            player.onPause();
            videoTimer.pauseTimer(true);
            if(!isFinish)
                saveVideoRecord(false);
        }
    }

    /**
     * Uploads watched seconds and the timer count for currentVideo. Watch time is the full
     * duration after an auto-advance and the current position otherwise, in whole seconds: 125400
     * ms gives 125. Nothing is sent before onPrepared, and the request goes out only while a
     * network is connected. When isBackExit is true, the activity finishes once the upload
     * callback has run.
     */
    public void saveVideoRecord(boolean isBackExit) {

        int watchTime = (isNext ? player.getDuration() : player.getCurrentPosition()) / 1000;
        //上传在线学时
        if (!isPrepared) {
            return;
        }

        loadingDialog.setMessage("学时上传中...");
        loadingDialog.show();

        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<String, String>();
        map.put("watchTime", String.valueOf(watchTime));
        map.put("id", String.valueOf(currentVideo.getId() + ""));
        map.put("userId", "" + DemoApplication.getInstance().getAcountId());
        map.put("courseId", String.valueOf(currentVideo.getCourseId()));
        map.put("itemsId", String.valueOf(itemId));
        map.put("subcourseId", String.valueOf(currentVideo.getSubcourseId()));
        map.put("materiaProper", String.valueOf(currentVideo.getMateriaProper()));
        map.put("recordTime", String.valueOf(videoTimer.getCount()));

        LogUtils.e("count:" + videoTimer.getCount());

        // An empty dlId is sent when no account is logged in.
        map.put("dlId", DemoApplication.getInstance().getAccount() == null ? "" : "" + DemoApplication.getInstance().getAccount().getDlId());

        Log.e("dbc", "watchTime:" + String.valueOf(watchTime));
        Log.e("dbc", "id:" + String.valueOf(currentVideo.getId() + ""));
        Log.e("dbc", "userId:" + DemoApplication.getInstance().getAcountId());
        Log.e("dbc", "courseId " + String.valueOf(currentVideo.getCourseId()));
        Log.e("dbc", "itemsId " + String.valueOf(itemId));
        Log.e("dbc", "subcourseId " + currentVideo.getSubcourseId());
        Log.e("dbc", "materiaProper " + currentVideo.getMateriaProper());
        Log.e("dbc", "recordTime " + String.valueOf(videoTimer.getCount()));
        Log.e("dbc", "dlId " + (DemoApplication.getInstance().getAccount() == null ? "" : DemoApplication.getInstance().getAccount().getDlId()));
        if (CustomUtils.isNetWorkConnected(this)) {
            icCourse.CourseMethods(Config.EduVidoesjlNew, map, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // Both outcomes wait 1 s before dismissing the dialog and finishing. If the
                    // activity is already destroyed or finishing, only the toast is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (MyCourseVideoActivity.this == null || MyCourseVideoActivity.this.isDestroyed() || MyCourseVideoActivity.this.isFinishing()) {
                                    ToastUtils.showShort("学时上传失败");
                                    return;
                                }
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                                ToastUtils.showShort("学时上传失败");
                                if (isBackExit) {
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 1000);
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.e(response);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (MyCourseVideoActivity.this == null || MyCourseVideoActivity.this.isDestroyed() || MyCourseVideoActivity.this.isFinishing()) {
                                    ToastUtils.showShort("学时上传成功");
                                    return;
                                }
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                                ToastUtils.showShort("学时上传成功");
                                if (isBackExit) {
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 1000);

                }
            });
        } else {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (isBackExit) {
                finish();
            }
        }
    }

    /**
     * Back exits at once when nothing has loaded; otherwise the upload runs first and its callback
     * calls finish. isFinish is set first so the following onPause does not upload again.
     */
    @Override
    public void onBackClick() {
        //退出
        isFinish = true;
        if(!isPrepared){
            finish();
            return;
        }

        saveVideoRecord(true);
    }

    /**
     * Restarts the study timer but keeps it paused while the video is unprepared or paused by the
     * user. A download popup that was showing is rebuilt from the current list and shown again
     * under the cache button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
        isTimeOut = System.currentTimeMillis();
        if (player != null) {
            player.onResume();
            videoTimer.reStartTimer();
            videoTimer.pauseTimer((!isPrepared || player.isPauseOrResume));

        }

        if (videoDownPop != null && listCourses != null) {
            if (videoDownPop.IsShowing()) {
                videoDownPop.dimissWindow();
                videoDownPop = null;
                initVideoDownPop();
                videoDownPop.showAsDropDown(tvDownload);
            }
        }

    }

    /**
     * The DB is closed, the player released and the timer stopped before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        dbManager.Close();
        player.onDestroy();
        videoTimer.stopTimer();
        super.onDestroy();
    }

    /**
     * After the player handles the rotation, the replay overlay is resized to 16:9 of the width in
     * portrait and to the full screen height in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                rlCourseVideoReplay.getLayoutParams().height = (windowWidth / 16) * 9;
                rlCourseVideoReplay.requestLayout();
            } else {
                rlCourseVideoReplay.getLayoutParams().height = CustomUtils.getWindowsHeigh(MyCourseVideoActivity.this);
                rlCourseVideoReplay.requestLayout();
            }
        }

    }

    /**
     * Shows a confirm/cancel dialog for downloading while off Wi-Fi; confirm opens
     * PersonalSettingActivity with request code 1, cancel only dismisses, and a touch outside also
     * closes it.
     */
    private void DownloadForWiif() {
        String FreeNetwork = getString(R.string.video_live_video_download_wifi);
        String confirm = getString(R.string.confirm);
        String cancel = getString(R.string.cancel);
        confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                startActivityForResult(new Intent(MyCourseVideoActivity.this, PersonalSettingActivity.class), 1);
                sweetAlertDialog.dismiss();
            }
        };
        cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        };

        SweetAlertDialog sweetAlertDialog = CustomUtils.EduAlertDialog(this, FreeNetwork, cancel, confirm, cancelListener, confirmListener);
        sweetAlertDialog.setCanceledOnTouchOutside(true);
        sweetAlertDialog.show();
    }


    /**
     * 获取Extra
     */
    private void initExtras() {
        // Each key is optional; a missing key leaves the field at its default of null or 0. "Type"
        // is turned into text and parsed, so an Integer 2 becomes "2" and then 2; a value that
        // fails to parse is logged and leaves mType at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("subCourse")) {
                subCourse = (Course) bundle.getSerializable("subCourse"); //数据
            }
            if (bundle.containsKey("from")) {
                from = bundle.getInt("from");
            }
            if (bundle.containsKey("itemId")) {
                itemId = bundle.getInt("itemId");
            }
            if (bundle.containsKey("Type")) {
                try {
                    mType = Integer.parseInt(bundle.getSerializable("Type") + ""); //数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Stores a local ReadVideoRecord for the current video with its position, duration, the
     * milliseconds since the last save and upload state 0. It writes only when playback has moved
     * past 0 and an account is logged in, but the read-time window is reset in every case.
     */
    private void saveProgress() {
        if (currentVideo != null && player != null) {
            if (player.getCurrentPosition() > 0) {
                User account = DemoApplication.getInstance().getAccount();
                if (account != null) {
                    ReadVideoRecord readVideoRecord = new ReadVideoRecord();
                    readVideoRecord.setUserId(account.getId());
                    readVideoRecord.setItemId(itemId);
                    readVideoRecord.setVideoId(currentVideo.getId());
                    readVideoRecord.setSubcourseId(courseId);
                    readVideoRecord.setMateriaProperId(classType);
                    readVideoRecord.setVideoName(currentVideo.getVideoTitle());
                    readVideoRecord.setReadTime((int) (System.currentTimeMillis() - isTimeOut));
                    readVideoRecord.setReadAllTime(player.getCurrentPosition());
                    readVideoRecord.setAllTime(player.getDuration());
                    readVideoRecord.setUpLoadState(0);
                    new ReadVideoRecordUtils().insert(readVideoRecord);
                }
            }
        }
        isTimeOut = System.currentTimeMillis();
    }

    /**
     * Back is handed to the player, which has this activity as its back-click listener, and the
     * key is consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            player.backClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returning false leaves child clicks to the list's default handling.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * Returning true marks group clicks as handled, so tapping a chapter header does not expand or
     * collapse it through the default handling.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * 功能 点击监听回调
     */

    MyCourseVideoAdapter.OnVideoClickListener onVideoClickListener = new MyCourseVideoAdapter.OnVideoClickListener() {

        // A failed click from the adapter is passed to CustomUtils.GetBug with this activity.
        @Override
        public void onFail() {
            CustomUtils.GetBug(MyCourseVideoActivity.this);
        }

        // Switches to another video: clicking the one already playing does nothing. Otherwise the
        // old video's time is uploaded, its row's watch time is raised if the new value is larger,
        // and isNext is cleared. The new video's stored record then supplies the resume point and
        // duration (both 0 without one) before the adapter selection is moved and playVideo runs.
        @Override
        public void onSuccess(Video v, int selgroupPosition, int selchildpotions) {
            if (v.getId().intValue() == currentVideo.getId().intValue()) {
                return;
            }
            rlCourseVideoReplay.setVisibility(View.GONE);
            if (currentVideo != null && player != null) {
                saveVideoRecord(false);
                try {
                    // Uses the same seconds rule as saveVideoRecord, full duration after
                    // auto-advance and position otherwise, and writes it into the row at the
                    // adapter's still-unchanged selection.
                    int time = (isNext ? player.getDuration() : player.getCurrentPosition()) / 1000;
                    if (time > currentVideo.getWatchTime()) {
                        listCourses.get(myCourseVideoAdapter.selgroupPosition).getVideos().get(myCourseVideoAdapter.selchildpotions).setWatchTime(time);
                        myCourseVideoAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isNext = false;
            }
            currentVideo = v;
            if (currentVideo != null) {
                ReadVideoRecordUtils readVideoRecordUtils = new ReadVideoRecordUtils();
                ReadVideoRecord readVideoRecord = readVideoRecordUtils.queryVideoRecord(DemoApplication.getInstance().getAcountId(), currentVideo.getId(), itemId);
                if (readVideoRecord != null) {
                    readAllTime = readVideoRecord.getReadAllTime();
                    allTime = readVideoRecord.getAllTime();
                } else {
                    readAllTime = 0;
                    allTime = 0;
                }
                myCourseVideoAdapter.selgroupPosition = selgroupPosition;
                myCourseVideoAdapter.selchildpotions = selchildpotions;
                playVideo(currentVideo);
            }
        }
    };
}
