/*
 * Searches courses by name. The first query comes from the "searchText" extra. It is sent with the
 * account's dlId (or "0") and the saved province id to Config.GET_SEARCH_COURSE_RESULT. The
 * returned Items fill a RecyclerView, or a no-data view appears. The search button, the loading
 * view's retry and a tap on the no-data view all rerun VideosList with the current searchText. A
 * successful non-empty search is appended to a history list stored under
 * Config.SEARCH_COURSE_HISTORY, and tapping a result opens HomeCourseDetailsActivity with that
 * Item.
 */
package com.evvinix.lorvivo.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeCourseDetailsActivity;
import com.evvinix.lorvivo.adapter.home.ZkHomeCourseAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IPay;
import com.evvinix.lorvivo.dao.impl.PayImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.SharedPreferencesUtil;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZkSearchResultActivity extends Activity {
    @BindView(R.id.et_zk_search_course)
    EditText etZkSearchCourse;
    @BindView(R.id.rv_home_search_course)
    RecyclerView rvHomeSearchCourse;
    @BindView(R.id.ll_search_course_no_data)
    LinearLayout llSearchCourseNoData;
    @BindView(R.id.load_view)
    View load_view;

    /**
     * Default course from the application; VideosList refuses to search while it is null.
     */
    private Course onselcourse;
    private LoadingHelper lohelper;

    private String searchText;
    private ZkHomeCourseAdapter adapter;
    private IPay courseimpl;
    /**
     * Replaced by the stored history list in initExtras.
     */
    private List<String> searchHistory = new ArrayList<>();
    private List<Item> getCourseItem;

    /**
     * Built lazily: the first call sets up the RecyclerView and binds the adapter to it, and later
     * calls return the same adapter. A tapped row's Item is passed as a Serializable under
     * "mItem".
     */
    private ZkHomeCourseAdapter getAdapter() {
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvHomeSearchCourse.setLayoutManager(layoutManager);
            rvHomeSearchCourse.setHasFixedSize(true);
            rvHomeSearchCourse.setNestedScrollingEnabled(false);
            adapter = new ZkHomeCourseAdapter(null);

            adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
            adapter.isFirstOnly(false);
            adapter.bindToRecyclerView(rvHomeSearchCourse);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    startActivity(new Intent(ZkSearchResultActivity.this, HomeCourseDetailsActivity.class)
                            .putExtra("mItem", (Serializable) getAdapter().getItem(position)));
                }
            });
        }
        return adapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_course);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters: extras come first so searchText is set before the first search, and initView
     * creates lohelper before initData attaches its retry listener.
     */
    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.personal_report_analysis));
        initExtras();
        initView();
        initData();
    }

    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("searchText")) {
                searchText = (String) extras.getSerializable("searchText");
                etZkSearchCourse.setText(searchText);
            }
        }
        searchHistory = SharedPreferencesUtil.getStringList(this, Config.SEARCH_COURSE_HISTORY);
    }

    private void initView() {
        lohelper = new LoadingHelper(this, load_view);
    }

    /**
     * Starts a search at once with the text from the intent. Without text, VideosList shows the
     * error view.
     */
    private void initData() {
        onselcourse = DemoApplication.getInstance().getDeftCourse();
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                lohelper.showLoading();
                VideosList();
            }
        });
        lohelper.showLoading();
        VideosList();
    }


    /**
     * Hands every returned item to the adapter, then records the query. A query already in the
     * history is neither added again nor moved. With more than 15 entries the oldest, at index 0,
     * is dropped before adding, so a list of 16 goes 16 → 15 → 16.
     */
    private void filterData() {
        //筛选符合当前班型的课程
        Map<Integer, Integer> banxingTypeMap = new HashMap<>();
        List<Item> listCourse = new ArrayList<>(0);
        for (Map.Entry<Integer, Integer> banxingType : banxingTypeMap.entrySet()) {
            for (int i = 0; i < getCourseItem.size(); i++) {
                if (banxingType.getValue().equals(getCourseItem.get(i).getBanxingType())) {
                    listCourse.add(getCourseItem.get(i));
                }
            }
        }
        listCourse.addAll(getCourseItem);
        getAdapter().setNewData(listCourse);
        if (searchHistory.contains(searchText)) {
            return;
        }
        if (searchHistory.size() > 15) {
            searchHistory.remove(0);
        }
        searchHistory.add(searchText);
        SharedPreferencesUtil.saveStringList(this, Config.SEARCH_COURSE_HISTORY, searchHistory);
    }

    /**
     * A blank search is ignored, and the stored query is the trimmed text. Delete also clears
     * searchText, so a later retry shows the error view instead of searching.
     */
    @OnClick({R.id.iv_zk_search_course_back, R.id.tv_zk_search_course_search,
            R.id.ll_search_course_no_data, R.id.iv_zk_search_course_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_zk_search_course_back:
                finish();
                break;
            case R.id.tv_zk_search_course_search:
                if (etZkSearchCourse.getText().toString().trim().isEmpty()) {
                    return;
                }
                searchText = etZkSearchCourse.getText().toString().trim();
                VideosList();
                // 弹出搜索结果
                break;
            case R.id.ll_search_course_no_data:
                llSearchCourseNoData.setVisibility(View.GONE);
                lohelper.showLoading();
                VideosList();
                break;
            case R.id.iv_zk_search_course_delete:
                etZkSearchCourse.setText("");
                searchText = "";
                break;
            default:
        }
    }

    /**
     * Needs both the default course and a non-empty query; otherwise it shows the error view with
     * no message. A new PayImpl is stored in courseimpl on each call, and the callback later uses
     * it to parse the result list.
     */
    public void VideosList() {
        if (onselcourse == null || TextUtils.isEmpty(searchText)) {
            if (lohelper != null) {
                lohelper.showError("");
            }
            return;
        }
        Map<String, String> maps = new HashMap<>();
        courseimpl = new PayImpl();
        maps.put("kcName", searchText);
        // An absent account or empty dlId is sent as "0". The province id defaults to 0 when none
        // is saved.
        if ((DemoApplication.getInstance().getAccount() != null) && (!DemoApplication.getInstance().getAccount().getDlId().isEmpty())) {
            maps.put("dlId", DemoApplication.getInstance().getAccount().getDlId());
            Log.e("devuser", "....dlId..: " + DemoApplication.getInstance().getAccount().getDlId());

        } else {
            maps.put("dlId", "0");
        }
        int provinceId = SPUtils.getInstance().getInt(Config.PROVINCE_ID, 0);
        maps.put("provinceId", String.valueOf(provinceId));
        Log.e("devuser", "maps::::: " + new Gson().toJson(maps));
        if (CustomUtils.isNetWorkConnected(ZkSearchResultActivity.this)) {
            courseimpl.BanXingMethods(Config.GET_SEARCH_COURSE_RESULT, maps, resultCallback);
        } else {
            if (lohelper != null) {
                lohelper.showError("");
            }
        }
    }

    /**
     * A status of 1 from ReJsonStr means success. The items are parsed from the ReJsonVtr part of
     * the body; a non-empty list shows the results and records the query in filterData. An empty
     * list or any other status shows the no-data view, and tapping it searches again.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            if (lohelper != null) {
                lohelper.showError("");
            }
        }

        @Override
        public void onResponse(String response) {
            Log.e("devuser", "tosee : 有没有获取到课程:::" + response);
            lohelper.HideLoading(View.GONE);
            if (response == null || response.equals("")) { // 接口返回异常处理
                if (lohelper != null) {
                    lohelper.showError("");
                }
                return;
            }
            if (CustomUtils.ReJsonStr(response) == 1) {
                if (getCourseItem != null && !getCourseItem.isEmpty()) {
                    // The old list is emptied before it is replaced. The adapter is not affected,
                    // because filterData gave it a separate copy.
                    getCourseItem.clear();
                }
                getCourseItem = courseimpl.listItem(CustomUtils.ReJsonVtr(response), false);
                if (getCourseItem != null && getCourseItem.size() > 0) {
                    rvHomeSearchCourse.setVisibility(View.VISIBLE);
                    llSearchCourseNoData.setVisibility(View.GONE);
                    filterData();
                    if (lohelper != null) {
                        lohelper.HideLoading(View.GONE);
                    }
                } else {
                    if (lohelper != null) {
                        rvHomeSearchCourse.setVisibility(View.GONE);
                        llSearchCourseNoData.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (lohelper != null) {
                    rvHomeSearchCourse.setVisibility(View.GONE);
                    llSearchCourseNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    };


}
