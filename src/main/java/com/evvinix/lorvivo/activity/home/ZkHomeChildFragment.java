/*
 * Shows one course's summary page inside a parent home fragment: cover, name, price, an
 * introduction that can expand from a two-line preview, school tags, and a ViewPager of subject,
 * catalog, details and comment pages. The first data comes from the "chaCourse" argument bean.
 * getHomeAllInfo renders it on the first lazy load and again whenever an "ISlOGIN" event arrives.
 * Pull-to-refresh instead posts to the course info endpoint and renders the response through the
 * same steps. Both paths set idCourse, items and mItem before calling setGeneralData, setIntroduce
 * and setSchoolData; initViewPager reads items and mItem later from a posted runnable. Missing
 * course info falls back to withoutData, and tab clicks and page scrolls share the 0–3 page order
 * fixed by initViewPager.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.ZkHomeCatalogFragment;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.home.CityLocalBean;
import com.evvinix.lorvivo.entity.home.ZkHomeAllInfoRsBean;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.ObjectUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.ViewPagerForScrollView;
import com.evvinix.lorvivo.widget.flowlayout.FlowLayout;
import com.evvinix.lorvivo.widget.flowlayout.TagAdapter;
import com.evvinix.lorvivo.widget.flowlayout.TagFlowLayout;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.ruffian.library.RTextView;
import com.squareup.okhttp.Request;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZkHomeChildFragment extends RxLazyFragment {

    private static final String TAG = "ZkHomeChildFragment";
    @BindView(R.id.iv_fg_child_pic)
    ImageView ivFgChildPic;
    @BindView(R.id.tv_fg_child_course_name)
    TextView tvFgChildCourseName;
    @BindView(R.id.tv_fg_child_price)
    TextView tvFgChildPrice;
    @BindView(R.id.tv_fg_child_time_and_teacher)
    TextView tvFgChildTimeAndTeacher;
    @BindView(R.id.rtv_fg_child_subject)
    RTextView rtvFgChildSubject;
    @BindView(R.id.tv_fg_child_subject)
    TextView tvFgChildSubject;
    @BindView(R.id.rl_fg_child_subject)
    RelativeLayout rlFgChildSubject;
    @BindView(R.id.rtv_fg_child_catalog)
    RTextView rtvFgChildCatalog;
    @BindView(R.id.tv_fg_child_catalog)
    TextView tvFgChildCatalog;
    @BindView(R.id.rl_fg_child_catalog)
    RelativeLayout rlFgChildCatalog;
    @BindView(R.id.rtv_fg_child_details)
    RTextView rtvFgChildDetails;
    @BindView(R.id.tv_fg_child_details)
    TextView tvFgChildDetails;
    @BindView(R.id.rl_fg_child_introduce)
    RelativeLayout rlFgChildIntroduce;
    @BindView(R.id.rtv_fg_child_comment)
    RTextView rtvFgChildComment;
    @BindView(R.id.tv_fg_child_comment)
    TextView tvFgChildComment;
    @BindView(R.id.rl_fg_child_comment)
    RelativeLayout rlFgChildComment;
    @BindView(R.id.vp_fg_child)
    ViewPagerForScrollView vpFgChild;
    @BindView(R.id.nsv_zk_fg_home_child)
    NestedScrollView nsvZkFgHomeChild;
    @BindView(R.id.srl_zk_home)
    TwinklingRefreshLayout srlZkHome;
    @BindView(R.id.tv_fg_child_introduce)
    TextView tvFgChildIntroduce;
    @BindView(R.id.tv_fg_child_more_text)
    TextView tvFgChildMoreText;
    @BindView(R.id.iv_fg_child_more_text)
    ImageView ivFgChildMoreText;
    @BindView(R.id.ll_fg_child_more_text)
    LinearLayout llFgChildMoreText;
    @BindView(R.id.tv_fg_child_school_state)
    TextView tvFgChildSchoolState;
    @BindView(R.id.tfl_fg_child)
    TagFlowLayout tflFgChild;
    @BindView(R.id.ll_fg_child_school)
    LinearLayout llFgChildSchool;
    @BindView(R.id.ll_zk_home_child_content)
    LinearLayout llZkHomeChildContent;
    @BindView(R.id.rl_zk_home_child_info)
    RelativeLayout rlZkHomeChildInfo;
    @BindView(R.id.ll_zk_home_child_operate)
    LinearLayout llZkHomeChildOperate;
    @BindView(R.id.ll_zk_home_child_item)
    LinearLayout llZkHomeChildItem;
    @BindView(R.id.v_zk_home_child_state)
    View vZkHomeChildState;
    @BindView(R.id.v_fg_child_cut)
    View vFgChildCut;
    /**
     * These references are replaced on each initViewPager call; a type 0 rebuild replaces only the
     * course page, so the other three keep pointing at the previous instances.
     */
    private ZkHomeCourseFragment zkHomeCourseFragment;
    private ZkHomeCatalogFragment zkHomeCatalogFragment;
    private ZkHomeDetailsFragment zkHomeDetailsFragment;
    private ZkHomeCommentFragment zkHomeCommentFragment;
    private ZkHomeFragment zkHomeActivity;
    /**
     * Collapsed height of the introduction, in lines; setIntroduce clips to it and the collapse
     * animation shrinks back to it.
     */
    private int maxIntroduceLine = 2;
    /**
     * Flipped at the start of every "more" click, before the animation target is computed, so it
     * always describes the state being moved to.
     */
    private boolean isExpand = false;
    private String courseId;
    private ZkHomeAllInfoRsBean.VBean idCourse;
    /**
     * Course info currently shown; it is null until a render succeeds, and the detail-page click
     * checks for that.
     */
    private Item mItem;
    /**
     * Course list for the subject page; it is assigned even when course info is missing, so that
     * page can still list what exists.
     */
    private List<Item> items;
    /**
     * Read from the "tag" argument; 0 marks the instance made visible straight away in
     * finishCreateView.
     */
    private int tag;
    /**
     * Captured once when the fragment is constructed, so a later change to the application's
     * default course is not seen here.
     */
    private Course deftCourse = DemoApplication.getInstance().getDeftCourse();
    /**
     * Also captured at construction; its id becomes the provinceId of a refresh, and while it is
     * null refreshHomeInfo sends nothing.
     */
    private CityLocalBean currentCityLocalBean = DemoApplication.getInstance().getDefaultCity();
    private boolean isChangeProvince = false;
    /**
     * Makes lazyLoad render the passed-in data only once; later renders come only from login
     * events or pull-to-refresh.
     */
    private boolean isFirstLoad = true;
    @BindView(R.id.rl_fg_child_details)
    RelativeLayout rlFgChildDetails;


    private User userInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zk_home_child;
    }

    @Override
    public void finishCreateView(Bundle state) {
        RichText.initCacheDir(getActivity());
        EventBus.getDefault().register(this);
        courseId = getArguments().getString("courseId");
        idCourse = (ZkHomeAllInfoRsBean.VBean) getArguments().getSerializable("chaCourse");
        tag = getArguments().getInt("tag");
        if (tag == 0) {
            // Marks the tag 0 instance as visible to the user at once, instead of waiting for a
            // pager to set the hint.
            setUserVisibleHint(true);
        }
        // Throws ClassCastException if the parent fragment is anything other than a
        // ZkHomeFragment.
        zkHomeActivity = (ZkHomeFragment) getParentFragment();
        initRefreshLayout();//初始化下拉刷新控件

        initView();//初始化界面
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, EventBus would keep a reference to the fragment and keep delivering events
        // after its view is gone.
        EventBus.getDefault().unregister(this);
        RichText.clear(getActivity());
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class; a fragment that is never visible never renders its
        // argument data.
        if (isVisible && isFirstLoad) {
            getHomeAllInfo();
            isFirstLoad = false;
        }
    }

    /**
     * EventBus接收消息
     *
     * @param messageEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Events with a null type are ignored, and only the exact string "ISlOGIN" triggers a
        // re-render.
        if (messageEvent.getEventType() != null) {
            switch (messageEvent.getEventType()) {
                case "ISlOGIN":
                    if (DemoApplication.getInstance().getAccount() == null) {
                        tvFgChildPrice.setVisibility(View.INVISIBLE);
                    } else {
                        tvFgChildPrice.setVisibility(View.VISIBLE);
                    }

                    // Re-renders from the idCourse bean already held, not from the network, which
                    // rebuilds the pager and every section.
                    getHomeAllInfo();
                    break;
                default:
                    break;
            }
        }
    }


    private void initView() {
        //判断用户是否登录，将价格显示处理
        if (DemoApplication.getInstance().getAccount() == null) {
            tvFgChildPrice.setVisibility(View.INVISIBLE);
        } else {
            tvFgChildPrice.setVisibility(View.VISIBLE);
        }

        //viewpager的滑动监听
        vpFgChild.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each case shows exactly one underline view and makes one title bold and
                // coloured; any position outside 0–3 leaves the tabs unchanged.
                switch (position) {
                    case 0:
                        rtvFgChildSubject.setVisibility(View.VISIBLE);
                        rtvFgChildCatalog.setVisibility(View.INVISIBLE);
                        rtvFgChildDetails.setVisibility(View.INVISIBLE);
                        rtvFgChildComment.setVisibility(View.INVISIBLE);
                        tvFgChildSubject.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvFgChildCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildDetails.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildComment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildSubject.setTextColor(getResources().getColor(R.color.personal_report_analysis));
                        tvFgChildCatalog.setTextColor(getResources().getColor(R.color.black));
                        tvFgChildDetails.setTextColor(getResources().getColor(R.color.black));
                        tvFgChildComment.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 1:
                        rtvFgChildSubject.setVisibility(View.INVISIBLE);
                        rtvFgChildCatalog.setVisibility(View.VISIBLE);
                        rtvFgChildDetails.setVisibility(View.INVISIBLE);
                        rtvFgChildComment.setVisibility(View.INVISIBLE);
                        tvFgChildSubject.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvFgChildDetails.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildComment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildSubject.setTextColor(getResources().getColor(R.color.black));
                        tvFgChildCatalog.setTextColor(getResources().getColor(R.color.personal_report_analysis));
                        tvFgChildDetails.setTextColor(getResources().getColor(R.color.black));
                        tvFgChildComment.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 2:
                        rtvFgChildSubject.setVisibility(View.INVISIBLE);
                        rtvFgChildCatalog.setVisibility(View.INVISIBLE);
                        rtvFgChildDetails.setVisibility(View.VISIBLE);
                        rtvFgChildComment.setVisibility(View.INVISIBLE);
                        tvFgChildSubject.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildDetails.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvFgChildComment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildSubject.setTextColor(getResources().getColor(R.color.black));
                        tvFgChildCatalog.setTextColor(getResources().getColor(R.color.black));
                        tvFgChildDetails.setTextColor(getResources().getColor(R.color.personal_report_analysis));
                        tvFgChildComment.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 3:
                        rtvFgChildSubject.setVisibility(View.INVISIBLE);
                        rtvFgChildCatalog.setVisibility(View.INVISIBLE);
                        rtvFgChildDetails.setVisibility(View.INVISIBLE);
                        rtvFgChildComment.setVisibility(View.VISIBLE);
                        tvFgChildSubject.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildDetails.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvFgChildComment.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvFgChildSubject.setTextColor(getResources().getColor(R.color.black));
                        tvFgChildCatalog.setTextColor(getResources().getColor(R.color.black));
                        tvFgChildDetails.setTextColor(getResources().getColor(R.color.black));
                        tvFgChildComment.setTextColor(getResources().getColor(R.color.personal_report_analysis));
                        break;
                }

                // Runs on every scroll callback, passing the leftmost visible page index.
                vpFgChild.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {


            }
        });
    }


    //下拉刷新的设置
    private void initRefreshLayout() {
        // Only pull-down refresh is offered; load-more and overscroll are turned off.
        srlZkHome.setEnableLoadmore(false);
        srlZkHome.setEnableOverScroll(false);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        sinaRefreshView.setArrowResource(R.drawable.pull_to_refresh);
        srlZkHome.setHeaderView(sinaRefreshView);
        srlZkHome.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                try {
                    refreshHomeInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fallback that closes the header after 6000 ms whatever the outcome. The success
                // branch closes it sooner, while errors, code "2000" and unknown codes rely on
                // this timer.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed runnable can outlive the bound views, so the field may
                        // already be null here.
                        if (srlZkHome != null) {
                            srlZkHome.finishRefreshing();
                        }
                    }
                }, 6000);

            }
        });

    }


    /**
     * 设置课程介绍的TEXTVIEW的数据
     */
    private void setIntroduce(Item item) {
        // A null or empty item, or empty learn content, shows the "暂无" placeholder.
        if (ObjectUtils.isEmpty(item) || ObjectUtils.isEmpty(item.getLearnContent())) {
            tvFgChildIntroduce.setText("暂无");
        } else {
            tvFgChildIntroduce.setText("" + item.getLearnContent());
        }

        // Item content is trimmed first, so content made only of whitespace also shows "暂无".
        tvFgChildTimeAndTeacher.setText(item.getItemContent().trim().isEmpty() ? "暂无" : item.getItemContent().trim());

        // Posted because getLineCount is only meaningful once the text has been laid out. For
        // example, 5 lines with a line height of 40 px fixes the height at 80 px and shows the
        // "more" row; 2 lines hide the row and leave the text unclipped.
        tvFgChildIntroduce.post(new Runnable() {
            @Override
            public void run() {
                if (tvFgChildIntroduce.getLineCount() > maxIntroduceLine) {
                    llFgChildMoreText.setVisibility(View.VISIBLE);
                    tvFgChildIntroduce.setHeight(tvFgChildIntroduce.getLineHeight() * maxIntroduceLine);
                } else {
                    llFgChildMoreText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 用传入的课程数据设置首页
     */
    public void getHomeAllInfo() {
        // items is assigned before the null check, so the subject page built by withoutData still
        // receives the course list.
        items = idCourse != null ? idCourse.getCourseList() : null;
        if (idCourse == null || idCourse.getCourseInfo() == null) {
            withoutData();
            return;
        }
        mItem = idCourse.getCourseInfo();
        Log.e(TAG, "devuser:..." + new Gson().toJson(mItem));
        // The pager build is posted, so it runs after the rest of this method and reads mItem and
        // items as they stand at that moment.
        initViewPager(1);
        rlZkHomeChildInfo.setVisibility(View.VISIBLE);
        llZkHomeChildOperate.setVisibility(View.VISIBLE);
        llZkHomeChildItem.setVisibility(View.VISIBLE);
        vZkHomeChildState.setVisibility(View.VISIBLE);
        // Caches the item in the application under the numeric course id; a non-numeric courseId
        // throws NumberFormatException here.
        DemoApplication.getInstance().setHomeCourseItem(Integer.parseInt(courseId), mItem);

        setGeneralData(mItem);
        setIntroduce(mItem);
        setSchoolData(idCourse.getSchoolList());
        llZkHomeChildContent.setVisibility(View.VISIBLE);
    }

    /**
     * 网络请求首页的所有数据
     */
    public void refreshHomeInfo() {
        // With no city nothing is sent, and the refresh header is closed only by the 6-second
        // timer.
        if (currentCityLocalBean == null) return;
        Map<String, String> postParams = new HashMap<>();
        postParams.put("provinceId", String.valueOf(currentCityLocalBean.getId()));
        postParams.put("ids", courseId);
        // dlId is the account's id when one is logged in and that id is non-empty; otherwise the
        // literal "0" is sent.
        if (DemoApplication.getInstance().getAccount() != null && !DemoApplication.getInstance().getAccount().getDlId().isEmpty()) {
            postParams.put("dlId", DemoApplication.getInstance().getAccount().getDlId());
        } else {
            postParams.put("dlId", "0");
        }
        OkHttpClientManager.postAsyn(Config.URL_PAth + "/app/course/getOfficialMajorInfoNoLogin.do", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network errors only show a toast; the current content and the refresh header are
                // left as they are.
                ToastUtils.showShort("服务器异常，请稍后重试...");
            }

            @Override
            public void onResponse(String response) {
                try {
                    ZkHomeAllInfoRsBean zkHomeAllInfoRsBean = JsonUtils.deserialize(response, ZkHomeAllInfoRsBean.class);
                    // The status field s is compared as a string: "1" renders, "2000" shows a
                    // no-data toast, and any other value is ignored.
                    switch (zkHomeAllInfoRsBean.getS()) {
                        case "1":
                            srlZkHome.finishRefreshing();
                            // Only the first element of v is used; an empty list throws here, and
                            // the catch below turns that into withoutData.
                            idCourse = zkHomeAllInfoRsBean.getV().get(0);
                            items = idCourse.getCourseList();
                            if (idCourse == null || idCourse.getCourseInfo() == null) {
                                withoutData();
                                return;
                            }
                            mItem = zkHomeAllInfoRsBean.getV().get(0).getCourseInfo();
                            initViewPager(1);
                            rlZkHomeChildInfo.setVisibility(View.VISIBLE);

                            llZkHomeChildOperate.setVisibility(View.VISIBLE);
                            llZkHomeChildItem.setVisibility(View.VISIBLE);
                            vZkHomeChildState.setVisibility(View.VISIBLE);
                            DemoApplication.getInstance().setHomeCourseItem(Integer.parseInt(courseId), mItem);
                            setGeneralData(mItem);

                            Log.e(TAG, "devuser:设置介绍" + new Gson().toJson(mItem));
                            setIntroduce(mItem);
                            setSchoolData(idCourse.getSchoolList());
                            llZkHomeChildContent.setVisibility(View.VISIBLE);
                            break;
                        case "2000":
                            ToastUtils.showShort("暂无数据...");
                            break;
                        default:
                            break;
                    }


                } catch (Exception e) {
                    withoutData();
                    e.printStackTrace();
                }
            }
        }, postParams);
    }

    //没有数据显示
    private void withoutData() {
        // The network callback can arrive after the views have been unbound, in which case nothing
        // is changed.
        if (rlZkHomeChildInfo == null || llZkHomeChildOperate == null || llZkHomeChildItem == null || vZkHomeChildState == null
                ||llZkHomeChildContent == null){
            return;
        }
        rlZkHomeChildInfo.setVisibility(View.GONE);
        llZkHomeChildOperate.setVisibility(View.GONE);
        llZkHomeChildItem.setVisibility(View.GONE);
        vZkHomeChildState.setVisibility(View.GONE);
        // Type 0 builds a pager holding only the subject page, so the catalog, details and comment
        // tabs have no page of their own.
        initViewPager(0);
        llZkHomeChildContent.setVisibility(View.VISIBLE);
    }


    /**
     * Each school becomes a TextView inflated from item_home_child_school and is not attached to
     * the flow layout; a null or empty list hides the tags and shows the status text instead.
     */
    private void setSchoolData(final List<ZkHomeAllInfoRsBean.VBean.SchoolListBean> schoolList) {
        if (schoolList != null && schoolList.size() > 0) {
            tflFgChild.setVisibility(View.VISIBLE);
            tvFgChildSchoolState.setVisibility(View.GONE);
            tflFgChild.setAdapter(new TagAdapter<ZkHomeAllInfoRsBean.VBean.SchoolListBean>(schoolList) {

                @Override
                public View getView(FlowLayout parent, int position, ZkHomeAllInfoRsBean.VBean.SchoolListBean schoolListBean) {
                    TextView view = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_home_child_school, tflFgChild, false);
                    view.setText(schoolListBean.getSchoolname());
                    return view;
                }
            });
        } else {
            tflFgChild.setVisibility(View.GONE);
            tvFgChildSchoolState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 传递所有fragment的数据
     */

    private void setOtherFragmentData(Item item) {
        if (zkHomeCatalogFragment != null) {
            zkHomeCatalogFragment.isFirstLoad = true;
            zkHomeCatalogFragment.setItem(item);
        }
        if (zkHomeDetailsFragment != null) {
            zkHomeDetailsFragment.isFirstLoad = true;
            zkHomeDetailsFragment.setItem(item);
        }
        if (zkHomeCommentFragment != null) {
            zkHomeCommentFragment.isFirstLoad = true;
            zkHomeCommentFragment.setItem(item);
        }
    }

    /**
     * 设置基础数据
     *
     * @param item
     */
    private void setGeneralData(Item item) {
        // The price is shown with a "¥ " prefix, so a disPrice of 199 reads "¥ 199".
        StaticUtils.setRoundImage(getActivity(), ivFgChildPic, item.getPicUrl());//设置课程图片
        tvFgChildPrice.setText("¥ " + item.getDisPrice());
        tvFgChildCourseName.setText(item.getKcname());
    }

    /**
     * Posted to the pager's message queue, so it runs after the current layout work. Each call
     * creates new fragment instances and a new adapter. Titles and fragments are added in the same
     * order, giving index 0 subject, 1 catalog, 2 details and 3 comment; any type other than 1
     * yields the single subject page.
     */
    private void initViewPager(final int type) {

        vpFgChild.post(new Runnable() {
            @Override
            public void run() {
                List fragmentList = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                //科目
                zkHomeCourseFragment = new ZkHomeCourseFragment(vpFgChild, items);
                titles.add("考试科目");
                fragmentList.add(zkHomeCourseFragment);
                if (type == 1) {
                    zkHomeCatalogFragment = new ZkHomeCatalogFragment(vpFgChild, mItem);
                    zkHomeDetailsFragment = new ZkHomeDetailsFragment(vpFgChild, mItem);
                    zkHomeCommentFragment = new ZkHomeCommentFragment(vpFgChild, mItem);
                    fragmentList.add(zkHomeCatalogFragment);
                    fragmentList.add(zkHomeDetailsFragment);
                    fragmentList.add(zkHomeCommentFragment);
                    titles.add("目录");
                    titles.add("详情");
                    titles.add("评论");
                }
                // Uses the child fragment manager because the pages live inside this fragment.
                CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), titles, fragmentList);
                vpFgChild.setAdapter(commonPagerAdapter);

            }
        });


    }

    @OnClick({R.id.ll_fg_child_more_text, R.id.rl_fg_child_subject, R.id.rl_fg_child_catalog, R.id.rl_fg_child_details, R.id.rl_fg_child_comment, R.id.iv_fg_child_flow, R.id.iv_fg_child_look_over,
            R.id.iv_fg_child_look_problem, R.id.rl_zk_home_child_info})
    public void onViewClicked(View view) {
        // The account is read again on every click, so a login or logout since the last click is
        // reflected.
        userInfo = DemoApplication.getInstance().getAccount();
        switch (view.getId()) {
            case R.id.ll_fg_child_more_text://更多
                isExpand = !isExpand;
                // The current rendered height, which may be part-way through an earlier animation
                // that clearAnimation then stops.
                final int startValue = tvFgChildIntroduce.getHeight();
                final int deltaValue;
                tvFgChildIntroduce.clearAnimation();
                if (isExpand) {
                    // Expanding targets the full text height. With a line height of 40 px, 5 lines
                    // and a collapsed height of 80 px, the delta is 120 and the view grows from 80
                    // to 200 px over 350 ms; collapsing then gives 80 − 200 = −120.
                    deltaValue = tvFgChildIntroduce.getLineHeight() * tvFgChildIntroduce.getLineCount() - startValue;

                    RotateAnimation animation = new RotateAnimation(0f, 180f, Animation
                            .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(350);
                    // fillAfter keeps the arrow at its end angle, and the two branches rotate over
                    // opposite ranges, so the arrow flips back and forth.
                    animation.setFillAfter(true);
                    ivFgChildMoreText.startAnimation(animation);
                    tvFgChildMoreText.setText("收起详情");
                    //展开文本
                } else {
                    deltaValue = tvFgChildIntroduce.getLineHeight() * maxIntroduceLine - startValue;

                    RotateAnimation animation = new RotateAnimation(180f, 0f, Animation
                            .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(350);
                    animation.setFillAfter(true);
                    ivFgChildMoreText.startAnimation(animation);
                    tvFgChildMoreText.setText("展开详情");
                }
                // Sets the height on every frame as interpolatedTime moves from 0 to 1, so the
                // height moves from startValue to startValue + deltaValue.
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        tvFgChildIntroduce.setHeight((int) (startValue + deltaValue * interpolatedTime));
                    }
                };
                animation.setDuration(350);
                tvFgChildIntroduce.startAnimation(animation);
                break;
            case R.id.rl_fg_child_subject:
                // Switches without a smooth scroll; when only the subject page exists, ViewPager
                // clamps the higher indices to that last page.
                vpFgChild.setCurrentItem(0, false);
                break;
            case R.id.rl_fg_child_catalog:
                vpFgChild.setCurrentItem(1, false);
                break;
            case R.id.rl_fg_child_details:
                vpFgChild.setCurrentItem(2, false);
                break;
            case R.id.rl_fg_child_comment:
                vpFgChild.setCurrentItem(3, false);
                break;
            case R.id.iv_fg_child_look_over:
                // A guest is sent to LoginActivity with the return-flag extra and request code 10;
                // a logged-in user goes straight to HomeIndexActivity.
                if (userInfo == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class)
                            .putExtra(getString(R.string.INTENT_LOGIN_RETURN), getString(R.string.INTENT_LOGIN_RETURN_TRUE)), 10);
                } else {
                    startActivity(new Intent(getActivity(), HomeIndexActivity.class));
                }
                break;
            case R.id.iv_fg_child_look_problem:
                // Both this and the flow button pass the deftCourse captured at construction as
                // "chaCourse"; if it is null the click does nothing.
                if (deftCourse != null)
                    startActivity(new Intent(getActivity(), HomeComproblemsAct.class).putExtra("chaCourse", deftCourse));//常见问题
                break;
            case R.id.iv_fg_child_flow:
                if (deftCourse != null)
                    startActivity(new Intent(getActivity(), HomeProcessAct.class).putExtra("chaCourse", deftCourse));//考试流程
                break;
            case R.id.rl_zk_home_child_info://跳转到课程的详情界面
                // Opens the detail page only after a render has set mItem.
                if (mItem != null) {
                    startActivity(new  Intent(getActivity(), HomeCourseDetailsActivity.class).putExtra("mItem", mItem));
                }
                break;
        }
    }
}
