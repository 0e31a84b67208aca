/*
 * Shows a vertical list of course items as the first page of a pager, and opens a detail screen
 * with the tapped item. The list comes from the constructor. On the first lazy load, initView
 * registers with EventBus, creates the LoadingHelper and either fills the adapter or shows an
 * empty message. A network path also exists: getCourseList posts a request, resultCallback parses
 * the reply into getCourseItem, and filterData groups those items by class type before handing
 * them to the adapter. getAdapter builds the adapter on first use, so it must not run before the
 * RecyclerView is bound.
 */
package com.evvinix.lorvivo.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.home.ZkHomeCourseAdapter;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IPay;
import com.evvinix.lorvivo.dao.impl.PayImpl;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ViewPagerForScrollView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//家 详情 课程
public class ZkHomeCourseFragment extends RxLazyFragment {

    Unbinder unbinder;
    @BindView(R.id.load_view)
    View load_view;
    @BindView(R.id.rv_fg_zk_home_course)
    RecyclerView rvFgZkHomeCourse;
    /**
     * Replaced with a new instance on every getCourseList call.
     */
    private IPay courseImpl = new PayImpl();
    /**
     * Holds the last parsed response and is the only input filterData reads.
     */
    private List<Item> getCourseItem = new ArrayList<Item>();
    private String courseId;
    private ZkHomeCourseAdapter adapter;
    private LoadingHelper loadingHelper;
    private ViewPagerForScrollView viewPager;
    /**
     * Keeps initView to a single run per fragment instance.
     */
    private boolean isFirstLoad = true;
    /**
     * Starts empty; the constructor may replace it with null, which initView checks for.
     */
    private List<Item> items = new ArrayList<>();

    public ZkHomeCourseFragment() {
    }

    /**
     * Keeps the pager and item list only in fields, so an instance made by the no-argument
     * constructor has no pager and an empty list.
     */
    @SuppressLint("ValidFragment")
    public ZkHomeCourseFragment(ViewPagerForScrollView viewPager, List<Item> items) {
        this.viewPager = viewPager;
        this.items = items;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zk_home_course;
    }

    /**
     * Builds and configures the adapter once and returns the same one afterwards. It needs
     * rvFgZkHomeCourse to be bound already. isFirstOnly(false) makes the load animation replay
     * whenever a row reappears.
     */
    private ZkHomeCourseAdapter getAdapter() {
        if (adapter == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()
                    , LinearLayoutManager.VERTICAL, false);
            rvFgZkHomeCourse.setLayoutManager(mLayoutManager);
            rvFgZkHomeCourse.setHasFixedSize(true);
            rvFgZkHomeCourse.setNestedScrollingEnabled(false);
            adapter = new ZkHomeCourseAdapter(null);
            adapter.openLoadAnimation(3);
            adapter.isFirstOnly(false);
            adapter.bindToRecyclerView(rvFgZkHomeCourse);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped row's item is passed as the "mItem" extra, so Item must be
                    // Serializable for this cast to work.
                    startActivity(new Intent(getActivity(), HomeCourseDetailsActivity.class)
                            .putExtra("mItem", (Serializable) getAdapter().getItem(position)));
                }
            });
        }
        return adapter;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Registers this page's root view with the pager under index 0; the details page uses
        // index 2.
        if (viewPager != null) {
            viewPager.setObjectForPosition(parentView, 0);
        }
        setUserVisibleHint(true);
    }

    @Override
    protected void lazyLoad() {
        if (isFirstLoad) {
            initView();
            isFirstLoad = false;
        }
    }

    /**
     * Only the "ISlOGIN" type is handled. It redraws the current rows without changing the data.
     * Events with a null type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getEventType() != null) {
            switch (event.getEventType()) {
                case "ISlOGIN":
                    getAdapter().notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingHelper = new LoadingHelper(getActivity(), load_view);
        // A null or empty list shows the empty-data message instead of touching the adapter.
        if (items != null && !items.isEmpty()) {
            getAdapter().setNewData(items);
        } else {
            loadingHelper.showEmptyData("oh! No,暂无数据");
        }
    }

    /**
     * Maps the reply code from ReJsonStr: 2000 shows the empty state, 1 parses items, and any
     * other code shows an IP-limit error. The loadingHelper and isAdded checks stop a late reply
     * from touching a fragment that is no longer attached.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            if (loadingHelper == null || !isAdded())
                return;
            loadingHelper.showError("");
        }

        @Override
        public void onResponse(String response) {
            int code = CustomUtils.ReJsonStr(response);
            switch (code) {
                case 2000:
                    if (loadingHelper == null || !isAdded())
                        return;
                    loadingHelper.showEmptyData("oh! No,暂无数据");
                    break;
                case 1:
                    //请求成功
                    if (getCourseItem != null && !getCourseItem.isEmpty()) {
                        getCourseItem.clear();
                    }
                    getCourseItem = courseImpl.listItem(CustomUtils.ReJsonVtr(response), false);
                    // An empty parse result ends here with the empty message, so filterData never
                    // sees an empty list.
                    if (getCourseItem == null || getCourseItem.size() <= 0) {
                        if (loadingHelper == null || !isAdded())
                            return;
                        loadingHelper.showEmptyData("oh! No,暂无数据");
                        return;
                    }
                    filterData();
                    if (loadingHelper == null || !isAdded())
                        return;
                    loadingHelper.HideLoading(View.GONE);
                    break;
                default:
                    loadingHelper.showError("IP限制，切换网络重试");
                    break;
            }

        }
    };

    /**
     * With no courseId it shows an error and sends nothing. The request carries a fixed "courseId"
     * and the field value as "courseAttrId". When the device is offline it shows an error instead
     * of calling the server.
     */
    private void getCourseList() {
        if (courseId == null) {
            loadingHelper.showError("");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        courseImpl = new PayImpl();
        map.put("courseId", "491");
        map.put("courseAttrId", courseId);
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            courseImpl.BanXingMethods("/tiku/course/getItemsByAttrIdNoLogin.do", map,
                    resultCallback);
        } else {
            loadingHelper.showError("");
        }

    }

    // 按班型分组排列课程
    private void filterData() {


        // Maps each type name to its type code. Later items overwrite earlier ones with the same
        // name, so each name appears once.
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < getCourseItem.size(); i++) {
            Item item = getCourseItem.get(i);
            if (item != null) {
                map.put("" + item.getBanxingTypeName(), item.getBanxingType());
            }
        }

        List<Item> series = new ArrayList<Item>(0);
        // For each distinct type code, this collects every item with that code. Example: types
        // A(1), B(2), A(1) give {A:1, B:2}, so both A items land together next to the B item.
        // Group order follows HashMap iteration. Items whose type code is null are left out.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            for (int i = 0; i < getCourseItem.size(); i++) {
                if (entry.getValue() != null && entry.getValue().equals(getCourseItem.get(i).getBanxingType())) {
                    series.add(getCourseItem.get(i));
                }
            }
        }
        // getAdapter builds its layout manager from the activity, so a reply after detach skips
        // the update.
        if (getActivity() != null) {
            getAdapter().setNewData(series);
        }
    }
}
