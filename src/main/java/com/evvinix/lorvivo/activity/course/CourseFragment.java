/*
 * Hosts two tabs, more courses and the user's own courses, in a view pager linked to a sliding tab
 * bar. In finishCreateView, init sets the status bar colour, registers with EventBus, builds the
 * pager and chooses the starting tab. A signed-in account with a non-empty order config starts on
 * the own-courses tab, and later EventBus messages switch between the tabs. The share icon shows a
 * popup below itself with a contact prompt string.
 */
package com.evvinix.lorvivo.activity.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.widget.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends RxLazyFragment {
    private List<Fragment> fragments;
    private CommonPagerAdapter commonPagerAdapter;
    private List<String> tabNames;

    private boolean isFirstIn;
    private User user;
    @BindView(R.id.iv_fg_share)
    ImageView iv_fg_share;
    @BindView(R.id.shade_left)
    ImageView shade_left;
    @BindView(R.id.shade_right)
    ImageView shade_right;
    @BindView(R.id.rl_column)
    RelativeLayout rl_column;

    /**
     * initView creates a type-1 popup, and each tap on the share icon replaces it with a new
     * type-0 popup before showing it.
     */
    private PopGg popGg;
    @BindView(R.id.course_all_list_tablayout)
    SlidingTabLayout tlCourse;
    @BindView(R.id.coursedatil_viewpaper)
    ViewPager vpCourse;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_course;
    }

    @Override
    public void finishCreateView(Bundle state) {
        init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The check avoids a second registration if the view is rebuilt while the fragment lives,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        popGg = new PopGg(getActivity(), 1);
        iv_fg_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popGg = new PopGg(getActivity(), 0);
                popGg.showAsDropDown(v, getString(R.string.main_get_teacher_wechat));
            }
        });
    }


    private void initData() {
        filterData();
        user = DemoApplication.getInstance().getAccount();
        // Each step is null-checked, so a guest or an account without order details stays on the
        // first tab; any non-empty config moves to tab 1 with no animation.
        if (user != null && user.getOrderDetails() != null && user.getOrderDetails().getConfig() != null && !user.getOrderDetails().getConfig().isEmpty()) {
            tlCourse.setCurrentTab(1, false);
        }
    }

    private void filterData() {
        tabNames.add(getString(R.string.add_course));
        tabNames.add(getString(R.string.personal_course));
        // The fragment order must match tabNames, with CourseMoreFgmt at 0 and MyCourseFragment at
        // 1, because the tab indexes in Event and initData rely on it.
        fragments.add(new CourseMoreFgmt());
        fragments.add(new MyCourseFragment());
        commonPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), tabNames, fragments);
        vpCourse.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild them.
        vpCourse.setOffscreenPageLimit(2);
        vpCourse.setAdapter(commonPagerAdapter);
        tlCourse.setViewPager(vpCourse);
        if (isFirstIn) {
            if (DemoApplication.getInstance().getAccount() != null) {
                vpCourse.setCurrentItem(1);
            }
            isFirstIn = false;
        }
    }

    /**
     * EventBus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Events with a null type are ignored, because a switch on a null String would throw;
        // unknown types match no case and do nothing.
        if (event.getEventType() != null) {
            switch (event.getEventType()) {
                case "SELECT_COURSE_MORE":
                    //切换到更多课程界面
                    tlCourse.setCurrentTab(0, false);
                    break;
                case "TO_MY_COURSE":
                    // 切换到我的课程界面
                    tlCourse.setCurrentTab(1, false);
                    break;
            }
        }
    }

}
