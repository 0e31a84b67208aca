/*
 * Shows one course's item groups as a fully expanded list with a pinned group header, using the
 * course id stored in the application. init runs from onCreateView and again on an "ISlOGIN"
 * event. It first asks for the signed-in user's own courses when an account exists, then requests
 * the course items through VideosList and loadItemLsit. The two requests run independently:
 * hfResultCallback fills mCourseList, and resultCallback hands whatever mCourseList holds at that
 * moment to the adapter, which may be null or from an earlier response. LoadingHelper over
 * load_view shows the loading, empty and error states, and its retry button repeats the item
 * request.
 */
package com.evvinix.lorvivo.activity.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.course.CourseMoreExpandableListAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IAppGuidMenu;
import com.evvinix.lorvivo.dao.IPay;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.AppGuidMenuImpl;
import com.evvinix.lorvivo.dao.impl.PayImpl;
import com.evvinix.lorvivo.entity.course.AddCourseRsBean;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.BanXing;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.PinnedHeaderExpandableListView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程
 */
public class CourseMoreFgmt extends Fragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which also clears listView and
     * load_view.
     */
    Unbinder unbinder;
    @BindView(R.id.list)
    ExpandableListView listView;
    CourseMoreExpandableListAdapter adapter;
    /**
     * Parameters of the item request, rebuilt on each loadItemLsit call; getMyCourseList builds
     * its own local map instead.
     */
    Map<String, String> pMap = null;
    IPay ipay = new PayImpl();
    /**
     * The user's own courses from getMyCourseList; it keeps its last value when a response has an
     * empty list or another status.
     */
    private List mCourseList;
    /**
     * Account captured by init, null when nobody is signed in.
     */
    User urUser;
    @BindView(R.id.load_view)
    View load_view;
    LoadingHelper loadingHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lorvivo_course_more, container, false);
        // Binding must come before init, because init hands load_view to LoadingHelper and
        // registers listView for the context menu.
        unbinder = ButterKnife.bind(this, view);
        // onCreateView runs again whenever the view is recreated, and EventBus throws when an
        // already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }

    void init() {
        // Only a signed-in user has courses to fetch; getMyCourseList repeats this check itself.
        if (DemoApplication.getInstance().getAccount() != null)
            getMyCourseList();
        urUser = DemoApplication.getInstance().getAccount();
        // A new helper is made on each init, so a login event replaces the previous one and its
        // retry listener.
        loadingHelper = new LoadingHelper(getActivity(), load_view);
        loadingHelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                VideosList();
            }
        });
        VideosList();

        this.registerForContextMenu(listView);//注册创建上下文菜单
    }

    private IAppGuidMenu iMenu = new AppGuidMenuImpl();

    /**
     * Returns silently when CourseIdIsOk rejects the id. Otherwise it sends courseId and dlId to
     * Config.AddCourse, but only when the network is connected; with no network this method shows
     * nothing, which is why VideosList checks the network first.
     */
    public void loadItemLsit() {
        Integer courseId = CustomUtils.getCourseIdForApplication();
        if (!CustomUtils.CourseIdIsOk(courseId)) return;
        pMap = new HashMap<String, String>();
        pMap.put("courseId", courseId + "");
        pMap.put("dlId", StaticUtils.getDaiLiID());
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            loadingHelper.showLoading();
            ipay.BanXingMethods(Config.AddCourse, pMap, resultCallback);
        }

    }


    /**
     * Handles the item response and is the only place the adapter is created, which
     * updatePinnedHeader depends on.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.showError("");
        }

        @Override
        public void onResponse(String response) {
            loadingHelper.HideLoading(View.GONE);
            // A null or empty body is shown as the generic error.
            if (response != null && !response.equals("")) {
                try {
                    AddCourseRsBean bx = JsonUtils.deserialize(response, AddCourseRsBean.class);
                    // "1" fills the list, "2000" shows the empty message and "503" the IP-limit
                    // error; any other status leaves the loading view hidden with no state shown.
                    if ("1".equals(bx.getS())) {
                        adapter = new CourseMoreExpandableListAdapter(getActivity(), bx, mCourseList);
                        listView.setAdapter(adapter);
                        listView.setDividerHeight(0);
                        listView.setOnChildClickListener(CourseMoreFgmt.this);
                        listView.setOnGroupClickListener(CourseMoreFgmt.this);
                        // Before any group is expanded, each group is one row, so the count equals
                        // the group count; with 3 groups it expands 0, 1 and 2, and the loop bound
                        // stays fixed as expanding adds rows.
                        int count = listView.getCount();
                        for (int position = 0; position < count; position++)
                            listView.expandGroup(position);
                    } else if ("2000".equals(bx.getS())) {
                        loadingHelper.showEmptyData("暂无数据,选择其它课程！");
                    } else if ("503".equals(bx.getS()))
                        loadingHelper.showError("请求ip限制，请切换网络重试");
                } catch (Exception e) {
                    loadingHelper.showError("请求ip限制，请切换网络重试");
                    e.printStackTrace();
                }
            } else {
                loadingHelper.showError("");
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getEventType() != null) {
            switch (event.getEventType()) {
                // Re-running init repeats both requests for the newly signed-in account.
                case "ISlOGIN":
                    init();
                    break;
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Returning true consumes child taps, so tapping a child has no effect here.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning true blocks the default collapse and expand, so groups stay expanded as
        // onResponse left them and a tap only scrolls to the group.
        listView.setSelectedGroup(groupPosition);
        return true;
    }


    @Override
    public View getPinnedHeader() {
        // Inflated without a parent, so layout params are set by hand: full width, wrap-content
        // height.
        View headerView = (View) getLayoutInflater().inflate(R.layout.group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // -1 means no group is visible, and the header text is then left unchanged.
        if (firstVisibleGroupPos != -1) {
            BanXing item = (BanXing) adapter.getGroup(firstVisibleGroupPos);
            TextView textView = (TextView) (headerView.findViewById(R.id.contitle));
            textView.setText((item.getTitle()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same canonical class name, so analytics
        // records time on this page.
        JAnalyticsInterface.onPageStart(getActivity(), this.getClass().getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getActivity(), this.getClass().getCanonicalName());
    }

    /**
     * Course id greater than 0 with network loads the items, id greater than 0 without network
     * shows the generic error, and 0 or less shows the empty message.
     */
    public void VideosList() {
        Integer courseId = CustomUtils.getCourseIdForApplication();
        if (courseId > 0) {
            if (CustomUtils.isNetWorkConnected(getActivity())) {
                loadItemLsit();
            } else {
                loadingHelper.showError("");
            }
        } else
            loadingHelper.showEmptyData("暂无数据,选择其它课程！");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; unregistering stops login events from calling init on a
        // fragment without a view.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取我的课程
     */
    public void getMyCourseList() {
        Map<String, String> pMap = new HashMap<>();
        // Without network or an account no request is made and mCourseList keeps its value.
        if (!CustomUtils.isNetWorkConnected(getActivity()) || null == DemoApplication.getInstance().getAccount()) {
            return;
        }
        pMap.put("userId", DemoApplication.getInstance().getAccount().getId() + "");
        iMenu.AppGuidMethods("/tiku/app/getMyCourseAndStudyProgress.do", pMap, hfResultCallback);
    }

    /**
     * 获取我的课程 结果回调
     */
    OkHttpClientManager.ResultCallback<String> hfResultCallback = new OkHttpClientManager.ResultCallback<String>() {
        // Errors are ignored, leaving mCourseList and the stored item ids as they were.
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            try {
                if (!TextUtils.isEmpty(response)) {
                    MyCourseRsBean BxBean = JsonUtils.deserialize(response, MyCourseRsBean.class);
                    switch (BxBean.getS()) {
                        case "1":
                            // Only a non-empty list replaces mCourseList.
                            if (BxBean.getV().size() > 0) {
                                List<MyCourseRsBean.VBean> td = BxBean.getV();
                                mCourseList = td;
                            }
                            break;
                        case "2000":
                            break;
                        case "1001"://未登录或登录已过期
                            // Status "1001" opens the login flow; its callback asks for the course
                            // list again once login succeeds.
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
                    // Wraps each item id in pipes: ids 5 and 9 give "|5||9|". Entries with a null
                    // id are skipped. The string is stored under MY_COURSE_ITEM_IDS plus the
                    // account id for every parsed response, so it becomes empty when the response
                    // has no list.
                    String myitems = "";
                    if (BxBean.getV() != null && BxBean.getV().size() > 0) {
                        for (MyCourseRsBean.VBean wx : BxBean.getV()) {
                            if (wx == null || wx.getItemsId() == null)
                                continue;
                            myitems += "|" + wx.getItemsId() + "|";
                        }
                    }
                    DemoApplication.getInstance().setValueForApplication(Config.MY_COURSE_ITEM_IDS + DemoApplication.getInstance().getAcountId(), myitems);//我的题库
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
