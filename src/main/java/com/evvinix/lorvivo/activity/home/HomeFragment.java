/*
 * Builds the shared home screen for the current default course. On view creation, and again on
 * every "ISlOGIN" event, it sets up the views and then sends separate HTTP requests for the
 * carousel ads, the course item catalogue and the exam countdown; it also requests the user's own
 * courses when an account exists. Each request answers through its own callback, which updates
 * only its part of the screen. The catalogue adapter is built with whatever my-course list the
 * other callback has stored in mCourseList by then. ButterKnife binding lasts from onCreateView to
 * onDestroyView, while EventBus registration lasts from finishCreateView to onDestroy.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.evvinix.lorvivo.adapter.course.CourseMoreExpandableListAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.TouchAmin;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IAppGuidMenu;
import com.evvinix.lorvivo.dao.IMultimedia;
import com.evvinix.lorvivo.dao.IPay;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.AppGuidMenuImpl;
import com.evvinix.lorvivo.dao.impl.MultimediaImpl;
import com.evvinix.lorvivo.dao.impl.PayImpl;
import com.evvinix.lorvivo.dialog.ProfessionChoicePop;
import com.evvinix.lorvivo.entity.course.AddCourseRsBean;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.entity.home.AppAD;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.LoadingUtil;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.StringUtils;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.GlideRoundTransform;
import com.evvinix.lorvivo.widget.NestedExpandaleListView;
import com.evvinix.lorvivo.widget.group.HZHorizontalScrollView;
import com.evvinix.lorvivo.widget.group.MyViewpager;
import com.evvinix.lorvivo.widget.ui.ImageCycleView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ruffian.library.RTextView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName HomeFragment
 * @Description 共用首页
 */
