/*
 * Builds a live-section screen with one tab page per child course of the profession stored in the
 * application object, linking a sliding tab strip to a view pager. Each page change writes the
 * page index to the static Config.ZK_CURRENT_MAJOR_POSITION, and lazyLoad reads it back so the tab
 * position is kept when the user switches away and back. Two header views open a profession-choice
 * popup sliding in from the top, and choosing a profession posts two EventBus messages for other
 * subscribers.
 */
package com.evvinix.lorvivo.activity.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.dialog.ProfessionChoicePop;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.evvinix.lorvivo.widget.tablayout.SlidingTabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 中科-直播
 */
public class ZkLiveFragment extends RxLazyFragment {
    /**
     * Filled in by ZkLiveFragment_ViewBinding; these fields are null before binding and after
     * unbind.
     */
    @BindView(R.id.tl_zk_live)
    SlidingTabLayout tlZkLive;
    @BindView(R.id.vp_zk_live)
    ViewPager vpZkLive;
    private ProfessionChoicePop indexMenu;
    private ProfessionSaveLocalBean professionSaveLocalBean;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zk_live;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initView();
    }

    @Override
    protected void lazyLoad() {
        /**懒加载时  isVisible = true 如果切换的时候可以保持住当前位置*/
        if (isVisible) {
            // The index comes from a shared static field, so every instance of this fragment
            // restores the same position; any exception from the tab strip is printed and
            // swallowed rather than stopping the lazy load.
            try {
                tlZkLive.setCurrentTab(Config.ZK_CURRENT_MAJOR_POSITION, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        initViewPager();
    }

    private void initViewPager() {
        professionSaveLocalBean = DemoApplication.getInstance().getProfessionChoose();
        // With no profession chosen the method returns before an adapter is set, so the pager and
        // tab strip stay empty.
        if (professionSaveLocalBean == null) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Fragments and titles are added in the same loop, so index i in both lists refers to the
        // same course; each page gets its course id as a string argument, e.g. id 12 becomes "12".
        for (Course course : professionSaveLocalBean.getChildCourses()) {
            ZkLiveChildFragment fm = new ZkLiveChildFragment();
            Bundle args = new Bundle();
            args.putString("courseId", "" + course.getId());
            fm.setArguments(args);
            fragments.add(fm);
            titles.add(course.getName());
        }
        // The child fragment manager is used because the pages live inside this fragment.
        CommonPagerAdapter adapter = new CommonPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpZkLive.setAdapter(adapter);
        tlZkLive.setViewPager(vpZkLive);
        vpZkLive.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the page here is what lets lazyLoad restore it; the field is static, so
                // the value is shared with all other readers of Config.
                Config.ZK_CURRENT_MAJOR_POSITION = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @OnClick({R.id.tv_zk_live_cut, R.id.iv_zk_live_add})
    public void onViewClicked(View view) {
        // Both bound ids lead to the same popup; the default branch is not reached by the two
        // views bound to this method.
        switch (view.getId()) {
            case R.id.tv_zk_live_cut:
            case R.id.iv_zk_live_add:
                new XPopup.Builder(getActivity())
                        .popupAnimation(PopupAnimation.TranslateFromTop)
                        .asCustom(getSelectCoursePop())
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * A fresh popup is built on every click and replaces the previous one held in indexMenu.
     */
    private ProfessionChoicePop getSelectCoursePop() {
        indexMenu = new ProfessionChoicePop(getActivity(), new ProfessionChoicePop.OnProfessionChooseListener() {
            @Override
            public void onProfessionChoose() {
                // Both events are posted, in this order, each time a profession is chosen; this
                // fragment does not rebuild its own pager here.
                EventBus.getDefault().post(new MessageEvent("CUT_COURSE", null));
                EventBus.getDefault().post(new MessageEvent("SELECTVEDIO", null));

            }
        });
        return indexMenu;

    }
}
