/*
 * Shows one course's sub-courses in an expandable list, using the list and index passed in the
 * launching intent, and shows a card for the last watched video. Pull-to-refresh fetches the
 * user's whole course list from the server again. It takes the entry at the saved position and
 * rebuilds the adapter. It then posts REFRESH_MY_COURSE so MyCourseFragment reloads as well.
 * Clicking the card reopens that video in MyCourseVideoActivity.
 */
package com.evvinix.lorvivo.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.course.MyCourseItemAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IAppGuidMenu;
import com.evvinix.lorvivo.dao.impl.AppGuidMenuImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;
import com.githang.statusbar.StatusBarCompat;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的课程详情页
 */
public class MyCourseItemActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.load_view)
    LinearLayout load_view;
    @BindView(R.id.elv_my_course_item)
    ExpandableListView mycourseitem_listview;
    @BindView(R.id.learn_record_video_name)
    TextView learnRecordVideoName;
    @BindView(R.id.cv_my_course_child)
    CardView cvMyCourseChild;
    @BindString(R.string.all_loading)
    String all_loading;
    @BindView(R.id.edu_fbu_title)
    TextView eduFbuTitle;
    @BindView(R.id.edu_fbu_price)
    TextView eduFbuPrice;
    @BindView(R.id.edu_fbu_context)
    TextView eduFbuContext;
    @BindView(R.id.srl_my_course_item)
    TwinklingRefreshLayout srlMyCourseitem;
    /**
     * Created with the activity, so the refresh request can run at any time after onCreate.
     */
    private IAppGuidMenu iMenu = new AppGuidMenuImpl();
    private MyCourseItemAdapter grid;
    private MyCourseRsBean myCourseRsBean;
    /**
     * Sub-courses shown in the list: first read from the intent, then replaced by each successful
     * refresh.
     */
    List<MyCourseRsBean.VBean.CoursesBean> orDetial;
    /**
     * Index into the server's course list used on refresh; it stays 0 when the extra is absent.
     */
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course_item);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        getVideoRecord();
    }


    /**
     * initExtras must run before the null check, since it is what fills orDetial. Without that
     * extra the list, the card and the title are all left unset here.
     */
    void init() {
        initRefreshLayout();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        initExtras();
        load_view.setVisibility(View.GONE);
        mycourseitem_listview.setDividerHeight(0);
        if (orDetial != null) {
            getMyCourseItemList();
            // The card is also refreshed in onResume, so on the first launch it is read twice.
            getVideoRecord();
            main_top_title.setText(getIntent().getStringExtra("kcName"));
        }
    }

    private void initRefreshLayout() {
        srlMyCourseitem.setEnableLoadmore(false);
        srlMyCourseitem.setEnableOverScroll(false);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.pull_to_refresh);
        srlMyCourseitem.setHeaderView(sinaRefreshView);
        srlMyCourseitem.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getMyCourseList();
                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        srlMyCourseitem.finishRefreshing();

                    }

                }, 6000);
            }
        });

    }

    private void initExtras() {
        Bundle orderDetails = getIntent().getExtras();
        if (orderDetails != null) {
            if (orderDetails.containsKey("OrderDetails")) {
                // The extra is cast to the sub-course list type without any check.
                orDetial = (List<MyCourseRsBean.VBean.CoursesBean>) orderDetails.getSerializable
                        ("OrderDetails");

            }
            if (orderDetails.containsKey("position")) {
                position = orderDetails.getInt("position");
            }
        }
    }

    private void getMyCourseItemList() {
        // The itemId extra defaults to -10 when absent and is handed to the adapter.
        grid = new MyCourseItemAdapter(this, orDetial, getIntent().getIntExtra("itemId", -10));
        mycourseitem_listview.setAdapter(grid);
        // 展开所有分组
        int count = mycourseitem_listview.getCount();
        for (int i = 0; i < count; i++) {
            mycourseitem_listview.expandGroup(i);
        }

    }

    private void getVideoRecord() {
        // This is the same local query as MyCourseFragment, so both screens show the same last
        // video.
        ReadVideoRecord mReadVideoRecord =
                new ReadVideoRecordUtils().queryVideoRecord
                        (DemoApplication.getInstance().getAcountId(), -1, -1);
        if (mReadVideoRecord != null) {
            cvMyCourseChild.setVisibility(View.VISIBLE);
            learnRecordVideoName.setText(getString(R.string.course_learn_video_name_record) +
                    mReadVideoRecord.getVideoName());
        } else {
            cvMyCourseChild.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        getMyCourseList();

    }

    /**
     * 我的课程
     */
    private void getMyCourseList() {
        Map<String, String> params = new HashMap<String, String>();
        // The user id is read straight from the current account.
        params.put("userId", "" + DemoApplication.getInstance().getAccount().getId());
        iMenu.AppGuidMethods("/tiku/app/getMyCourseAndStudyProgress.do", params, resultCallback);

    }

    OkHttpClientManager.ResultCallback<String> resultCallback =
            new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // Network failures only show a toast; the header still closes through the 6000
                    // ms fallback.
                    ToastUtils.showShort("服务器异常，请稍后再试...");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        if (!TextUtils.isEmpty(response)) {
                            myCourseRsBean = JsonUtils.deserialize(response, MyCourseRsBean
                                    .class);
                            // Only status "1" is handled; any other status changes nothing on
                            // screen.
                            switch (myCourseRsBean.getS()) {
                                case "1":
                                    srlMyCourseitem.finishRefreshing();
                                    // Takes the entry at the position given at launch. An index
                                    // outside the list throws and ends in the catch toast.
                                    orDetial = myCourseRsBean.getV().get(position).getCourses();
                                    getMyCourseItemList();
                                    // Tells MyCourseFragment to reload its own list from the same
                                    // data.
                                    EventBus.getDefault().post(new MessageEvent("REFRESH_MY_COURSE", null));
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors and bad indexes both show the same toast.
                        ToastUtils.showShort("服务器异常，请稍后再试...");
                    }

                }
            };

    /**
     * Back closes the screen. The card click runs the same lookup as in MyCourseFragment and opens
     * the recorded video with from set to 1.
     */
    @OnClick({R.id.main_top_back, R.id.cv_my_course_child})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_my_course_child:
                ReadVideoRecord mReadVideoRecord =
                        new ReadVideoRecordUtils().queryVideoRecord
                                (DemoApplication.getInstance().getAcountId(), -1, -1);
                if (mReadVideoRecord != null) {
                    Course course = new Course(mReadVideoRecord.getSubcourseId());
                    startActivity(new Intent(this, MyCourseVideoActivity.class)
                            .putExtra("subCourse", course)
                            .putExtra("itemId", mReadVideoRecord.getItemId())
                            .putExtra("Type", mReadVideoRecord.getMateriaProperId()).
                                    putExtra("from", 1));
                }
                break;
            case R.id.main_top_back:
                finish();
                break;

        }
    }
}
