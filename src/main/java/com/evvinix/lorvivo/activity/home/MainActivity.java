/*
 * Hosts the home screen: a ViewPager of four or five fragments kept in step with a bottom
 * CommonTabLayout, with the tab set chosen from the application's default course. initViews runs
 * initView (course, user, database, pager and tabs) and then initData (status bar, EventBus
 * registration, push alias and tag, then either the first-run highlight guide or the update
 * check), and finally schedules the information-protection popup if it has not been agreed to.
 * EventBus messages switch pages, refresh the download badge or rebuild the pager through
 * cutCourse. The last tab shows a badge with the number of download rows from DBManager. Two back
 * presses within two seconds exit the whole process.
 */
package com.evvinix.lorvivo.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.MyCourseFragment;
import com.evvinix.lorvivo.activity.course.ZkCourseFragment;
import com.evvinix.lorvivo.activity.live.LiveFragment;
import com.evvinix.lorvivo.activity.live.ZkLiveFragment;
import com.evvinix.lorvivo.activity.personal.PersonalFragment;
import com.evvinix.lorvivo.activity.question.QuestionBankFragment;
import com.evvinix.lorvivo.activity.question.ZkQuestionBankFragment;
import com.evvinix.lorvivo.base.RxBaseActivity;
import com.evvinix.lorvivo.common.HomePagerAdapter;
import com.evvinix.lorvivo.common.InformationProtectPop;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.push.PushSetTagAlias;
import com.evvinix.lorvivo.zalrerex.entity.TabEntity;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.ObjectUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.updata.UpdateManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.githang.statusbar.StatusBarCompat;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.position.OnTopRightCallback;
import zhy.com.highlight.shape.CircleLightShape;

public class MainActivity extends RxBaseActivity {

    private static final String TAG = "MainActivity";

    /**
     * Opened once by the first initView and closed in onDestroy; updateCount reads download rows
     * through it.
     */
    private DBManager dbManager;
    @BindView(R.id.v_main_three)
    View vMainThree;

    /**
     * Re-read from the application on every initView; when it is null the user is sent to
     * ProfessionChoiceActivity and no pager is built.
     */
    private Course defaultCourse;

