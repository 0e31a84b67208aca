/*
 * Runs a personal-center screen that shows the account's avatar and name, how many videos are
 * cached locally, and a seven-day line chart of answer statistics loaded through CourseImpl with
 * an OkHttp callback. init runs once when the view is created: it opens a DBManager, registers
 * with EventBus, sizes the avatar and makes the first chart request. onResume then refreshes the
 * header and cache count each time the page comes back. EventBus messages repeat these steps after
 * a login, a finished download or a chart refresh request. Most click actions check the user
 * field, which is reloaded from the application singleton only in refreshInfo, onActivityResult
 * and the login event, so it holds whatever the last of those read.
 */
package com.evvinix.lorvivo.activity.personal;

import android.Manifest;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.LearnRecordActivity;
import com.evvinix.lorvivo.activity.question.QuestionRankinglistAct;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.dialog.SharePop;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.personal.LearnRecordRsBean;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.MyCommonUtils;
import com.evvinix.lorvivo.util.OffLineQuestionDataUtil;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.evvinix.lorvivo.widget.animation.Animation;
import com.evvinix.lorvivo.widget.model.LineSet;
import com.evvinix.lorvivo.widget.renderer.AxisRenderer;
import com.evvinix.lorvivo.widget.tooltip.Tooltip;
import com.evvinix.lorvivo.widget.ui.FeedbackPopMenu;
import com.evvinix.lorvivo.widget.util.Tools;
import com.evvinix.lorvivo.widget.view.LineChartView;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 个人中心
 */

public class PersonalFragment extends RxLazyFragment {
    //视频缓存位置
    @BindView(R.id.btn_personl_videos)
    RelativeLayout rlPersonalCache;
    // 视频缓存数量
    @BindView(R.id.personal_load_count)
    TextView tvPersonalCacheNum;
    @BindView(R.id.personall_name)
    TextView tvPersonalName;

