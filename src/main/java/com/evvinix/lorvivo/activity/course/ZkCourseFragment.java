/*
 * Hosts two tabs, adding a course and the user's courses, in a ViewPager driven by a
 * SlidingTabLayout. On creation it registers with the default EventBus, builds the pager, and
 * after layout switches to the second tab when the signed-in account has a non-empty order config.
 * TO_SEARCH and TO_MY_COURSE events, handled on the main thread, select tabs 0 and 1; the
 * registration is dropped in onDestroy.
 */
package com.evvinix.lorvivo.activity.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZkCourseFragment extends RxLazyFragment {

    @BindView(R.id.tl_zk_course)
    SlidingTabLayout tlZkCourse;
    @BindView(R.id.vp_zk_course)
    ViewPager vpZkCourse;
    /**
     * Pages and titles are matched by index: fragments.get(0) is shown under tabNames.get(0).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();

    @Override
    public void finishCreateView(Bundle state) {
        initView();


    }

    private void initView() {
        // Checking first avoids registering twice if the view is created again while still
        // registered, since EventBus throws on a repeated register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewPager();

        // Posted to the pager so the tab switch runs after the adapter and tab layout are
        // attached.
        vpZkCourse.post(new Runnable() {
            @Override
            public void run() {
                User account = DemoApplication.getInstance().getAccount();
                if (account != null) {
                    if (account.getOrderDetails() != null) {
                        if (account.getOrderDetails().getConfig() != null) {
                            // Each link of the chain is checked for null before the config is
                            // read; only a non-empty config selects tab 1.
                            if (!TextUtils.isEmpty(account.getOrderDetails().getConfig())) {
                                tlZkCourse.setCurrentTab(1, false);
                            }
                        }
                    }
                }
            }
        });

    }

    private void initViewPager() {
        // Lists are cleared so a repeat call does not append a second pair of tabs.
        fragments.clear();
        tabNames.clear();
        fragments.add(new ZkAddCourseFragment());
        fragments.add(new MyCourseFragment());
        tabNames.add("添加课程");
        tabNames.add("我的课程");
        CommonPagerAdapter adapter = new CommonPagerAdapter(getChildFragmentManager(), tabNames, fragments);
        vpZkCourse.setAdapter(adapter);
        tlZkCourse.setViewPager(vpZkCourse);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Events with no type, or with any other type, are ignored.
        if (messageEvent.getEventType() != null) {
            switch (messageEvent.getEventType()) {
                case "TO_SEARCH":
                    Log.e("devuser","这里是收搜课程: ::");
                    tlZkCourse.setCurrentTab(0, false);
                    break;
                case "TO_MY_COURSE":
                    tlZkCourse.setCurrentTab(1, false);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zk_course;
    }

    @OnClick(R.id.iv_zk_course_wechat)
    public void onViewClicked() {
    }
}
