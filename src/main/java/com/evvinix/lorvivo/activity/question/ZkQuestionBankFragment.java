/*
 * Shows a tabbed question bank whose tabs are the child courses in the application's saved
 * profession choice. getSubCourses joins the ids of that choice into a comma-separated list and
 * posts it with the default city id. It maps the reply into CourseNew objects with their
 * sub-courses and hands them to initViewPager, which keeps only courses matching the saved choice
 * and creates one ZkQuestionChildFragment per course. The selected tab index lives in the static
 * Config.ZK_CURRENT_MAJOR_POSITION: it is written when a page is selected and read when the pager
 * is rebuilt and when lazyLoad runs while visible. A "ZK_QUESTION_BANK" event repeats the fetch,
 * and the add and cut controls open a profession picker whose choice is broadcast as two events.
 */
package com.evvinix.lorvivo.activity.question;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dialog.ProfessionChoicePop;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.course.GetSubCourseFromNetBean;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.tablayout.SlidingTabLayout;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZkQuestionBankFragment extends RxLazyFragment {
    private static final String TAG = "ZkQuestionBankFragment";

    @BindView(R.id.tv_zk_question_bank_cut)
    TextView tvZkQuestionBankCut;
    @BindView(R.id.tl_zk_question_bank)
    SlidingTabLayout tlZkQuestionBank;
    @BindView(R.id.iv_zk_question_bank_add)
    ImageView ivZkQuestionBankAdd;
    @BindView(R.id.vp_zk_question_bank)
    ViewPager vpZkQuestionBank;
    /**
     * Wraps load_view. It is created in finishCreateView after the request has been started, and
     * onResponse hides it when a reply arrives.
     */
    private LoadingHelper loadingHelper;
    @BindView(R.id.load_view)
    View load_view;
    /**
     * Holds the most recently built picker; each click replaces it.
     */
    private ProfessionChoicePop indxMenu;
    /**
     * Kept so that a rebuild of the pager can detach the previous listener before attaching a new
     * one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void finishCreateView(Bundle state) {
        // The guard stops a repeated finishCreateView from registering twice; onDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getSubCourses();
        loadingHelper = new LoadingHelper(getActivity(), load_view);
    }

    @Override
    protected void lazyLoad() {
        // Only a visible fragment jumps to the stored tab, with smooth scrolling. Any exception
        // from the tab layout is printed and swallowed, so a failed switch does not end the
        // fragment.
        if (isVisible) {
            try {
                tlZkQuestionBank.setCurrentTab(Config.ZK_CURRENT_MAJOR_POSITION, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {

        // The null check is needed because a switch on a null String throws NullPointerException.
        // Only "ZK_QUESTION_BANK" triggers a refetch and rebuild.
        if (messageEvent.getEventType() == null) {
            return;
        }
        switch (messageEvent.getEventType()) {
            case "ZK_QUESTION_BANK":
                getSubCourses();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zk_question_bank;
    }

    /**
     * Tabs follow the saved choice's order, not the reply's. For a choice [A, B] and a reply [B,
     * A, C], the tabs are A then B, and C is dropped. If the reply holds the same matching id
     * twice, that course gets two tabs.
     */
    private void initViewPager(List<CourseNew> courses) {
        List<CourseNew> courseNews = new ArrayList<>();
        List<CourseNew> zk_childCourses = DemoApplication.getInstance().getProfessionChoose()
                .getZkChildCourses();
        for (int j = 0; j < zk_childCourses.size(); j++) {
            CourseNew courseNew = zk_childCourses.get(j);
            for (int i = 0; i < courses.size(); i++) {
                if (courseNew.getId().equals(courses.get(i).getId())) {
                    courseNews.add(courses.get(i));
                }
            }
        }

        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mChannelList = new ArrayList<>();
        // Each tab gets its course under the "chaCourse" key, which ZkQuestionChildFragment reads
        // in onCreate. Titles come from the course names in the same order, so fragments and
        // titles line up by index.
        for (CourseNew cn : courseNews) {
            ZkQuestionChildFragment zkQuestionChildFragment = new ZkQuestionChildFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("chaCourse", cn);
            zkQuestionChildFragment.setArguments(bundle);
            mFragmentList.add(zkQuestionChildFragment);
            mChannelList.add(cn.getName());
        }
        // The child fragment manager makes the tab fragments belong to this fragment.
        CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(),
                mChannelList, mFragmentList);
        vpZkQuestionBank.setAdapter(commonPagerAdapter);
        tlZkQuestionBank.setViewPager(vpZkQuestionBank);
        // Without removing the old listener, every fetch would stack one more listener on the same
        // pager.
        if (pageChangeListener != null) {
            vpZkQuestionBank.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stored globally so the chosen tab survives rebuilds and can be restored by
                // lazyLoad and after the next fetch.
                Config.ZK_CURRENT_MAJOR_POSITION = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        vpZkQuestionBank.addOnPageChangeListener(pageChangeListener);
        // Restores the stored tab without animation once the new adapter and listener are in
        // place.
        tlZkQuestionBank.setCurrentTab(Config.ZK_CURRENT_MAJOR_POSITION, false);

    }

    /**
     * Both controls open the same picker, which slides in from the top; a fresh picker is built on
     * every click.
     */
    @OnClick({R.id.iv_zk_question_bank_add, R.id.tv_zk_question_bank_cut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_zk_question_bank_add:
            case R.id.tv_zk_question_bank_cut:
                new XPopup.Builder(getActivity())
                        .popupAnimation(PopupAnimation.TranslateFromTop).
                        asCustom(
                                getSelectCoursePop()
                        ).show();
                break;
        }
    }

    /**
     * Returns without a request when no profession choice is stored, and again further down when
     * no default city is set.
     */
    public void getSubCourses() {
        ProfessionSaveLocalBean professionSaveLocalBean = DemoApplication.getInstance().getProfessionChoose();
        if (professionSaveLocalBean == null) {
            return;
        }
        List<CourseNew> courses = new ArrayList<CourseNew>();
        String zk_ids_id = "";
        List<CourseNew> zk_childCourses = professionSaveLocalBean.getZkChildCourses();

        // Ids 3, 7 and 9 give "3,7,9", and a single id 3 gives "3". A null or empty list leaves
        // the string empty, and that empty value is still sent as majorIds.
        if (zk_childCourses != null) {
            if (zk_childCourses.size() == 1) {
                zk_ids_id += "" + zk_childCourses.get(0).getId();
            } else if (zk_childCourses.size() != 0) {
                zk_ids_id += "" + zk_childCourses.get(0).getId();
                for (CourseNew course : zk_childCourses.subList(1, zk_childCourses.size())) {
                    zk_ids_id += "," + course.getId();
                }
            }
        }

        Map<String, String> map = new HashMap<String, String>();
        if (DemoApplication.getInstance().getDefaultCity() == null) {
            return;
        }
        // The city id is sent as text under privateId.
        map.put("privateId", "" + DemoApplication.getInstance().getDefaultCity().getId());
        map.put("majorIds", zk_ids_id);

        String url = Config.URL_PAth + "tiku/course/getCourseLevelByidNoLogin.do";

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("服务器异常，请稍后重试...");
            }

            @Override
            public void onResponse(String response) {
                // Loading is hidden as soon as any reply arrives, before it is parsed.
                loadingHelper.HideLoading(View.GONE);
                try {
                        List<CourseNew> courses = new ArrayList<>();
                        // A 503 page shows an empty-data message. Parsing still runs after it, and
                        // if parsing throws, the catch below shows the server-error toast.
                        if (response.contains("503 Service Temporarily Unavailable")) {
                            loadingHelper.showEmptyData("IP请求被限制，切换网络重试");
                        }
                        GetSubCourseFromNetBean getSubCourseFromNetBean = JsonUtils.deserialize(response, GetSubCourseFromNetBean.class);
                        // Status "1" carries data: each VBean is copied field by field into a
                        // CourseNew holding its own sub-courses, and the finished list rebuilds
                        // the pager. Status "0" shows a no-data toast, and any other status does
                        // nothing. A null status or list throws and is handled below.
                        switch (getSubCourseFromNetBean.getS()) {
                            case "1":
                                List<GetSubCourseFromNetBean.VBean> rBeans = getSubCourseFromNetBean.getV();
                                for (int i = 0; i < rBeans.size(); i++) {
                                    CourseNew courseNew = new CourseNew();
                                    List<CourseNew> subCourses = new ArrayList<>();

                                    List<GetSubCourseFromNetBean.VBean.SubCoursesBean> subCoursesBeans = rBeans.get(i).getSubCourses();
                                    for (int j = 0; j < subCoursesBeans.size(); j++) {
                                        CourseNew course = new CourseNew();
                                        course.setId(subCoursesBeans.get(j).getId());
                                        course.setSubCourseId(subCoursesBeans.get(j).getSubCourseId());
                                        course.setSubCourseName(subCoursesBeans.get(j).getSubCourseName());
                                        subCourses.add(course);
                                    }
                                    courseNew.setId(rBeans.get(i).getId());
                                    courseNew.setName(rBeans.get(i).getName());
                                    courseNew.setSubCourses(subCourses);
                                    courses.add(courseNew);
                                }
                                initViewPager(courses);
                                break;
                            case "0":
                                ToastUtils.showShort("暂无数据...");
                                break;
                            default:

                                break;
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("服务器异常，请稍后重试...");
                }
            }
        }, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in finishCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private ProfessionChoicePop getSelectCoursePop() {
        // Picking a profession posts "CUT_COURSE" and then "SELECT_LEARNNING". This fragment's
        // Event handler reacts to neither type.
        indxMenu = new ProfessionChoicePop(getActivity(), new ProfessionChoicePop.OnProfessionChooseListener() {
            @Override
            public void onProfessionChoose() {
                EventBus.getDefault().post(new MessageEvent("CUT_COURSE", null));
                EventBus.getDefault().post(new MessageEvent("SELECT_LEARNNING", null));
            }
        });
        return indxMenu;
    }
}