    @BindView(R.id.lcv_personal)
    LineChartView lcvPersonal;
    @BindView(R.id.tv_personal_day)
    TextView tvPersonalDay;
    @BindView(R.id.tv_personal_count)
    TextView tvPersonalCount;
    @BindView(R.id.tv_personal_percent)
    TextView tvPersonalPercent;
    private Tooltip mTip;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_personal;
    }

    private PopGg popGg;
    @BindView(R.id.personal_get_course)
    TextView tvPersonalGetCourse;
    @BindView(R.id.tv_personal_service)
    TextView tvPersonalService;
    @BindView(R.id.personal_setting)
    TextView tvPersonalSetting;

    /**
     * 我的课程
     */
    @BindView(R.id.btn_personl_fen)
    TextView tvPersonalMyCourse;
    private RoundImageView roundImageView;
    private DBManager dbManager;
    private User user;
    private SharePop share;

    /**
     * Read once when the fragment is constructed and reread in refreshInfo; the leaderboard and
     * chart-more clicks read this field rather than the application.
     */
    Course deftCourse = DemoApplication.getInstance().getDeftCourse();

    @Override
    public void finishCreateView(final Bundle state) {
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    void init() {
        // Close is called before Open on the new manager. Open leaves it ready for
        // SelectAllByDownLoad in updateCount, and onDestroy closes it again.
        dbManager = new DBManager(getActivity());
        dbManager.Close();
        dbManager.Open();
        // checkPermissions uses this instance, so it must be set before the video-cache button can
        // be handled.
        rxPermissions = new RxPermissions(this);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // init from throwing; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        user = DemoApplication.getInstance().getAccount();
        share = new SharePop(getActivity());

        int windowsWidth = CustomUtils.getWindowsWidth(getActivity()); //屏幕像素
        // The avatar is looked up in the activity's hierarchy, not the fragment's bound views, so
        // it must already be attached there when init runs.
        roundImageView = getActivity().findViewById(R.id.personall_perimg);
        // The avatar is made square at one fifth of the screen width; for example, a 1080 px wide
        // screen gives 216 by 216 px.
        int imgWidth = windowsWidth / 5;
        roundImageView.getLayoutParams().height = imgWidth;
        roundImageView.getLayoutParams().width = imgWidth;
        roundImageView.requestLayout();
        setBottomTwoVisibility();
        getRecordedCount();
    }

    /**
     * With no account, the chart is drawn straight away with zero totals. Otherwise the userId is
     * posted and the chart is redrawn only when the reply's status is "1". Any other status leaves
     * the previous chart in place, and a parse failure shows the same toast as a network error.
     */
    private void getRecordedCount() {
        if (DemoApplication.getInstance().getAccount() == null) {
            initChartView(null);
            return;
        }
        final ICourse iCourse = new CourseImpl();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(DemoApplication.getInstance().getAccount().getId()));
        iCourse.CourseMethods("/tiku/currentState/getUserCurrentState.do", params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("服务器或接口异常，请联系客服");
            }

            @Override
            public void onResponse(String response) {
                try {
                    LearnRecordRsBean bean = JsonUtils.deserialize(response,
                            LearnRecordRsBean.class);
                    // The server message is shown as a toast even on success, before the chart is
                    // rebuilt from the payload.
                    if ("1".equals(bean.getS())) {
                        ToastUtils.showShort(bean.getMsg());
                        initChartView(bean.getV());
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("服务器或接口异常，请联系客服");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The two contact buttons exist only for logged-in accounts; this is why their click cases
     * below skip the user check. The login event calls this again.
     */
    private void setBottomTwoVisibility() {
        if (DemoApplication.getInstance().getAccount() == null) {
            tvPersonalGetCourse.setVisibility(View.GONE);
            tvPersonalService.setVisibility(View.GONE);
        } else {
            // 获取报考资格
            tvPersonalGetCourse.setVisibility(View.VISIBLE);
            // 获取资料服务
            tvPersonalService.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化视图
     */
    private void initChartView(LearnRecordRsBean.VBean vBean) {
        // A null bean, from the no-account path, shows zero days, zero answers and 0%. The chart
        // still draws over the same seven dates.
        if (vBean == null) {
            tvPersonalDay.setText("0天");
            tvPersonalCount.setText("0");
            tvPersonalPercent.setText("0%");
        } else {
            tvPersonalDay.setText(vBean.getContinousDay() + "天");
            tvPersonalCount.setText(String.valueOf(vBean.getTotalAnswerNum()));
            tvPersonalPercent.setText(vBean.getCorrectRate() + "%");
        }
        // The dates are sorted as strings so the x-axis runs in that order. The server lists are
        // keyed by date string, so an entry is used only if its date text matches one of these.
        final List<String> dates = CustomUtils.getNearDate(7);
        Collections.sort(dates);
        Map<String, Integer> cr = new HashMap<>();
        Map<String, Integer> tl = new HashMap<>();
        // Both maps stay empty for a null bean or empty lists, and formatRecordData receives them
        // like that.
        if (vBean != null && vBean.getCorrectRateList() != null && vBean.getCorrectRateList().size() != 0) {
            for (LearnRecordRsBean.VBean.CorrectRateListBean correctRateListBean : vBean.getCorrectRateList()) {
                cr.put(correctRateListBean.getDate(), correctRateListBean.getCorrectRate());
            }
        }
        if (vBean != null && vBean.getTimeList() != null && vBean.getTimeList().size() != 0) {
            for (LearnRecordRsBean.VBean.TimeListBean timeListBean : vBean.getTimeList()) {
                tl.put(timeListBean.getDate(), timeListBean.getWatchTimes());
            }
        }
        JSONObject object = MyCommonUtils.formatRecordData(dates, cr, tl);
        // The unchecked casts depend on formatRecordData storing Java lists under "dateList" and
        // "crList"; a missing key yields null here.
        final List<String> dateData = (List<String>) object.opt("dateList");
        final List<Float> yData = (List<Float>) object.opt("crList");

        // This method runs again on login and on REFRESH_CHART. Clearing tooltips, child views and
        // chart state first means each call starts from an empty chart before addData adds the new
        // set.
        lcvPersonal.dismissAllTooltips();
        lcvPersonal.removeAllViews();
        lcvPersonal.reset();

        // The tooltip is 30 by 22 dp and sits on top of the point. The negative bottom margin of
        // 15 dp pulls it down toward the point.
        mTip = new Tooltip(getActivity(), R.layout.linechart_three_tooltip, R.id.value);
        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        mTip.setDimensions((int) Tools.fromDpToPx(30), (int) Tools.fromDpToPx(22));
        mTip.setMargins(0, 0, 0, -(int) Tools.fromDpToPx(15));

        // The scale and fade animations and pivot settings apply only on API 14 and above. Below
        // that, the tooltip appears without animation.
        if (Build.VERSION.SDK_INT >= 14) {
            mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1)).setDuration(200);

            mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0)).setDuration(200);

            mTip.setPivotX(Tools.fromDpToPx(45) / 2);
            mTip.setPivotY(Tools.fromDpToPx(25));
        }


        // The set spans index 0 up to the number of dates, which is 7 for the seven-day window.
        LineSet dataSet = new LineSet(dateData, yData);
        dataSet.setColor(Color.parseColor("#4388FF"))
                .setFill(Color.parseColor("#264388FF"))
                .setDotsColor(Color.parseColor("#FFFFFF"))
                .setDotsStrokeColor(Color.parseColor("#4388FF"))
                .setDotsStrokeThickness(4.0F)
                .setSmooth(true)
                .setThickness(4.0F)
                .beginAt(0)
                .endAt(dates.size());
        lcvPersonal.setLastLabelsColor(Color.parseColor("#4388FF"));
        lcvPersonal.addData(dataSet);

        //动画最后开始
        Runnable action = new Runnable() {
            @Override
            public void run() {
                try {
                    Rect rect = lcvPersonal.getEntriesArea(0).get(dateData.size() - 1);
                    mTip.prepare(rect, yData.get(yData.size() - 1));
                    lcvPersonal.dismissAllTooltips();
                    lcvPersonal.showTooltip(mTip, true);
                } catch (Throwable e) {

                }
            }
        };
        lcvPersonal.setStep(100);
        // Y labels are hidden, and the chart fades in from alpha 0 with a bounce before running
        // the tooltip action.
        lcvPersonal.setAxisBorderValues(0, 20)
                .setYLabels(AxisRenderer.LabelPosition.NONE)
                .setTooltips(mTip)
                .show(new Animation()
                        .setInterpolator(new BounceInterpolator())
                        .fromAlpha(0)
                        .withEndAction(action));
    }


    @OnClick({R.id.btn_personl_fen, R.id.tv_personal_share,
            R.id.personal_open_course, R.id.personal_get_course, R.id.personal_setting,
            R.id.login_lne, R.id.btn_personl_videos, R.id.iv_personal_sync,
            R.id.personal_leader_board, R.id.tv_personal_service,
            R.id.ll_personal_chart_more, R.id.personal_feedback})
    void Clicked(View view) {
        // Each case maps a clicked view id to one action. Cases that need an account test the user
        // field and otherwise show a login-prompt popup with a string resource.
        switch (view.getId()) {
            case R.id.btn_personl_fen:// 我的课程
                if (user != null) {
                    // Navigation to the course page is left to an EventBus subscriber listening
                    // for "TO_MY_COURSE"; this fragment does not switch pages itself.
                    EventBus.getDefault().post(new MessageEvent("TO_MY_COURSE", null));
                } else {
                    CustomUtils.Toastpop(getActivity(), getString(R.string.person_course));
                }
                break;
            case R.id.tv_personal_share:// 分享好友
                if (user != null) {
                    share.showAsDropDown(view, null, null, null);
                } else {
                    CustomUtils.Toastpop(getActivity(), getString(R.string.person_course));
                }
                break;
            case R.id.personal_open_course:// 我要开课
                if (user != null) {
                    EventBus.getDefault().post(new MessageEvent("SELECT_COURSE_MORE", null));
                } else {
                    CustomUtils.Toastpop(getActivity(), getString(R.string.person_course));
                }
                break;
            case R.id.personal_get_course:// 获取报考资格
                popGg = new PopGg(getActivity(), 0);
                popGg.showAsDropDown(view, getString(R.string.main_get_xkb_wechat));
                break;
            case R.id.tv_personal_service:// 获取资料服务
                popGg = new PopGg(getActivity(), 0);
                popGg.showAsDropDown(view, getString(R.string.main_get_teacher_wechat));
                break;
            case R.id.personal_setting:// 设置
                // Request code 1 is the one onActivityResult checks to reset the header after a
                // possible logout in settings.
                startActivityForResult(new Intent(getActivity(), PersonalSettingActivity.class), 1);
                break;
            case R.id.personal_feedback://反馈
                if (user != null) {
                    FeedbackPopMenu feedbackPopMenu = new FeedbackPopMenu(getActivity(), null, 2);
                    feedbackPopMenu.showAsDropDown(getActivity().findViewById(R.id.re_bgLout));
                } else {
                    CustomUtils.Toastpop(getActivity(), getString(R.string.person_back));
                }
                break;
            case R.id.login_lne:
                if (user == null) {
                    // The login screen gets isReturn as the string "true". A successful login
                    // reaches this fragment as the "ISlOGIN" event, not as an activity result.
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("isReturn", "true"));
                } else {
                    // Request code 10 reaches onActivityResult, but only the share SDK sees it;
                    // the header is redrawn by refreshInfo in onResume.
                    startActivityForResult(new Intent(getActivity(), PersonalMessageActivity.class), 10);
                }
                break;
            case R.id.btn_personl_videos:// 视频缓存
                checkPermissions();
                break;
            case R.id.iv_personal_sync:
                if (user != null) {
                    // This case reads the default course from the application at click time. If
                    // there is none, the sync is silently skipped.
                    Course syncCourse = DemoApplication.getInstance().getDeftCourse();
                    if (syncCourse != null) {
                        OffLineQuestionDataUtil.getInstance().init(getActivity());
                        OffLineQuestionDataUtil.getInstance().downloadUserRecord(user.getId(),
                                syncCourse.getId());
                    }
                } else {
                    CustomUtils.Toastpop(getActivity(), getString(R.string.person_back));
                }
                break;
            case R.id.personal_leader_board:
                if (user != null) {
                    // Both the leaderboard and the chart-more screens open only when a default
                    // course is set; otherwise the click does nothing.
                    if (deftCourse != null) {
                        startActivity(new Intent(getActivity(), QuestionRankinglistAct.class).putExtra("chaCourse", deftCourse));
                    }
                } else {
                    CustomUtils.Toastpop(getActivity(), getString(R.string.person_back));
                }
                break;
            case R.id.ll_personal_chart_more:
                if (user != null) {
                    if (deftCourse != null) {
                        startActivity(new Intent(getActivity(), LearnRecordActivity.class));
                    }
                } else {
                    CustomUtils.Toastpop(getActivity(), getString(R.string.person_course));
                }
                break;
            default:
                break;
        }
    }

    private RxPermissions rxPermissions;

    private void checkPermissions() {
        // requestEachCombined emits one combined Permission, and granted is true only when both
        // storage permissions are granted. A denial marked never-ask-again has
        // shouldShowRequestPermissionRationale false, so nothing is shown.
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // `permission.name` is granted !!
                            startActivity(new Intent(getActivity(), VideoCacheActivity.class));
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            ToastUtils.showShort("请先授权");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the share SDK first, so its callbacks complete whatever the
        // request code.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // After settings, only the logged-out state is redrawn here; a still-logged-in user keeps
        // the header until refreshInfo runs.
        if (requestCode == 1) {
            user = DemoApplication.getInstance().getAccount();
            if (user == null) {
                tvPersonalName.setText("登录/注册");
                roundImageView.setImageResource(R.drawable.main_default_phone_avatar_big);
            }
        }
    }

    @Override
    public void onResume() {
        // The header and cache count are updated before super.onResume. The analytics page start
        // is keyed by the class's canonical name.
        refreshInfo();
        updateCount();
        super.onResume();
        JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and closes the DBManager opened in init; either step is
        // skipped if it is already undone or was never done.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (dbManager != null) {
            dbManager.Close();
        }
    }

    /**
     * Reloads both the account and the default course. The WeChat avatar and nickname are shown
     * when they are non-empty; otherwise the account's own image and nickname are used.
     */
    public void refreshInfo() {
        user = DemoApplication.getInstance().getAccount();
        deftCourse = DemoApplication.getInstance().getDeftCourse();
        if (user != null) {
            // 优先显示微信头像和昵称
            StaticUtils.setImageViewimgForAvatar(roundImageView,
                    !TextUtils.isEmpty(user.getWxImgUrl()) ? user.getWxImgUrl() : user.getSmalImageUrl());
            tvPersonalName.setText(!TextUtils.isEmpty(user.getWxNickName()) ? user.getWxNickName() : user.getNickName());
        } else {
            // Logged-out state shows the login/register label and the bundled default avatar, the
            // same as onActivityResult.
            tvPersonalName.setText("登录/注册");
            roundImageView.setImageResource(R.drawable.main_default_phone_avatar_big);
        }
    }


    /**
     * Counts every row that SelectAllByDownLoad returns. A null or empty list counts as zero and
     * hides the badge.
     */
    private void updateCount() {
        int localVideo = 0;

        // Returns early if onResume or an event arrives before init has created the manager, or
        // before the badge view is bound.
        if (dbManager == null || tvPersonalCacheNum == null) {
            return;
        }
        List<VideoCacheT> downLoadVideoList = dbManager.SelectAllByDownLoad();

        if (downLoadVideoList != null && downLoadVideoList.size() != 0) {
            localVideo = downLoadVideoList.size();
        }

        if (localVideo == 0) {
            tvPersonalCacheNum.setVisibility(View.GONE);
        } else {
            tvPersonalCacheNum.setText(String.valueOf(localVideo));
            tvPersonalCacheNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handled on the main thread, so the UI updates below run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // After login, the account is reread, then the chart, header, cache badge and contact
        // buttons are rebuilt in turn. The event type must match the exact string "ISlOGIN".
        if (messageEvent.getEventType() != null && "ISlOGIN".equals(messageEvent.getEventType())) {//登陆成功
            user = DemoApplication.getInstance().getAccount();
            getRecordedCount();
            refreshInfo();
            updateCount();
            setBottomTwoVisibility();
        } else if ("DOWN_VIDEO_COMPLETED".equals(messageEvent.getEventType())) {
            updateCount();
        } else if ("REFRESH_CHART".equals(messageEvent.getEventType())) {
            getRecordedCount();
        }
    }
}
