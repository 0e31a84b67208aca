/*
 * Shows one course's detail screen: a tab strip over a ViewPager with an audition page, a details
 * page and, except for courses where StaticUtils.isDaiLi is true, a comments page, plus an
 * embedded ValnoVel. onCreate runs init, which builds the tab titles, the pages and the player
 * in that order. The audition fragment reports a chosen video through a listener, and playVideo
 * then startPlayer pick a cached or online URL and a start position. The lifecycle methods share
 * the current video, the player and the progress fields to save position and study time, both
 * locally and through VideoRecordUtils. A broadcast received while the screen is resumed opens the
 * purchase flow.
 */
package com.evvinix.lorvivo.activity.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.pay.PayActivity;
import com.evvinix.lorvivo.activity.personal.PersonalTaoCanActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.adapter.course.CourseDetailsCatalogAdapter;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.dialog.LoadingDialog;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseDetailsRsBean;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.live.VideoDown;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.zalrerex.utils.VideoRecordUtils;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CommonUtils;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.VideoTimer;
import com.evvinix.lorvivo.widget.group.HZHorizontalScrollView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;
import com.valnovel.library.ValnoVel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class HomeCourseDetailsActivity extends FragmentActivity implements ValnoVel.OnBackClickListener {

    /**
     * Holds one inflated tab view per title; it is looked up by id in init rather than bound, and
     * initTabColumn clears and refills it.
     */
    LinearLayout challenge_mgroup_cxt;
    @BindView(R.id.coursedatil_viewpaper)
    ViewPager coursedatil_viewpaper;
    @BindView(R.id.coursedails_weixin)
    TextView coursedails_weixin;
    HZHorizontalScrollView coursedatil_horizontalScrollView;
    @BindView(R.id.coursedails_buy)
    TextView coursedails_buy;
    @BindView(R.id.shade_right)
    ImageView shade_right;
    @BindView(R.id.shade_left)
    ImageView shade_left;

    @BindView(R.id.coursedails_zx)
    TextView coursedails_zx;
    @BindView(R.id.coursedails_sting)
    TextView coursedails_sting;
    @BindView(R.id.iv_course_details_back)
    ImageView ivCourseDetailsBack;
    LoadingHelper lohelper;
    private HomeCourseAuditionFragment couFgmt;
    private List<Fragment> fragments;
    /**
     * 课程对象
     */
    Item mItem;
    Course onselcourse;
    PopGg popGg;
    private ValnoVel player;
    @BindView(R.id.home_coruse_details)
    LinearLayout home_coruse_details;
    @BindView(R.id.view_superv)
    View view_superv;
    private int windowWidth;
    private CommonPagerAdapter commonPagerAdapter;
    private Video videos;
    private DBManager dbManager;    //数据库操作
    private ICourse icCourse;
    /**
     * Built fresh on each upload in saveVideoRecord and handed to VideoRecordUtils.sendLearnTime.
     */
    private Map<String, String> pMap = null; // 学时上传参数
    private List<MyCourseRsBean.VBean> courseList; // 课程集合
    /**
     * When true, saveVideoRecord reports the whole video duration as watch time instead of the
     * current position.
     */
    private boolean isNext;
    private boolean isWifi = true;  // 是否wifi
    private LoadingDialog loadingDialog; //加载框
    private CourseDetailsCatalogAdapter mCourseCatalogAdapter;
    private CourseDetailsRsBean mCourseRSBean;
    /**
     * 记录下选择的栏目ID
     */
    private int columnSelectIndex = 0;
    /**
     * 记录下选择的栏目对象
     */
    private View selview;
    private RelativeLayout rl_column;
    /**
     * 手机屏幕的宽度
     */
    private int mScreenWidth = 0;
    /**
     * Tab titles; their count must equal the number of fragments InitViewPager creates, because
     * each tab's view id is used as a page index into fragments.
     */
    List<String> hsrollList = new ArrayList<>();
    private String url = "";// 播放视频地址
    /**
     * 课程代码
     **/
    int itemId;
    /**
     * Start position in milliseconds for the next play call; startPlayer resets it to 0 once it
     * has been used.
     */
    private int progrescnum = 0;// 视频播放进度
    /**
     * Set only in the player's onPrepared callback; saveVideoRecord and onBackClick do nothing
     * with the player position until it is true.
     */
    private boolean isPrepared = false;// 视频是否渲染器成功
    /**
     * Counts study time for the current video; playVideo restarts it paused, and onPrepared
     * resumes it.
     */
    private VideoTimer videoTimer = new VideoTimer();// 学时计时器
    /**
     * Set by onBackClick so that onPause skips the automatic study time upload.
     */
    private boolean isFinish = false; // 是否点击了返回
    private mBroadcastReceiver mbroadcastReceiver;
    /**
     * Timestamp in milliseconds that saveProgress measures the reading time from; set on entry and
     * on every resume, and reset after every save.
     */
    private long isTimeOut; //上课 中途 阅读时间

    /**
     * 广播接收者mBroadcastReceiver 广播接收动作
     */
    private class mBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any intent with this action, sent while the screen is between onResume and onPause,
            // opens the purchase prompt.
            if (action.equals("BROADCAST_ACTION")) {
                showXPopupBuyCourse();
            }
        }
    }

    /**
     * If the logged-in account's order config string already contains this item's config, a
     * confirm dialog lets the user buy again or cancel; otherwise, when an item is present, it goes
     * straight to the payment page.
     */
    private void showXPopupBuyCourse() {
        /**
         * 购买课程完成后提示框
         */
        User account = DemoApplication.getInstance().getAccount();
        if (account != null && mItem != null && account.getOrderDetails() != null && account.getOrderDetails().getConfig() != null && account.getOrderDetails().getConfig().contains(mItem.getConfig())) {
            //已经拥有该课程 询问是否重新购买
            CustomUtils.EduAlertDialog(HomeCourseDetailsActivity.this,
                    getString(R.string.main_has_buy_course),
                    getString(R.string.cancel),
                    getString(R.string.main_buy_confirm),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    },
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            toPay();
                            sweetAlertDialog.dismiss();
                        }
                    }
            ).show();
        } else if (mItem != null) {
            //没有购买课程 重新跳转到支付界面
            toPay();
        }
    }

    private void toPay() {
        // Opens the payment page with the item id as a string and the provinceId extra passed on
        // unchanged from the intent that opened this screen.
        startActivity(new Intent(HomeCourseDetailsActivity.this,
                PayActivity.class)
                .putExtra("Url", Config.URL_PAth + "H5Pay_daili.html")
                .putExtra("Title", getString(R.string.hd_details_title))
                .putExtra("itemId", String.valueOf(mItem.getId()))
                .putExtra("provinceId", getIntent().getStringExtra("provinceId")));

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_course_dails);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // Starts the first reading time window that saveProgress measures.
        isTimeOut = System.currentTimeMillis(); //记录进入该界面的时间
        init();
    }

    void init() {
        // Extras must be read first: the tabs, the pages and the payment flow all use mItem.
        initExtras();
        windowWidth = CustomUtils.getWindowsWidth(this);
        dbManager = new DBManager(this);
        // Closes and reopens the database helper so it starts this screen with a fresh open
        // connection.
        dbManager.Close();
        dbManager.Open();
        onselcourse = DemoApplication.getInstance().getDeftCourse();
        // popGg is always created here, so the null checks in Clicked pass whenever init has run.
        if (onselcourse != null) {
            popGg = new PopGg(this, 0);
        } else {
            popGg = new PopGg(this, 0);
        }
        /*
        * 实例化数据
        * */
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // Retry rebuilds the tabs and pages through LoadingViewfgmt without touching the player.
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                LoadingViewfgmt();
            }
        });
        rl_column = (RelativeLayout) findViewById(R.id.rl_column);
        challenge_mgroup_cxt = (LinearLayout) findViewById(R.id.challenge_mgroup_cxt);
        coursedatil_horizontalScrollView = (HZHorizontalScrollView) findViewById(R.id.coursedatil_horizontalScrollView);
        coursedatil_horizontalScrollView.setFocusable(true);
        coursedatil_horizontalScrollView.setFocusableInTouchMode(true);
        coursedatil_horizontalScrollView.requestFocus();
        mScreenWidth = CustomUtils.getWindowsWidth(this);
        // The same isDaiLi test decides the page count in InitViewPager, which keeps titles and
        // fragments aligned: two for those courses, three otherwise.
        if (StaticUtils.isDaiLi(onselcourse)) //代理课程只显示2个tab
        {
            hsrollList.add("试听");
            hsrollList.add("课程详情");

        } else //全免费课程和收费课程  3个tab
        {
            hsrollList.add("试听");
            hsrollList.add("课程详情");
            hsrollList.add("评价(99+)");
        }
        // Tabs go before the pager because onPageSelected reads the tab views as children of
        // challenge_mgroup_cxt.
        initTabColumn();
        InitViewPager();
        lohelper.HideLoading(View.GONE);


        // The player is set up last; it only starts playing once the audition fragment reports a
        // video.
        initPlayer();
    }

    /**
     * 获取上个界面传来的参数实体类
     */
    private void initExtras() {
        // Both extras are optional; a missing mItem stays null, and the showXPopupBuyCourse check
        // guards against that.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mItem")) { // 获取课程对象
                mItem = (Item) extras.getSerializable("mItem");
            }
            if (extras.containsKey("mCourseList")) {
                courseList = (List<MyCourseRsBean.VBean>) extras.getSerializable("mCourseList");
            }
        }
    }

    /**
     * 保存 学习进度
     *
     * @param isQuery 是否查询
     */
    public void saveVideoRecord(boolean isQuery) {
        // Watch time is sent in whole seconds, for example a position of 95,500 ms becomes 95.
        int watchTime = 0;
        if (isNext) {
            watchTime = player.getDuration() / 1000;
        } else {
            watchTime = player.getCurrentPosition() / 1000;
        }


        if (courseList != null && courseList.size() > 0) {
            // The item id is taken from the first entry of the passed course list, overwriting any
            // earlier value; saveProgress uses it too.
            itemId = courseList.get(0).getItemsId();
        }

        // Nothing is uploaded before the player has rendered a video, since the position would not
        // be meaningful yet.
        if (!isPrepared) {
            return;
        }
        // The request map is rebuilt and sent only when the video has both an id and a chapter id.
        if (videos.getId() != null && videos.getSubcourseId() != null) {
            loadingDialog.setMessage("学时上传中...");
            loadingDialog.show();
            icCourse = new CourseImpl();
            pMap = new HashMap<String, String>();
            pMap.put("watchTime", String.valueOf(watchTime)); // 学习时长(秒)
            pMap.put("id", String.valueOf(videos.getId())); // 视频主健
            pMap.put("userId", DemoApplication.getInstance().getAcountId() + ""); // 用户主健
            pMap.put("courseId", String.valueOf(videos.getCourseId())); // 课程主健
            pMap.put("itemsId", String.valueOf(itemId)); // 课程代码
            pMap.put("subcourseId", String.valueOf(videos.getSubcourseId())); // 所属章节主健
            pMap.put("materiaProper", String.valueOf(videos.getMateriaProper()));  // 视频所属课程资料性质
            // Sends the timer's own count next to the player-derived watchTime, so the server
            // receives both the position-based and the timed length.
            pMap.put("recordTime", String.valueOf(videoTimer.getCount())); // 学习计时时长
            pMap.put("dlId", (DemoApplication.getInstance().getAccount() == null) ? ""
                    : DemoApplication.getInstance().getAccount().getDlId());
            // isQuery is passed through unchanged; the loading dialog shown above is handed over so
            // the utility can close it.
            VideoRecordUtils.sendLearnTime(icCourse, this, pMap, this, isQuery, loadingDialog);
        }
    }

    /**
     * Rebuilds tabs and pages using the titles already in hsrollList, so retrying never adds
     * duplicate titles.
     */
    public void LoadingViewfgmt() {
        lohelper.showLoading();
        initTabColumn();
        InitViewPager();
        lohelper.HideLoading(View.GONE);
    }

    private void InitViewPager() {
        fragments = new ArrayList<Fragment>();
        // The audition fragment gets the pager so it can act on it; the same instance receives the
        // play listener registered below.
        HomeCourseAuditionFragment auditionFgmt = new HomeCourseAuditionFragment().newInstance(mItem, coursedatil_viewpaper);
        if (StaticUtils.isDaiLi(onselcourse)) {  //判断是否是代理
            fragments.add(auditionFgmt);
            fragments.add(new HomeCourseDetailsFragment().newInstance(mItem));
        } else {
            fragments.add(auditionFgmt);
            fragments.add(new HomeCourseDetailsFragment().newInstance(mItem));
            fragments.add(new HomeCourseCommentFragment().newInstance(mItem, onselcourse));
        }

        commonPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), hsrollList, fragments);

        coursedatil_viewpaper.setAdapter(commonPagerAdapter);
        coursedatil_viewpaper.setCurrentItem(0);
        // A limit of 3 keeps all two or three pages alive, so the audition page and its catalog
        // are not recreated on swipes.
        coursedatil_viewpaper.setOffscreenPageLimit(3);
        coursedatil_viewpaper.setOnPageChangeListener(pageListener);

        auditionFgmt.setOnVideoPlayListener(new HomeCourseAuditionFragment.OnVideoPlayListener() {

            @Override
            public void onPlayVideo(Video v, CourseDetailsCatalogAdapter mCourseCatalogAdapter, CourseDetailsRsBean mCourseRSBean) {
                // Before switching videos, a video that is still playing gets its study time
                // uploaded and its position, in seconds, stored for its id.
                if (videos != null && player != null && player.isPlaying()) {
                    saveVideoRecord(false); // 时长要在学习记录之前保存
                    CustomUtils.SetVideoRecord(HomeCourseDetailsActivity.this,
                            player.getCurrentPosition() / 1000,
                            videos.getId());
                }
                // Keeps the catalog adapter and data from the fragment that started this play.
                HomeCourseDetailsActivity.this.mCourseCatalogAdapter = mCourseCatalogAdapter;
                HomeCourseDetailsActivity.this.mCourseRSBean = mCourseRSBean;
                mCourseRSBean.getV().size();  // 目录size
                // The field must be set before playVideo, which reads this.videos to look up the
                // saved online position.
                videos = v;
                playVideo(v);
            }
        });
    }

    private void initTabColumn() {
        // Clears earlier tab views so a retry does not stack a second set.
        challenge_mgroup_cxt.removeAllViews();
        coursedatil_horizontalScrollView.setParam(this, mScreenWidth, challenge_mgroup_cxt, shade_left, shade_right, null, rl_column);
        for (int i = 0; i < hsrollList.size(); i++) {
            View mColumnView = (View) getLayoutInflater().inflate(R.layout.check_prj, null);
            final TextView mColumnTextView = (TextView) mColumnView.findViewById(R.id.check_prjtxt);
            TextView check_line = (TextView) mColumnView.findViewById(R.id.check_line);
            check_line.setVisibility(View.GONE);
            // The view id is the tab's index, and the click handler uses it both as the page
            // number and as the fragments index.
            mColumnTextView.setId(i);
            mColumnTextView.setText(hsrollList.get(i) + "");
            // The tab at columnSelectIndex, 0 by default, starts selected and becomes selview,
            // which onPageSelected later deselects.
            if (columnSelectIndex == i) {
                selview = mColumnTextView;
                mColumnTextView.setSelected(true);
            }
            mColumnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coursedatil_viewpaper.setCurrentItem(v.getId());
                    if (selview != null) {
                        selview.setSelected(false);
                    }
                    v.setSelected(true);
                    selview = v;
                    // Scrolls so the tab before the clicked one sits at the left edge: with 200 px
                    // tabs, tapping tab 2 scrolls to 200, and tab 0 gives -200.
                    coursedatil_horizontalScrollView.scrollTo((v.getId() - 1) * mColumnTextView.getWidth(), 0);
                    // show() is only called when the fragment's simple class name equals this
                    // literal.
                    if (fragments.get(v.getId()).getClass().getSimpleName().equals("HomeCourseAuditionFragment")) {
                        ((HomeCourseAuditionFragment) fragments.get(v.getId())).show();

                    }
                }
            });
            challenge_mgroup_cxt.addView(mColumnView);
        }
    }

    @OnClick({R.id.iv_course_details_back, R.id.coursedails_weixin, R.id.coursedails_zx, R.id.coursedails_buy, R.id.coursedails_sting})
    void Clicked(View v) {
        if (v.getId() == R.id.iv_course_details_back) {
            // Goes through the overridden finish, which stores the current video position first.
            finish();

        } else if (v.getId() == R.id.coursedails_weixin) {
            if (popGg != null) {
                popGg.showAsDropDown(coursedails_weixin, getString(R.string.main_get_teacher_wechat));
            }

        } else if (v.getId() == R.id.coursedails_zx) {
            if (popGg != null) {
                // This button opens the same popup and text as the WeChat button, anchored to the
                // WeChat view.
                popGg.showAsDropDown(coursedails_weixin, getString(R.string.main_get_teacher_wechat));
            }

        } else if (v.getId() == R.id.coursedails_buy) {
            // Without an account, only a toast is shown; with one, the package selection screen
            // opens for request code 9 with the item passed as CItem.
            if (DemoApplication.getInstance().getAccount() != null) // 跳转到选课界面
                startActivityForResult(new Intent(this, PersonalTaoCanActivity.class).putExtra("CItem", mItem), 9);
            else
                CustomUtils.Toastpop(this, getString(R.string.main_unlock_the_course));

        } else if (v.getId() == R.id.coursedails_sting) {
            // couFgmt is cached on first use and reused for later presses.
            if (fragments.get(0).getClass().getSimpleName().equals("HomeCourseAuditionFragment")) {
                coursedatil_viewpaper.setCurrentItem(0);
                if (couFgmt == null) {
                    couFgmt = (HomeCourseAuditionFragment) fragments.get(0);
                    couFgmt.showListen();
                } else
                    couFgmt.showListen();
            }
        }
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int id) {
            // The tab view at the page index is selected and the previous selview deselected, so
            // exactly one tab stays highlighted.
            View mColView = challenge_mgroup_cxt.getChildAt(id);
            if (mColView != null) {
                mColView.setSelected(true);
                selview.setSelected(false);
                selview = mColView;
                // Scrolls to tab width times index, for example 200 px × page 2 = 400.
                coursedatil_horizontalScrollView.scrollTo(mColView.getWidth() * id, 0);
                if (fragments.get(id).getClass().getSimpleName().equals("HomeCourseAuditionFragment")) {
                    ((HomeCourseAuditionFragment) fragments.get(id)).show();

                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player handles the rotation itself, as long as it exists.
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {  // 返回键
        // If the player consumes back, for example to leave full screen, the activity stays open.
        if (player != null && player.onBackPressed()) {

        } else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());//极光
        isTimeOut = System.currentTimeMillis();


        // A new receiver is registered on every resume and removed in onPause, so the two calls
        // must stay paired.
        mbroadcastReceiver = new mBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION");
        registerReceiver(mbroadcastReceiver, intentFilter);

        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());//极光


        // Unregisters the receiver that onResume registered.
        unregisterReceiver(mbroadcastReceiver);

        if (player != null) {
            // 保存进度
            saveProgress();

            player.onPause();
            // Pauses the study timer together with the player so background time is not counted.
            videoTimer.pauseTimer(true);
            // Skipped after the player's back button, because onBackClick already records the
            // session.
            if (!isFinish)
                //操作 学时上传 false代表播放过程中
                saveVideoRecord(false);
        }
    }
    // 保存进度
    private void saveProgress() {
        //视频播放的总时长/总进度
        if (videos != null && player != null && player.getCurrentPosition() > 0) {
            //要保存的数据
            User account = DemoApplication.getInstance().getAccount();
            // A record is filled in only with an account, a non-empty course list and a position above zero;
            // the first course list entry supplies both the chapter and material ids.
            if (account != null && courseList != null && !courseList.isEmpty()) {
                ReadVideoRecord readVideoRecord = new ReadVideoRecord();
                readVideoRecord.setUserId(account.getId());
                readVideoRecord.setItemId(itemId);
                readVideoRecord.setVideoId(videos.getId());
                readVideoRecord.setSubcourseId(courseList.get(0).getCourseId());
                readVideoRecord.setMateriaProperId(courseList.get(0).getItemsId());
                readVideoRecord.setVideoName(videos.getVideoTitle()); //视频名字
                // Elapsed milliseconds since entry or the last save, for example 90,000 after a
                // minute and a half.
                readVideoRecord.setReadTime((int) (System.currentTimeMillis()-isTimeOut)); //本次阅读时长
                readVideoRecord.setReadAllTime(player.getCurrentPosition()); //该视频历史总阅读进度
                readVideoRecord.setAllTime(player.getDuration()); //该视频总时长
                readVideoRecord.setUpLoadState(0);
                new ReadVideoRecordUtils().insert(readVideoRecord);
            }
        }
        // 更新成为初始的时间
        isTimeOut = System.currentTimeMillis();
    }


    @Override
    protected void onStop() {
        // Stores the position in milliseconds in the app-wide VideoDown map by video id; playVideo
        // reads it back when the video is played online again.
        if (videos != null && player != null) {
            progrescnum = (int) player.getCurrentPosition();
            VideoDown ajctivityGetVdownT = DemoApplication.getInstance().getVideodown(videos.getId());
            if (ajctivityGetVdownT != null) {
                ajctivityGetVdownT.setPlaytime(progrescnum);// 播放时间
                DemoApplication.getInstance().setVideodown(videos.getId(),
                        ajctivityGetVdownT);
            } else {
                VideoDown vid = new VideoDown();
                if (videos != null && videos.getId() != null) {
                    vid.setVid(videos.getId());
                    vid.setCacheState(false);// 是否已经下载
                    vid.setPlaytime(progrescnum);// 播放时间
                    // Stores the download path with the same "tk" to "s1.v" replacement that
                    // playVideo applies to online URLs.
                    vid.setPath(videos.getVideoUrl().replace("tk", "s1.v"));// 原地址
                    String vn = videos.getId() + ".mp4";
                    vid.setVname(vn);// 文件名字
                    DemoApplication.getInstance().setVideodown(videos.getId(), vid);
                }
            }
            progrescnum = 0;
        }
        super.onStop();
    }

    @Override
    public void finish() {
        // Stores the position in seconds only while the video is playing; a paused or stopped
        // video is stored as 0.
        if (videos != null) {
            int position = 0;
            if (player != null) {
                if (player.isPlaying()) {
                    position = (int) player.getCurrentPosition() / 1000;
                } else {
                    position = 0;
                }
            }
            CustomUtils.SetVideoRecord(this, position, videos.getId());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The final position in milliseconds goes into the cache table, and playVideo reads it
        // back as the start point for a cached video.
        super.onDestroy();
        if (player != null) {
            if (videos != null) {
                progrescnum = (int) player.getCurrentPosition();
                dbManager.Open();
                dbManager.UpdataBySectionId(String.valueOf(videos.getId()),
                        String.valueOf(progrescnum));
            }
            player.onDestroy();
        }

        // Closes the helper that init opened and that playVideo and onDestroy reopen.
        dbManager.Close();
    }

    private void initPlayer() {
        player = (ValnoVel) findViewById(R.id.view_super_player);
        // Gives the cover and the player a 16:9 height using integer math: a 1080 px width gives
        // 1080/16 = 67, times 9 = 603.
        view_superv.getLayoutParams().height = windowWidth / 16 * 9;
        view_superv.requestLayout();
        player.getLayoutParams().height = windowWidth / 16 * 9;
        player.requestLayout();
        // 更新网络状态
        player.setNetChangeListener(true).setOnNetChangeListener(new ValnoVel.OnNetChangeListener() {
            @Override
            public void onWifi() {
                // isWifi follows the player's network callbacks; onDisConnect and onNoAvailable
                // only show a toast.
                isWifi = true;
            }

            @Override
            public void onMobile() {
                isWifi = false;
            }

            @Override
            public void onDisConnect() {
                BUG.showToast("网络链接断开");
            }

            @Override
            public void onNoAvailable() {
                BUG.showToast("无网络链接");
            }
        }).onPrepared(new ValnoVel.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Rendering resumes the study timer that playVideo left paused and marks the
                // player as ready for uploads.
                player.isPauseOrResume = false;
                videoTimer.pauseTimer(false);
                isPrepared = true;

            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {
            }
        }).onInfo(new ValnoVel.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {

            }
        }).onError(new ValnoVel.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {

            }
        }).setTitle("视频播放");
        player.setScaleType("fitXY");
        player.setPlayerWH(0, player.getMeasuredHeight());
        /**
         * 设置顶部logo
         */
        User account = DemoApplication.getInstance().getAccount();
        // Only accounts with dial info reach this block, which sets the top background to the
        // fixed default drawable.
        if (account != null && account.getDialMSg() != null) {
            String vlogo;
            if (account.getDialMSg().getVideoLogo() != null)
                vlogo = account.getDialMSg().getVideoLogo();
            else
                vlogo = account.getDialMSg().getLogo();
            //老的加载
            StaticUtils.setImageDrawabl((ImageView) player.getView(R.id.app_video_topbg), R.drawable.home_default);
        }
        player.setOnBackClickListener(this);
    }


    public void playVideo(Video videos) {
        // The timer restarts from zero but stays paused until the new video reports prepared.
        videoTimer.reStartTimer(); // 播放计时器
        videoTimer.pauseTimer(true);
        dbManager.Open();
        VideoCacheT sectionVideoCache = dbManager.SelectBySectionId(String.valueOf(videos.getId()));
        // A downloaded video counts as cached only when its status is "1"; its saved play time
        // then becomes the start position.
        if (sectionVideoCache != null && sectionVideoCache.getSection_down_status() != null && sectionVideoCache.getSection_down_status().equals("1")) {// 判断是否存在缓存
            progrescnum = Integer.parseInt(sectionVideoCache.getSection_paly_time());

            //获取视频的下载文件
            File videoFile = CommonUtils.getVideoFile(sectionVideoCache.getSection_name());
            if (videoFile.exists()) {  // 文件存储路径

                if (Build.VERSION.SDK_INT >= 24) {
                    Uri uriForFile = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()
                            + ".provider", videoFile);//通过FileProvider创建一个content类型的Uri
                    String videoPath = String.valueOf(uriForFile);
                    String videoPathSubstring = videoPath.substring(0, videoPath.lastIndexOf("/") + 1);
                    url = videoPathSubstring + sectionVideoCache.getSection_name()+".mp4";
                } else {
                    url = "file://" + sectionVideoCache.getSection_down_over_url();
                }

                startPlayer(videos);

            } else {
                // A cache entry whose file is gone falls back to the online URL but keeps the
                // cached start position.
                url = videos.getVideoUrl().replace("tk", "s1.v"); //从网上获取
                startPlayer(videos);
            }
        } else {
            // 统计在线播放事件
            CountEvent onlineplay = new CountEvent("onlineplay");
            // Every online play is sent to JAnalytics as an "onlineplay" event.
            onlineplay.addKeyValue("onlineplay", "ZkLiveReviewActivity");
            JAnalyticsInterface.onEvent(this, onlineplay);

            // 播放地址
            if (this.videos != null && DemoApplication.getInstance().getVideodown(this.videos.getId()) != null) {
                progrescnum = DemoApplication.getInstance().getVideodown(this.videos.getId()).getPlaytime();
            }
            url = videos.getVideoUrl().replace("tk", "s1.v");
            startPlayer(videos);
        }


    }

    // 调用播放器
    private void startPlayer(Video video) {
        // Hides the back button and the cover so the player's own controls take over.
        ivCourseDetailsBack.setVisibility(View.GONE);
        view_superv.setVisibility(View.GONE);
        if (player != null && video != null) {
            player.setHideControl(true);
            // Controls are hidden during the play call and shown again afterwards; play starts at
            // progrescnum in milliseconds.
            player.setTitle(video.getVideoTitle()).play(url, progrescnum);
            player.setHideControl(false);

            // Resetting here means the next play starts at 0 unless a saved position is loaded
            // first.
            progrescnum = 0; //保证后续从第0播放

        }
    }


    @Override
    public void onBackClick() {
        // Marks the exit so onPause does not upload the study time a second time.
        isFinish = true;
        // Before the video is prepared, the screen just closes; afterwards the position in
        // seconds, the ids and the timer count are recorded through VideoRecordUtils first.
        if (!isPrepared) {
            finish();
        } else {
            VideoRecordUtils.SetVideoRecord(HomeCourseDetailsActivity.this, player.getCurrentPosition() / 1000,
                    videos.getId(), DemoApplication.getInstance().getAcountId(),
                    videos.getCourseId(), itemId, videos.getSubcourseId(),
                    videos.getMateriaProper(), String.valueOf(videoTimer.getCount()));
            finish();
        }
    }

}