    /**
     * Reused list: cleared and refilled each time the default pager adapter is rebuilt;
     * zkFragments plays the same role for the course-491 adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<Fragment> zkFragments = new ArrayList<>();
    private HomePagerAdapter pagerAdapter;
    private HomePagerAdapter zkPagerAdapter;
    /**
     * False when the default course id is in NO_VIDEO_PAGE_IDS, which drops the live tab and
     * shifts later indices, e.g. the practice tab is index 3 with live and 2 without.
     */
    private boolean isHaveLive = true;
    private UpdateManager updateManager;
    private HighLight mHighLight;
    private int[] mIconSelectIds;
    private int[] mIconUnSelectIds;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.tl_main)
    com.flyco.tablayout.CommonTabLayout tlMain;
    private String[] mTitles;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private RxPermissions rxPermissions;
    private User user;
    /**
     * Number of rows from SelectAllByDownLoad, shown as a badge on the last tab while another tab
     * is selected.
     */
    private int cacheCount;
    /**
     * Ids are compared as strings against String.valueOf(course id), so a course with id 5170 gets
     * no live tab.
     */
    private static final String NO_VIDEO_PAGE_IDS = "5168,5169,5170,5171,5172,5173";
    @BindView(R.id.iv_main_get_course)
    GifImageView ivMainGetCourse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initViews(Bundle mSavedInstanceState) {

        // initView must run first, because it loads user, which the first-run check below reads
        // before switching pages.
        initView();
        initData();
        // On the first pass only, a user whose order details carry a non-empty config opens on
        // page 1, the course tab, instead of home.
        if (isFirstIn) {
            if (null != user && null != user.getOrderDetails()&&null!=user.getOrderDetails().getConfig()&&!TextUtils.isEmpty(user.getOrderDetails().getConfig())) {
                vpMain.setCurrentItem(1);
            }
            isFirstIn = false;
        }
        checkInformationProtect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved support-fragment state stops the FragmentManager from restoring old
        // fragments, so the pager only holds the fresh ones built in initView.
        if (null != savedInstanceState) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    private void checkInformationProtect() {
        // A stored true skips the popup entirely; the default false shows it.
        boolean isAgreeInformationProtect = SPUtils.getInstance().getBoolean("IS_AGREE_PROTECT", false);
        if (isAgreeInformationProtect) {
            return;
        }
        // The handler is created on the main thread, so the popup appears there 2000 ms after the
        // activity's views are set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInformationPop();
            }
        }, 2000);
    }

    private void showInformationPop() {
        // Outside touches cannot dismiss the popup, and choosing cancel shuts the app down through
        // exitApp.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(new InformationProtectPop(this, new InformationProtectPop.OnClickListener() {
                    @Override
                    public void OnCancel() {
                        exitApp();
                    }
                }))
                .show();

    }

    public void exitApp() {
        // Downloads are paused and the download service unbound only when it is connected.
        if (FileDownloader.getImpl().isServiceConnected()) { // 停止Downloader 服务
            FileDownloader.getImpl().pauseAll();
            FileDownloader.getImpl().unBindService();
        }
        // System.exit(0) at the end kills the process, so every cleanup step has to come before
        // it.
        finish();
        if (mHighLight != null) {
            mHighLight.remove();
        }
        DemoApplication.getInstance().exit();
        System.exit(0);
    }

    private void initData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        EventBus.getDefault().register(this);
        PushSetTagAlias pushSetTagAlias = new PushSetTagAlias(this);
        // Alias is "xkw" plus the JPush registration id, and the tag is "xkw" plus the xkw_id
        // string resource.
        pushSetTagAlias.setAlias("xkw" + JPushInterface.getRegistrationID(this));
        pushSetTagAlias.setTag("xkw" + DemoApplication.getContext().getString(R.string.xkw_id));
        updateManager = new UpdateManager(this, false);
        // A null flag means the guide has not run yet in this application instance: after a 2000
        // ms timer (its 700 ms ticks do nothing) the guide is shown, and the update check waits
        // for the guide's removal. Otherwise the update check runs at once.
        if (DemoApplication.getInstance().getIsOnly() == null) {
            new CountDownTimer(2000, 700) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    try {
                        // vMainThree's width is read when the timer finishes; the third tip is
                        // shifted left by that width, or by 0 when the view is unbound.
                        mHighLight = new HighLight(MainActivity.this)
                                .intercept(true)
                                .anchor(findViewById(R.id.rl_main))
                                .addHighLight(R.id.v_main_one, R.layout.activity_one, new OnTopPosCallback(), new CircleLightShape())// 传入引导页布局的id
                                .addHighLight(R.id.v_main_two, R.layout.activity_five, new OnTopPosCallback(), new CircleLightShape())
                                .addHighLight(R.id.v_main_three, R.layout.activity_two, new OnTopPosCallback(vMainThree == null ? 0 : -vMainThree.getWidth()), new CircleLightShape())
                                .addHighLight(R.id.v_main_four, R.layout.activity_three, new OnTopRightCallback(), new CircleLightShape())
                                .addHighLight(R.id.v_main_five, R.layout.activity_four, new OnTopRightCallback(), new CircleLightShape())
                                .autoRemove(false)
                                .enableNext()
                                .setOnRemoveCallback(new HighLightInterface.OnRemoveCallback() {
                                    @Override
                                    public void onRemove() {
                                        // The update check runs only once the guide overlay has
                                        // been removed, so the two never overlap.
                                        checkUpdate();
                                    }
                                }).setClickCallback(new HighLightInterface.OnClickCallback() {
                                    @Override
                                    public void onClick() {
                                        // With autoRemove off, a click does not close the overlay;
                                        // each click steps to the next highlight while the guide
                                        // is showing.
                                        if (mHighLight.isShowing()) {
                                            mHighLight.next(); // 显示下一个引导View
                                        }
                                    }
                                });
                        mHighLight.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Marks the guide as done for the rest of this application instance, so later
                    // MainActivity instances go straight to checkUpdate.
                    DemoApplication.getInstance().setIsOnly("true");
                }
            }.start();
        } else {
            checkUpdate();
        }
    }

    /**
     * 检测并请求用户的权限
     */
    @SuppressLint("CheckResult")
    private void checkUserPermission() {
        // Requests the four storage and location permissions together. Only a denial that still
        // allows a rationale shows a toast; a grant or a permanent denial does nothing.
        rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShort("您拒绝了部分权限可能会导致应用出现异常");
                        } else {
                        }
                    }
                });
    }

    public void checkUpdate() {
        // The null check covers calls made before initData creates the manager.
        if (updateManager!=null)
        updateManager.isUpdate();
    }

    private boolean isShowGif(){
        // The course gif appears only for a logged-in user and only when the proxy_id string
        // resource is empty.
        return null != user&&getResources().getString(R.string.proxy_id).isEmpty();
    }

    private void initView() {
        defaultCourse = DemoApplication.getInstance().getDeftCourse();
        if (!ObjectUtils.isEmpty(defaultCourse)) {
            // Example: id 5171 becomes "5171", which is in the list, so isHaveLive is false. An
            // empty default course leaves the previous value.
            if (Arrays.asList(NO_VIDEO_PAGE_IDS.split(",")).contains(String.valueOf(defaultCourse.getId()))) {
                isHaveLive = false;
            } else {
                isHaveLive = true;
            }
        }

        user = DemoApplication.getInstance().getAccount();
        // The null check keeps the database from being reopened when cutCourse runs initView
        // again.
        if (dbManager == null) {
            dbManager = new DBManager(this);
            dbManager.Open();
        }
        // Returning here leaves any existing pager untouched while ProfessionChoiceActivity starts
        // on top.
        if (defaultCourse == null) {
            startActivity(new Intent(this, ProfessionChoiceActivity.class));
            return;
        }
        if (isShowGif()) {
            ivMainGetCourse.setVisibility(View.VISIBLE);
        } else {
            ivMainGetCourse.setVisibility(View.GONE);
        }
        initViewPager();

        // The listener only logs TBS download and install progress.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.e("snow", "========onDownloadFinish===" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Log.e("snow", "========onInstallFinish===" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.e("snow", "========onDownloadProgress===" + i);
            }
        });
    }

    private void initViewPager() {
        // Clearing first keeps a rebuild from appending a second set of tabs to the old ones.
        if (mTabEntities != null && mTabEntities.size() > 0) {
            mTabEntities.clear();
        }
        if (isHaveLive) {
            mTitles = new String[]{"首页", "课程", "直播", "练习", "我的",};
            mIconSelectIds = new int[]{R.drawable.home_select, R.drawable.course_select, R.drawable.live_select, R.drawable.question_select, R.drawable.personal_select};
            mIconUnSelectIds = new int[]{R.drawable.home_normal, R.drawable.course_normal, R.drawable.live_normal, R.drawable.question_normal, R.drawable.personal_normal};
        } else {
            mTitles = new String[]{"首页", "课程", "练习", "我的",};
            mIconSelectIds = new int[]{R.drawable.home_select, R.drawable.course_select, R.drawable.question_select, R.drawable.personal_select};
            mIconUnSelectIds = new int[]{R.drawable.home_normal, R.drawable.course_normal, R.drawable.question_normal, R.drawable.personal_normal};
        }
        // Titles and both icon arrays are index-aligned and of equal length, so entry i pairs
        // title i with its two icons.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        //课程491单独加载首页布局
        if (defaultCourse.getId() == 491) {
            // The old adapter's fragments are removed before the new adapter replaces it.
            if (zkPagerAdapter != null) {
                zkPagerAdapter.removeFragments();
            }
            zkPagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList(mTitles)), getZkFragments());
            vpMain.setAdapter(zkPagerAdapter);
        } else {
            if (pagerAdapter != null) {
                pagerAdapter.removeFragments();
            }
            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList(mTitles)), getFragments());
            vpMain.setAdapter(pagerAdapter);
        }
        //两者必须绑，缺一不可
        tlMain.setTabData(mTabEntities);
        // A tab tap moves the pager without animation; the pager listener below moves the tabs,
        // keeping both directions in sync.
        tlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpMain.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Clearing first keeps listeners from stacking when cutCourse rebuilds the pager.
        vpMain.clearOnPageChangeListeners();
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Worked gif rule: with five titles it shows on pages 0 and 3, and with four
                // titles on pages 0 and 2, both times home and practice.
                tlMain.setCurrentTab(arg0);
                /**
                 * 获取课程动画的展示，规则为第一个页面和倒数第二个页面
                 */
                if (isShowGif()&&(arg0 == 0 || arg0 == mTitles.length - 2))
                    ivMainGetCourse.setVisibility(View.VISIBLE);
                else {
                    ivMainGetCourse.setVisibility(View.GONE);
                }
                // The last page is the personal tab: it gets its own status bar color and hides
                // the download badge. Leaving it restores the white bar and shows the badge again
                // when cacheCount is above 0.
                if (arg0 == mTitles.length - 1) {
                    StatusBarCompat.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.personal_background));
                    /*隐藏消息*/
                    tlMain.hideMsg(arg0);
                } else {
                    StatusBarCompat.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.white));
                    if (cacheCount > 0) {
                        tlMain.showMsg(mTitles.length - 1, cacheCount);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // A limit of 5 covers every page in either layout, so no fragment is destroyed when tabs
        // change.
        vpMain.setOffscreenPageLimit(5);
        // The badge is refreshed only after the tabs exist, because it is drawn on the last tab.
        updateCount();

    }

    /**
     * Builds new fragment instances in the same order as mTitles; the live fragment is added under
     * the same isHaveLive test, so fragment and title counts always match.
     */
    private List<Fragment> getFragments() {
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        fragments.add(new HomeFragment());
        fragments.add(new MyCourseFragment());
        if (isHaveLive) {
            fragments.add(new LiveFragment());
        }
        fragments.add(new QuestionBankFragment());
        fragments.add(new PersonalFragment());
        return fragments;
    }

    /**
     * Same tab order as getFragments, using the course-491 variants but the shared
     * PersonalFragment.
     */
    private List<Fragment> getZkFragments() {
        if (zkFragments != null && zkFragments.size() > 0) {
            zkFragments.clear();
        }
        zkFragments.add(new ZkHomeFragment());
        zkFragments.add(new ZkCourseFragment());
        if (isHaveLive) {
            zkFragments.add(new ZkLiveFragment());
        }
        zkFragments.add(new ZkQuestionBankFragment());
        zkFragments.add(new PersonalFragment());
        return zkFragments;
    }


    /**
     * Starts true and is cleared after the first initViews pass.
     */
    private boolean isFirstIn = true;


    @OnClick(R.id.iv_main_get_course)
    public void onViewClicked() {
        // Runs when the course gif is tapped, through the click binding.
        StaticUtils.startForApple(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getEventType()) {
            case "ISlOGIN":
                user = DemoApplication.getInstance().getAccount();
                // After logout the course list is reloaded and the gif hidden. After login the gif
                // is shown only on page 0 or the practice page; on other pages its visibility is
                // left unchanged.
                if (null == user) {
                    new CustomUtils().getCourseList(this);

                    ivMainGetCourse.setVisibility(View.GONE);
                } else {
                    if (isShowGif()&&(vpMain.getCurrentItem() == 0 || vpMain.getCurrentItem() == mTitles.length - 2))
                        ivMainGetCourse.setVisibility(View.VISIBLE);
                }
                break;

            case "SELECTVEDIO":
            case "MYRECEIVER":
                // Index 2 is the live tab only when that tab exists; otherwise these events are
                // ignored.
                if (isHaveLive) vpMain.setCurrentItem(2, false);
                break;

            case "DOWN_VIDEO_COMPLETED":
                updateCount();
                break;
            case "SELECT_COURSE_MORE":
                vpMain.setCurrentItem(0, false);
                break;
            case "TO_MY_COURSE"://跳回到我的课程
                vpMain.setCurrentItem(1, false);
                break;
            case "TO_SEARCH":
                vpMain.setCurrentItem(1, false);
                break;
            case "CUT_COURSE":
                cutCourse();
                break;
            case "SELECT_LEARNNING":
                // length - 2 is the practice tab in both layouts, e.g. 3 of 5 or 2 of 4.
                vpMain.setCurrentItem(mTitles.length - 2, false);
                break;
            default:
                break;
        }
    }




    private void updateCount() {
        // The count is reset first, so every early return leaves cacheCount at 0 and the badge
        // hidden.
        cacheCount = 0;
        if (dbManager != null && dbManager.SelectAllByDownLoad() == null) {
            if (mTitles != null) tlMain.hideMsg(mTitles.length - 1);
            return;
        }
        List<VideoCacheT> list = dbManager.SelectAllByDownLoad();
        if (list != null && !list.isEmpty()) {
            cacheCount = list.size();
        } else {
            if (mTitles != null) tlMain.hideMsg(mTitles.length - 1);
            return;
        }
        // Example: with 3 download rows while the home page is shown, the last tab shows a badge
        // of 3, offset by -7 and 5.
        if (cacheCount != 0 && vpMain.getCurrentItem() != mTitles.length - 1) {
            tlMain.showMsg(mTitles.length - 1, cacheCount);
            tlMain.setMsgMargin(mTitles.length - 1, -7, 5);
        } else {
            tlMain.hideMsg(mTitles.length - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 999 starts the APK install whatever the resultCode is.
        if (requestCode == 999) {
            if (updateManager != null)
                updateManager.InstallApk();
        }
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows it.
     */
    private long isTimeOut = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a second press 1500 ms after the first exits, while one 2500 ms after it
            // shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - isTimeOut) > 2000) {
                ToastUtils.showShort("请再按一次退出程序！");
                isTimeOut = System.currentTimeMillis();
            } else {
                exitApp();
            }
            // The back press is always consumed, so the default back handling never finishes the
            // activity.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Downloads may have changed while the activity was in the background, so the badge is
        // recounted on resume.
        updateCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in initView.
        if (dbManager != null) dbManager.Close();
    }

    public void cutCourse(){
        // Re-runs initView, which re-reads the default course and user and rebuilds the tabs and
        // pager.
        initView();
    }
}