public class HomeFragment extends RxLazyFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Hidden or shown in initView depending on StaticUtils.isDaiLi(deftCourse).
     */
    @BindView(R.id.ll_home_util)
    View llHomeUtil;
    @BindView(R.id.tv_home_common_problem)
    TextView tvHomeCommonProblem;
    @BindView(R.id.tv_home_cut_course)
    TextView tvHomeCutCourse;
    @BindView(R.id.tv_home_examination_flow)
    TextView tvHomeExaminationFlow;
    @BindView(R.id.tv_home_must_see)
    TextView tvHomeMustSee;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;  //课程选择
    @BindView(R.id.iv_home_logo)
    ImageView ivHomeLogo;
    /**
     * These three are not bound by ButterKnife. initView looks them up in the host activity's
     * layout, so they stay null until initView has run.
     */
    LinearLayout mLinearLayout;
    HZHorizontalScrollView mHorizontalScrollView;
    MyViewpager mViewPager;
    @BindView(R.id.trl_counsel)
    TwinklingRefreshLayout trlCounsel;
    @BindView(R.id.ll_home_project_step_one)
    LinearLayout llHomeProjectStepOne;   //专业选择父
    /**
     * Receives the day count from getCountDown.
     */
    @BindView(R.id.rtv_home_count_down)
    RTextView rtvHomeCountDown;
    /**
     * Hidden, together with a 30 px top margin on cvHomeCountDown, when no positive day count
     * arrives; shown with a 2 px top margin otherwise.
     */
    @BindView(R.id.ll_home_count_down)
    LinearLayout llHomeCountDown;
    @BindView(R.id.cv_home_count_down)
    CardView cvHomeCountDown;
    /**
     * Its height is set in initData from the window height.
     */
    @BindView(R.id.prjv_cycleview)
    ImageCycleView prjv_cycleview;  //轮播控件
    /**
     * Left and right course cards. initView makes their price views invisible when no account is
     * logged in.
     */
    @BindView(R.id.home_couse_left_img)
    ImageView home_couse_left_img;
    @BindView(R.id.home_couse_left_name)
    TextView home_couse_left_name;
    @BindView(R.id.home_couse_left_price)
    TextView home_couse_left_price;
    @BindView(R.id.home_couse_left_yprice)
    TextView home_couse_left_yprice;
    @BindView(R.id.home_couse_left_ll)
    LinearLayout home_couse_left_ll;
    @BindView(R.id.home_couse_right_img)
    ImageView home_couse_right_img;
    @BindView(R.id.home_couse_right_name)
    TextView home_couse_right_name;
    @BindView(R.id.home_couse_right_price)
    TextView home_couse_right_price;
    @BindView(R.id.home_couse_right_yprice)
    TextView home_couse_right_yprice;
    @BindView(R.id.home_couse_right_ll)
    LinearLayout home_couse_right_ll;

    @BindView(R.id.shade_left)
    ImageView shade_left;
    @BindView(R.id.shade_right)
    ImageView shade_right;
    @BindView(R.id.home_course_title)
    TextView home_course_title;
    @BindView(R.id.home_video_list)
    NestedExpandaleListView home_video_list;
    /**
     * Container handed to LoadingUtil, which shows the loading and error states inside it.
     */
    @BindView(R.id.load_view_all)
    LinearLayout loadViewAll;

    @BindView(R.id.main_id)
    LinearLayout main_id;

    /**
     * Read again from the application on each click in Clicked.
     */
    User userInfo;

    LoadingHelper lohelper;

    /**
     * Captured once when the fragment object is created and never reassigned here. getCountDown
     * and initView instead call getDeftCourse() each time they run.
     */
    private Course deftCourse = DemoApplication.getInstance().getDeftCourse();
    private ProfessionChoicePop professionChoicePop;

    private LoadingUtil loadingUtils;

    @Override
    public void finishCreateView(Bundle state) {
        // The isRegistered check stops a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in finishCreateView, so login events keep arriving for the
        // whole life of the fragment object.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because init touches views. Only the "ISlOGIN" type acts: it
     * re-runs the whole setup so that price visibility and my-course data follow the new login
     * state. An event with a null type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getEventType() != null) {
            String strMsg = event.getEventType();
            switch (strMsg) {
                case "ISlOGIN":
                    init();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * initView must run before initData. It creates iMenu and loadingUtils and fills the Glide
     * options, and initData's requests and callbacks use all three.
     */
    void init() {
        initView();
        initData();
    }

    /**
     * Does nothing without network or without an account. The response goes to hfResultCallback,
     * which stores the course list and the joined item ids. The userId is the account id turned
     * into text, e.g. id 42 is sent as "42".
     */
    public void getMyCourseList() {
        Map<String, String> map = new HashMap();
        boolean isNet = CustomUtils.isNetWorkConnected(getActivity());
        if (isNet && DemoApplication.getInstance().getAccount() != null) {
            map.put("userId", DemoApplication.getInstance().getAccount().getId() + "");
            iMenu.AppGuidMethods("/tiku/app/getMyCourseAndStudyProgress.do", map, hfResultCallback);
        }
    }

    private void initData() {
        if (DemoApplication.getInstance().getAccount() != null) {
            //获取我的课程视频Id
            getMyCourseList();
        }

        // Sets the divider height to zero before any adapter exists; resultCallback sets it again
        // after attaching each new adapter.
        home_video_list.setDividerHeight(0);

        tvHomeCommonProblem.setOnTouchListener(new TouchAmin());
        tvHomeExaminationFlow.setOnTouchListener(new TouchAmin());
        tvHomeMustSee.setOnTouchListener(new TouchAmin());
        // The carousel height is a quarter of the window height minus 30. For a 1920 px tall
        // window that gives 1920 / 4 - 30 = 450, and integer division drops any remainder.
        // requestLayout makes the new height take effect.
        prjv_cycleview.getLayoutParams().height = CustomUtils.getWindowsHeigh(getActivity()) / 4 - 30;
        prjv_cycleview.requestLayout();

        //获取轮播图片
        loadImages();
        //获取课程信息
        getVideoList();
        //获取倒计时
        getCountDown();


    }

    /**
     * Requests the exam time for the default course without needing a login. The response, after
     * CustomUtils.ReJsonVtr, is read for the key equal to the course id, and inside that entry for
     * "day". An empty course entry leaves the countdown unchanged. For example, day "15" shows 15
     * with a 2 px top margin, while "0", "-3" or "abc" hide the row and set a 30 px margin.
     */
    private void getCountDown() {
        Map<String, String> map = new HashMap<>();
        map.put("courseID", String.valueOf(DemoApplication.getInstance().getDeftCourse().getId()));
        payImpl.BanXingMethods("/app/course/getExamTimeNoLogin.do", map, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // The null check covers a failure arriving after onDestroyView, when ButterKnife
                // has set the bound fields to null.
                if (cvHomeCountDown != null) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cvHomeCountDown.getLayoutParams();
                    linearParams.setMargins(0, 30, 0, 0);
                    cvHomeCountDown.setLayoutParams(linearParams);
                    llHomeCountDown.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response) {

                try {
                    String res = CustomUtils.ReJsonVtr(response);
                    String CourseTs = CustomUtils.getSingleString(res, String.valueOf(DemoApplication.getInstance().getDeftCourse().getId()));

                    if (StringUtils.isEmpty(CourseTs)) {
                        return;
                    }
                    String day = CustomUtils.getSingleString(CourseTs, "day");
                    int numberValue = 0;
                    // A parse failure leaves numberValue at 0, which the check below treats the
                    // same as having no countdown.
                    try {
                        numberValue = Integer.parseInt(day);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (day == null || day.isEmpty() || numberValue <= 0) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cvHomeCountDown.getLayoutParams();
                        linearParams.setMargins(0, 30, 0, 0);
                        cvHomeCountDown.setLayoutParams(linearParams);
                        llHomeCountDown.setVisibility(View.GONE);
                    } else {

                        rtvHomeCountDown.setText(day);
                        llHomeCountDown.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cvHomeCountDown.getLayoutParams();
                        linearParams.setMargins(0, 2, 0, 0);
                        cvHomeCountDown.setLayoutParams(linearParams);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs again on each login event, so each time it creates a new loading helper, refresh header
     * and iMenu.
     */
    private void initView() {
        initRefreshLayout();
        //初始化加载common_loading_view
        loadingUtils = new LoadingUtil(getActivity(), loadViewAll);
        //实现接口
        loadingUtils.setLoadingListenerCallBack(new LoadingUtil.LoadingListenerCallBack() {
            // The retry action reloads only the carousel and the catalogue; it does not repeat the
            // countdown or my-course requests.
            @Override
            public void OnCallBackLoadClick() {
                loadImages();
                getVideoList();
            }
        });
        //设置课程名称
        tvHomeTitle.setText(DemoApplication.getInstance().getDeftCourse().getName());
        //处理图片
        options.placeholder(R.drawable.app_bg).error((R.drawable.app_bg)).transforms(new GlideRoundTransform(4));

        if (DemoApplication.getInstance().getAccount() == null) {
            home_couse_left_price.setVisibility(View.INVISIBLE);
            home_couse_left_yprice.setVisibility(View.INVISIBLE);
            home_couse_right_price.setVisibility(View.INVISIBLE);
            home_couse_right_yprice.setVisibility(View.INVISIBLE);
        } else {
            home_couse_left_price.setVisibility(View.VISIBLE);
            home_couse_left_yprice.setVisibility(View.VISIBLE);
            home_couse_right_price.setVisibility(View.VISIBLE);
            home_couse_right_yprice.setVisibility(View.VISIBLE);
        }

        iMenu = new AppGuidMenuImpl();
        // Found through getActivity(), so these ids must exist in the host activity's layout
        // rather than in this fragment's.
        mHorizontalScrollView = getActivity().findViewById(R.id.HZHorizontalScrollView);
        mLinearLayout = getActivity().findViewById(R.id.mRadioGroup_content);
        mViewPager = getActivity().findViewById(R.id.viewPager_home);

        // ---导航
        if (StaticUtils.isDaiLi(deftCourse)) {
            llHomeUtil.setVisibility(View.GONE);
        } else {
            llHomeUtil.setVisibility(View.VISIBLE);
        }
        registerForContextMenu(home_video_list);
    }

    /**
     * Ends a pull-to-refresh after a delay. onDestroyView clears its pending callbacks so that
     * none of them touches unbound views.
     */
    private final Handler refreshHandler = new Handler();

    /**
     * Only pull-down refresh is enabled. A refresh reloads the catalogue and ends the animation
     * after 6000 ms at the latest. resultCallback ends it earlier on an error or on a "1" status.
     */
    private void initRefreshLayout() {
        trlCounsel.setEnableLoadmore(false);
        trlCounsel.setEnableOverScroll(false);
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.drawable.pull_to_refresh);
        trlCounsel.setHeaderView(headerView);
        trlCounsel.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                getVideoList();
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        trlCounsel.finishRefreshing();
                    }
                }, 6000);

            }
        });
    }

    //初始化数据
    public void LoadingView(List<AppAD> list) {
        // Keeps only the ads whose course id equals the default course's id; with a null
        // deftCourse none match. When nothing matches, one empty AppAD is added so the carousel
        // still has a page, and a single page hides the indicator. For example, five ads with two
        // for this course give two pages and an indicator.
        infos.clear();
        for (int i = 0; i < list.size(); i++) {
            if (deftCourse != null && list.get(i).getCourseId().equals(deftCourse.getId())) {
                infos.add(list.get(i));
            }
        }
        if (infos.size() < 1) {
            AppAD info = new AppAD();
            infos.add(info);
        }
        if (infos != null && infos.size() == 1) {
            if (prjv_cycleview != null) {
                prjv_cycleview.setIndicator(false);
            }
        } else {
            if (prjv_cycleview != null) {
                prjv_cycleview.setIndicator(true);
            }
        }
        if (prjv_cycleview != null) {
            prjv_cycleview.setImageResources(infos, mAdCycleViewListener);
        }
    }

    /**
     * One handler for the five bound views, reading the account afresh on each click. Must-see
     * opens LoginActivity for a result with request code 10 when no one is logged in. Course-more
     * posts "SELECT_COURSE_MORE", which this class's own Event handler ignores.
     */
    @OnClick({R.id.home_course_more, R.id.tv_home_common_problem, R.id.tv_home_cut_course, R.id.tv_home_examination_flow, R.id.tv_home_must_see})
    void Clicked(View mView) {
        userInfo = DemoApplication.getInstance().getAccount();
        switch (mView.getId()) {

            case R.id.tv_home_common_problem:
                //常见问题,用默认课程
                if (deftCourse != null) {
                    Intent proIntent = new Intent(getActivity(), HomeComproblemsAct.class).putExtra("chaCourse", deftCourse);
                    startActivity(proIntent);
                }
                break;
            case R.id.tv_home_cut_course:  //切换课程按钮
                // Shows a newly built course-choice popup that slides in from the top.
                new XPopup.Builder(getActivity()).popupAnimation(PopupAnimation.TranslateFromTop).asCustom(getSelectCoursePop()).show();
                break;
            case R.id.tv_home_examination_flow:
                //考试流程
                if (deftCourse != null) {
                    startActivity(new Intent(getActivity(), HomeProcessAct.class).putExtra("chaCourse", deftCourse));
                }
                break;
            case R.id.tv_home_must_see:
                //必看

                if (userInfo == null) {
                    Intent loginReturn = new Intent(getActivity(), LoginActivity.class).putExtra(getString(R.string.INTENT_LOGIN_RETURN), getString(R.string.INTENT_LOGIN_RETURN_TRUE));
                    startActivityForResult(loginReturn, 10);
                } else {
                    startActivity(new Intent(getActivity(), HomeIndexActivity.class));
                }

                break;
            case R.id.home_course_more:
                EventBus.getDefault().post(new MessageEvent("SELECT_COURSE_MORE", null));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on every call. After a choice it asks the host MainActivity to switch
     * course, and skips that step when the fragment has no activity.
     */
    private ProfessionChoicePop getSelectCoursePop() {
        professionChoicePop = new ProfessionChoicePop(getActivity(), new ProfessionChoicePop.OnProfessionChooseListener() {
            @Override
            public void onProfessionChoose() {
                MainActivity main = (MainActivity) getActivity();
                if (main != null) {
                    main.cutCourse();
                }
            }
        });
        return professionChoicePop;
    }

    public void getVideoList() {
        // Shows the full error state when there is no default course or no network; otherwise
        // getItemList sends the request.
        if (deftCourse != null) {
            boolean isNet = CustomUtils.isNetWorkConnected(getActivity());
            if (isNet) {
                getItemList();//加载新的
            } else {
                loadingUtils.ShowErrorAll("", -1, false, null);
            }
        } else {
            loadingUtils.ShowErrorAll("", -1, false, null);
        }
    }

    CourseMoreExpandableListAdapter adapter_new;

    /**
     * Set only by hfResultCallback, and only on status "1" with a non-empty list. Otherwise it
     * keeps its earlier value, which is null until the first such answer.
     */
    private List mCourseList;

    /**
     * 获取课程目录
     */
    public void getItemList() {
        // Uses the course id stored in the application rather than deftCourse, and returns
        // silently when CustomUtils.CourseIdIsOk rejects it. pMap is replaced on each call. If
        // this second network check fails, nothing is sent and the loading state stays as it is.
        Integer courseID = CustomUtils.getCourseIdForApplication();
        if (!CustomUtils.CourseIdIsOk(courseID)) return;
        pMap = new HashMap<String, String>();
        pMap.put("courseId", courseID + "");
        pMap.put("dlId", com.evvinix.lorvivo.util.StaticUtils.getDaiLiID());
        boolean isNet = CustomUtils.isNetWorkConnected(getActivity());
        if (isNet) {
            payImpl.BanXingMethods(Config.AddCourse, pMap, resultCallback);
        }
    }

    /**
     * 获取我的课程列表
     */
    OkHttpClientManager.ResultCallback<String> hfResultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // Any failure of the my-course request shows the full error state.
            loadingUtils.ShowErrorAll("", -1, false, null);
        }

        @Override
        public void onResponse(final String response) {
            // Status "1" stores the course list for the catalogue adapter. Status "1001" runs
            // CustomUtils.userLogin, and its refresh callback requests the list again. Whatever
            // the status, the item ids of all entries are then joined and saved.
            loadingUtils.HideLoading();
            try {
                if (!TextUtils.isEmpty(response)) {
                    MyCourseRsBean myCourseRsBean = JsonUtils.deserialize(response, MyCourseRsBean.class);

                    switch (myCourseRsBean.getS()) {
                        case "1":
                            if (myCourseRsBean.getV().size() > 0) {
                                List<MyCourseRsBean.VBean> v = myCourseRsBean.getV();
                                mCourseList = v;
                            }
                            break;
                        case "1001":
                            CustomUtils.userLogin(getActivity(), new OnRefreshView() {
                                @Override
                                public void RefreshView() {
                                    DemoApplication.getInstance().getAccount();
                                    getMyCourseList();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    // Each non-null item id gets its own pair of bars, e.g. ids 7 and 12 give
                    // "|7||12|", so every id appears as |id| in the stored text. A missing or
                    // empty list saves an empty string.
                    String itemIds = "";
                    if (myCourseRsBean.getV() != null && myCourseRsBean.getV().size() > 0) {
                        for (MyCourseRsBean.VBean vBean : myCourseRsBean.getV()) {
                            if (vBean != null) {
                                if (vBean.getItemsId() != null)
                                    itemIds = itemIds + "|" + vBean.getItemsId() + "|";
                            }
                        }
                    }
                    // The key is MY_COURSE_ITEM_IDS followed by the account id, so each account
                    // keeps its own value.
                    DemoApplication.getInstance().setValueForApplication(com.evvinix.lorvivo.base.Config.MY_COURSE_ITEM_IDS + DemoApplication.getInstance().getAcountId(), itemIds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 请求模块目录为了加载文章或试卷(new)
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // Shows the inline error and ends any running pull-to-refresh.
            loadingUtils.ShowError("", -1, false, "");
            if (trlCounsel != null) {
                trlCounsel.finishRefreshing();
            }
        }

        @Override
        public void onResponse(final String response) {
            // Only status "1" rebuilds the list. "2000", "503" and any other code leave the
            // current list in place, and a running pull-to-refresh then ends only through the 6000
            // ms fallback.
            loadingUtils.HideLoad();
            if (null != response && !response.equals("")) {
                try {
                    AddCourseRsBean addCourseRsBean = JsonUtils.deserialize(response, AddCourseRsBean.class);

                    if ("1".equals(addCourseRsBean.getS())) {
                        if (trlCounsel != null) {
                            trlCounsel.finishRefreshing();
                        }
                        ToastUtils.showShort("获取数据成功");

                        // Each success builds a new adapter with the current mCourseList, which is
                        // still null if the my-course request has not answered with a list yet.
                        adapter_new = new CourseMoreExpandableListAdapter(getActivity(), addCourseRsBean, mCourseList);
                        home_video_list.setAdapter(adapter_new);
                        home_video_list.setDividerHeight(0);
                        home_video_list.setOnChildClickListener(HomeFragment.this);
                        home_video_list.setOnGroupClickListener(HomeFragment.this);
                        // Expands each of the first getCount() positions as a group, so the
                        // catalogue opens fully expanded.
                        int groupCount = home_video_list.getCount();
                        for (int i = 0; i < groupCount; i++) {
                            home_video_list.expandGroup(i);
                        }

                    } else if ("2000".equals(addCourseRsBean.getS())) {
                    } else if ("503".equals(addCourseRsBean.getS())) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * The carousel's page list, rebuilt in place by LoadingView and passed as the same object to
     * ImageCycleView each time.
     */
    ArrayList<AppAD> infos = new ArrayList<>();
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(AppAD info, int position, View imageView) {

            // A missing or blank ad URL makes the tap do nothing; otherwise AgreementWebView opens
            // with the URL under "Url".
            if (info.getAdUrl() != null && !info.getAdUrl().trim().equals("")) {
                startActivity(new Intent(getActivity(), AgreementWebView.class).putExtra("Url", info.getAdUrl()));
            }
        }

        @Override
        public void displayImage(final String imageURL, final ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setTag(null);
            imageView.setPadding(1, 0, 1, 0);
            // The image path is prefixed with Config.URL_UrlitemImgs. Glide.with(this) ties each
            // load to this fragment's lifecycle.
            Glide.with(HomeFragment.this).load(Config.URL_UrlitemImgs + imageURL).apply(options).into(imageView);
        }
    };
    private IAppGuidMenu iMenu;
    /**
     * Parameters of the most recent catalogue request, replaced by getItemList.
     */
    Map<String, String> pMap = null;

    private IPay payImpl = new PayImpl();
    private RequestOptions options = new RequestOptions();
    int anInt = 0;

    /**
     * Uses the static aclist when it already holds at least one ad, so the network is queried only
     * while the list is null or empty. A failed request is ignored and leaves the carousel as it
     * was.
     */
    public void loadImages() {

        /************** 顶部广告************************/
        if (aclist != null && aclist.size() >= 1) {
            LoadingView(aclist);   //加载轮播图

        } else {
            CustomUtils.GetImg(getActivity(), new OkHttpClientManager.ResultCallback<String>() {
                                   @Override
                                   public void onError(Request request, Exception e) {
                                   }

                                   @Override
                                   public void onResponse(String response) {
                                       IMultimedia iMultimedia = new MultimediaImpl();
                                       if (null != response && !response.equals("")) {
                                           // ListAppAD builds the ads from the "V" part of the
                                           // response. An empty response leaves aclist unchanged.
                                           aclist = iMultimedia.ListAppAD(CustomUtils.ReJsonVstr(response, "V"), true);
                                       }
                                       if (aclist != null) {
                                           LoadingView(aclist);   //加载轮播图
                                       }

                                   }

                               }, false

            );
        }

    }

    /**
     * Static, so the fetched ads outlive this fragment and are shared by every instance while the
     * class stays loaded.
     */
    public static List<AppAD> aclist;

    @Override
    public void onResume() {
        super.onResume();
        // Both branches set the same home_default drawable, so what shows does not depend on the
        // account's logo value.
        User Acc = DemoApplication.getInstance().getAccount();
        if (Acc != null && Acc.getDialMSg() != null && Acc.getDialMSg().getLogo() != null) {
            Acc.getDialMSg().getLogo().trim();
            StaticUtils.setImageDrawabl(ivHomeLogo, R.drawable.home_default);
        } else {
            StaticUtils.setImageDrawabl(ivHomeLogo, R.drawable.home_default);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        // Returning true marks every child click as handled, so the list performs no default
        // action for it.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning true blocks the list's own expand/collapse toggle, so groups stay expanded as
        // resultCallback left them; the tap only selects the group.
        home_video_list.setSelectedGroup(groupPosition);
        return true;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view the superclass returns and keeps the Unbinder, which
        // onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending refresh callbacks are removed before unbinding, so a delayed finishRefreshing
        // never reaches a null trlCounsel.
        refreshHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }
}
