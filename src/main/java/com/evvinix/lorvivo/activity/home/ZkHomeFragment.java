/*
 * Builds the home screen for the majors the user has chosen, with one tab per child course. On
 * view creation it needs a default province: without one it opens the province picker, whose
 * choice saves the province and loads data; with one it loads at once. getHomeAllInfo posts every
 * child course id in a single request, and initViewPager matches the returned entries to courses
 * by major id, giving each ZkHomeChildFragment its entry or null. The selected tab index lives in
 * the static Config.ZK_CURRENT_MAJOR_POSITION, so it survives rebuilds and is reapplied when the
 * fragment becomes visible.
 */
package com.evvinix.lorvivo.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.home.ChooseLocationAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dialog.ChooseLocationPop;
import com.evvinix.lorvivo.dialog.ProfessionChoicePop;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.home.CityLocalBean;
import com.evvinix.lorvivo.entity.home.ZkHomeAllInfoRsBean;
import com.evvinix.lorvivo.entity.personal.User;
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

/**
 * 中科-首页：每个已选专业一页 ZkHomeChildFragment，专业信息按所选省份获取
 */
public class ZkHomeFragment extends RxLazyFragment {
    @BindView(R.id.tv_zk_home_location)
    TextView tvZkHomeLocation;
    @BindView(R.id.tl_zk_home)
    SlidingTabLayout tlZkHome;
    @BindView(R.id.vp_zk_home)
    ViewPager vpZkHome;
    @BindView(R.id.load_view)
    View load_view;
    private LoadingHelper loadingHelper;
    private ChooseLocationPop locationPop;
    private ProfessionChoicePop indexMenu;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zk_home;
    }

    @Override
    public void finishCreateView(Bundle state) {
        loadingHelper = new LoadingHelper(getActivity(), load_view);
        // The retry button of the error view repeats the same request.
        loadingHelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                getHomeAllInfo();
            }
        });
        CityLocalBean city = DemoApplication.getInstance().getDefaultCity();
        if (city == null) {
            showLocationPop();//没有省份先选省份
        } else {
            tvZkHomeLocation.setText(city.getName());
            getHomeAllInfo();
        }
    }

    @Override
    protected void lazyLoad() {
        // Reapplies the stored tab each time the fragment is shown; any exception from the tab
        // layout is printed and ignored.
        if (isVisible) {
            try {
                tlZkHome.setCurrentTab(Config.ZK_CURRENT_MAJOR_POSITION, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 一次取回所有已选专业的首页数据
     */
    public void getHomeAllInfo() {
        ProfessionSaveLocalBean professionSaveLocalBean = DemoApplication.getInstance().getProfessionChoose();
        CityLocalBean city = DemoApplication.getInstance().getDefaultCity();
        // Without chosen majors or a province, nothing is sent and no loading view appears.
        if (professionSaveLocalBean == null || professionSaveLocalBean.getChildCourses() == null || city == null) {
            return;
        }
        String ids = "";
        // Course ids are joined with commas and no trailing one: ids 3, 7 and 9 give "3,7,9".
        for (Course course : professionSaveLocalBean.getChildCourses()) {
            ids += (ids.isEmpty() ? "" : ",") + course.getId();
        }
        Map<String, String> postParams = new HashMap<>();
        postParams.put("provinceId", String.valueOf(city.getId()));
        postParams.put("ids", ids);
        User user = DemoApplication.getInstance().getAccount();
        // "0" is sent when no user is logged in or the user has no dlId.
        if (user != null && user.getDlId() != null && !user.getDlId().isEmpty()) {
            postParams.put("dlId", user.getDlId());
        } else {
            postParams.put("dlId", "0");
        }
        loadingHelper.showLoading();
        OkHttpClientManager.postAsyn(Config.URL_PAth + "/app/course/getOfficialMajorInfoNoLogin.do", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the error view with retry is shown, and the pager is left as it was.
                loadingHelper.showError("服务器异常，请稍后重试...");
            }

            @Override
            public void onResponse(String response) {
                // initViewPager runs even when parsing throws or getS() is not "1"; majors is then
                // null and every tab gets no entry.
                loadingHelper.HideLoading(View.GONE);
                List<ZkHomeAllInfoRsBean.VBean> majors = null;
                try {
                    ZkHomeAllInfoRsBean zkHomeAllInfoRsBean = JsonUtils.deserialize(response, ZkHomeAllInfoRsBean.class);
                    if ("1".equals(zkHomeAllInfoRsBean.getS())) {
                        majors = zkHomeAllInfoRsBean.getV();
                    } else if ("2000".equals(zkHomeAllInfoRsBean.getS())) {
                        ToastUtils.showShort("暂无数据...");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initViewPager(majors);
            }
        }, postParams);
    }

    private void initViewPager(List<ZkHomeAllInfoRsBean.VBean> majors) {
        ProfessionSaveLocalBean professionSaveLocalBean = DemoApplication.getInstance().getProfessionChoose();
        // vpZkHome becomes null when the bindings are cleared, so a reply that arrives after that
        // is dropped here.
        if (professionSaveLocalBean == null || vpZkHome == null) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<Course> courses = professionSaveLocalBean.getChildCourses();
        for (int i = 0; i < courses.size(); i++) {
            ZkHomeAllInfoRsBean.VBean chaCourse = null;
            if (majors != null) {
                // If several entries share a major id, the last one wins.
                for (ZkHomeAllInfoRsBean.VBean major : majors) {
                    if (courses.get(i).getId().equals(major.getMajorId())) {
                        chaCourse = major;
                    }
                }
            }
            ZkHomeChildFragment fm = new ZkHomeChildFragment();
            Bundle args = new Bundle();
            // Each child gets its course id as text, its matched entry (possibly null) and its tab
            // index.
            args.putString("courseId", "" + courses.get(i).getId());
            args.putSerializable("chaCourse", chaCourse);
            args.putInt("tag", i);
            fm.setArguments(args);
            fragments.add(fm);
            titles.add(courses.get(i).getName());
        }
        CommonPagerAdapter adapter = new CommonPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpZkHome.setAdapter(adapter);
        tlZkHome.setViewPager(vpZkHome);
        vpZkHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared index in step with the page the user picks.
                Config.ZK_CURRENT_MAJOR_POSITION = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The stored index is only applied when the new tab count covers it: index 3 with two
        // majors leaves it unapplied.
        if (Config.ZK_CURRENT_MAJOR_POSITION < fragments.size()) {
            tlZkHome.setCurrentTab(Config.ZK_CURRENT_MAJOR_POSITION, false);
        }
    }

    /**
     * 选择省份：标题、定位省份、再按首字母排列的省份
     */
    private void showLocationPop() {
        // Rows are a title row, a location row showing "定位中...", and then, for each province, a
        // letter row whenever the initial letter changes, followed by the province row. The second
        // constructor argument is 0, 1 and 2 for these kinds, with 2 also used for the location
        // row.
        List<CityLocalBean> cityLocalBeans = new ArrayList<>();
        cityLocalBeans.add(new CityLocalBean(0, 0, "定位省份", ""));
        cityLocalBeans.add(new CityLocalBean(0, 2, "", "定位中..."));
        String letter = "";
        for (String province : getResources().getStringArray(R.array.zk_provinces)) {
            // Each array entry is "id,letter,name", and entries must be grouped by letter: A-X,
            // A-Y, B-Z gives rows A, X, Y, B, Z, while an A after the B would add a second A row.
            String[] p = province.split(",");// id,首字母,名称
            if (!p[1].equals(letter)) {
                letter = p[1];
                cityLocalBeans.add(new CityLocalBean(0, 1, letter, letter));
            }
            cityLocalBeans.add(new CityLocalBean(Integer.parseInt(p[0]), 2, p[1], p[2]));
        }
        locationPop = new ChooseLocationPop(getActivity(), cityLocalBeans, new ChooseLocationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CityLocalBean body) {
                // Rows built with id 0 (title, location placeholder, letters) are ignored.
                if (body == null || body.getId() == 0) {
                    return;
                }
                DemoApplication.getInstance().setDefaultCity(body);
                // The province is saved both through DemoApplication and as Config.PROVINCE_ID in
                // SPUtils.
                SPUtils.getInstance().put(Config.PROVINCE_ID, body.getId());
                tvZkHomeLocation.setText(body.getName());
                // The popup is only dismissed when the callback comes with a view.
                if (view != null) {
                    locationPop.dismiss();
                }
                getHomeAllInfo();
            }
        });
        new XPopup.Builder(getActivity()).asCustom(locationPop).show();
    }

    @OnClick({R.id.tv_zk_home_cut, R.id.tv_zk_home_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zk_home_cut://切换专业
                new XPopup.Builder(getActivity())
                        .popupAnimation(PopupAnimation.TranslateFromTop)
                        .asCustom(getSelectCoursePop())
                        .show();
                break;
            case R.id.tv_zk_home_location://切换省份
                showLocationPop();
                break;
            default:
                break;
        }
    }

    private ProfessionChoicePop getSelectCoursePop() {
        indexMenu = new ProfessionChoicePop(getActivity(), new ProfessionChoicePop.OnProfessionChooseListener() {
            @Override
            public void onProfessionChoose() {
                // Both events are posted, in this order, after a profession is chosen.
                EventBus.getDefault().post(new MessageEvent("CUT_COURSE", null));
                EventBus.getDefault().post(new MessageEvent("SELECT_COURSE_MORE", null));
            }
        });
        return indexMenu;
    }
}
