/*
 * Shows a study report screen with streak days, total answers, correct rate, total study hours,
 * two horizontally scrollable line charts for accuracy and time, and a horizontal course list.
 * onCreate binds the views and then calls initView and initData. initView starts a request for the
 * user's statistics, but only when an account is logged in. initData starts a request for the
 * course list, but only when the course id is valid and the network is up. Both requests are
 * asynchronous and fill separate views, so their responses can arrive in either order. Both charts
 * follow the same steps: key the server lists by date, merge them with a sorted date list through
 * MyCommonUtils.formatRecordData, draw a LineSet, show a tooltip on the last point when the
 * animation ends, and scroll to the right end.
 */
package com.evvinix.lorvivo.activity.course;

import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeCourseDetailsActivity;
import com.evvinix.lorvivo.adapter.question.LearnRecordCourseAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.IPay;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dao.impl.PayImpl;
import com.evvinix.lorvivo.entity.course.AddCourseRsBean;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.personal.LearnRecordRsBean;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.MyCommonUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.animation.Animation;
import com.evvinix.lorvivo.widget.model.ChartSet;
import com.evvinix.lorvivo.widget.model.LineSet;
import com.evvinix.lorvivo.widget.renderer.AxisRenderer;
import com.evvinix.lorvivo.widget.tooltip.Tooltip;
import com.evvinix.lorvivo.widget.util.Tools;
import com.evvinix.lorvivo.widget.view.LineChartView;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 学习报告
 */
public class LearnRecordActivity extends AppCompatActivity {

    @BindView(R.id.iv_learn_record_back)
    ImageView ivLearnRecordBack;
    @BindView(R.id.tv_learn_record_day)
    TextView tvLearnRecordDay;
    @BindView(R.id.tv_learn_record_count)
    TextView tvLearnRecordCount;
    @BindView(R.id.tv_learn_record_percent)
    TextView tvLearnRecordPercent;
    @BindView(R.id.lcv_learn_record_accuracy)
    LineChartView lcvLearnRecordAccuracy;
    @BindView(R.id.lcv_learn_record_time)
    LineChartView lcvLearnRecordTime;
    @BindView(R.id.rv_learn_record)
    RecyclerView rvLearnRecord;
    @BindView(R.id.hsv_learn_record_accuracy)
    HorizontalScrollView hsvLearnRecordAccuracy;
    @BindView(R.id.hsv_learn_record_time)
    HorizontalScrollView hsvLearnRecordTime;
    @BindView(R.id.sv_learn_record)
    ScrollView svLearnRecord;
    @BindView(R.id.ll_learn_record_bottom)
    LinearLayout llLearnRecordBottom;
    @BindView(R.id.tv_learn_record_time_count)
    TextView tvLearnRecordTimeCount;

    /**
     * Screen width in pixels, set in initView before the statistics request starts; both chart
     * methods size their chart views as multiples of it.
     */
    private int mScreenWidth;
    private IPay ipay = new PayImpl();
    /**
     * Parameters for the course-list request, rebuilt on each initData run: the course id as a
     * string and the value of StaticUtils.getDaiLiID().
     */
    private HashMap<String, String> pMap;
    /**
     * Created lazily by getAdapter; use getAdapter rather than this field so the layout manager
     * and the click listener are set up first.
     */
    private LearnRecordCourseAdapter adapter;

    /**
     * Builds the adapter only on the first call: it gives the RecyclerView a horizontal
     * LinearLayoutManager, starts the adapter with no data, and turns on an alpha fade-in.
     * isFirstOnly(false) replays that fade-in each time an item is bound, not only on its first
     * appearance. Finally it binds the adapter to the view and wires item clicks; later calls
     * return the same instance.
     */
    private LearnRecordCourseAdapter getAdapter() {
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvLearnRecord.setLayoutManager(linearLayoutManager);
            adapter = new LearnRecordCourseAdapter(null);
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter.isFirstOnly(false);

            adapter.bindToRecyclerView(rvLearnRecord);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the course details screen for the tapped Item, which is passed as a
                    // Serializable extra; courseAttr is sent as an empty string.
                    startActivity(new Intent(LearnRecordActivity.this, HomeCourseDetailsActivity.class)
                            .putExtra("courseAttr", "")
                            .putExtra("mItem", (Serializable) getAdapter().getData().get(position)));
                }
            });
        }

        return adapter;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_record);
        ButterKnife.bind(this);

        // Both calls only start asynchronous work; initView must run first because it stores the
        // screen width that the chart code reads.
        initView();
        initData();
    }

    /**
     * Returns without a request when the application's course id fails CustomUtils.CourseIdIsOk.
     * When there is no network it silently skips the request. In both cases the bottom course area
     * keeps its state from the layout.
     */
    public void initData() {
        Integer courseId = CustomUtils.getCourseIdForApplication();
        if (!CustomUtils.CourseIdIsOk(courseId)) {
            return;
        }

        pMap = new HashMap<>();
        pMap.put("courseId", courseId + "");
        pMap.put("dlId", StaticUtils.getDaiLiID());

        if (CustomUtils.isNetWorkConnected(this)) {
            ipay.BanXingMethods(Config.AddCourse, pMap, resultCallback);
        }

    }

    /**
     * Only a non-empty response whose status field s equals "1" and whose group list has at least
     * one entry makes the bottom area visible and fills the adapter. A parse failure or a null
     * field lands in the catch and only prints the stack trace, so the screen stays as it was.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                try {
                    AddCourseRsBean addCourseRsBean = JsonUtils.deserialize(response, AddCourseRsBean.class);
                    if (addCourseRsBean.getS().equals("1")) {
                        if (addCourseRsBean.getV().getBanXingList().size() > 0) {
                            llLearnRecordBottom.setVisibility(View.VISIBLE);
                            getAdapter().setNewData(getItems(addCourseRsBean));
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

        // Network failures for the course list are ignored; nothing on screen changes.
        @Override
        public void onError(Request request, Exception e) {

        }
    };

    /**
     * 获取课程
     */
    private List<Item> getItems(AddCourseRsBean book) {
        // Flattens every group's items into one list in group order; for example, groups holding
        // [a, b] and [c] give [a, b, c].
        List<Item> list = new ArrayList<>();
        if (book.getV().getBanXingList().size() != 0) {
            List<AddCourseRsBean.VBean.BanXingListBean> banXing = book.getV().getBanXingList();
            for (AddCourseRsBean.VBean.BanXingListBean daoJishi : banXing) {
                list.addAll(daoJishi.getItems());
            }
        }
        return list;
    }

    private void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        mScreenWidth = CustomUtils.getWindowsWidth(this);
        user = DemoApplication.getInstance().getAccount();
        // With no logged-in account the statistics request is never made, so the counters and both
        // charts keep their layout state.
        if (user == null) return;
        getRecordedCount();
    }

    private User user;

    /**
     * On status "1" the callback fills streak days (with a 天 suffix), total answers and correct
     * rate (with a % suffix). It then builds both charts from the same payload and toasts the
     * server message. Any other status changes nothing.
     */
    private void getRecordedCount() {
        ICourse course = new CourseImpl();
        final Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(DemoApplication.getInstance().getAccount().getId()));

        course.CourseMethods("/tiku/currentState/getUserCurrentState.do", map, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("服务器或接口异常，请联系客服");
            }

            @Override
            public void onResponse(String response) {
                try {
                    LearnRecordRsBean bean = JsonUtils.deserialize(response, LearnRecordRsBean.class);
                    if ("1".equals(bean.getS())) {
                        tvLearnRecordDay.setText(bean.getV().getContinousDay() + "天");
                        tvLearnRecordCount.setText(String.valueOf(bean.getV().getTotalAnswerNum()));
                        tvLearnRecordPercent.setText(bean.getV().getCorrectRate() + "%");

                        initAccuracyChart(bean.getV());
                        initTimeChart(bean.getV());

                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure or a missing field shows the same toast as a network error
                    // from onError.
                    ToastUtils.showShort("服务器或接口异常，请联系客服");
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initAccuracyChart(LearnRecordRsBean.VBean vBean) {
        List<String> dateList = CustomUtils.getNearDate(30);
        // Sorting the date strings decides which label comes last, and the tooltip and the scroll
        // to the right both target that label. This matches calendar order only if the date
        // strings sort that way.
        Collections.sort(dateList);

        Map<String, Integer> accuracyMap = new HashMap<>();
        Map<String, Integer> timeMap = new HashMap<>();
        //从中解析出日期和正确率
        if (vBean != null && vBean.getCorrectRateList() != null && vBean.getCorrectRateList().size() != 0) {
            for (LearnRecordRsBean.VBean.CorrectRateListBean bean : vBean.getCorrectRateList()) {
                accuracyMap.put(bean.getDate(), bean.getCorrectRate());
            }
        }
        //从中解析出日期和做题时间
        if (vBean != null && vBean.getTimeList() != null && vBean.getTimeList().size() != 0) {
            for (LearnRecordRsBean.VBean.TimeListBean bean : vBean.getTimeList()) {
                timeMap.put(bean.getDate(), bean.getWatchTimes());
            }
        }
        JSONObject data = MyCommonUtils.formatRecordData(dateList, accuracyMap, timeMap);

        final List<String> mLabels = (List<String>) data.opt("dateList");
        final List<Float> mValues = (List<Float>) data.opt("crList");
        //设置数据，默认动画，更改笔触，设置网格间隔
        lcvLearnRecordAccuracy.reset();
        // With more than seven labels the chart is widened to 30/7 of the screen and the
        // HorizontalScrollView scrolls it. For example, a 1080 px screen gives 1080 * 30 / 7 =
        // 4628 px with integer division. With seven or fewer labels the chart is exactly one
        // screen wide.
        if (mLabels.size() > 7) {
            lcvLearnRecordAccuracy.getLayoutParams().width = mScreenWidth * 30 / 7;
            lcvLearnRecordAccuracy.requestLayout();
        } else {
            lcvLearnRecordAccuracy.getLayoutParams().width = mScreenWidth;
            lcvLearnRecordAccuracy.requestLayout();
        }
        final Tooltip mTip = new Tooltip(this, R.layout.linechart_three_tooltip, R.id.value);
        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        //调整toolTip的宽高
        mTip.setDimensions((int) Tools.fromDpToPx(30), (int) Tools.fromDpToPx(22));
        //调整ToolTip的位置
        mTip.setMargins(0, 0, 0, -(int) Tools.fromDpToPx(15));
        // The enter and exit animations and the pivot point are set only on API 14 and later,
        // where the View.ALPHA and scale properties exist; older versions show the tooltip without
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f), PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)).setDuration(200);
            mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)).setDuration(200);
            mTip.setPivotX(Tools.fromDpToPx(45) / 2);
            mTip.setPivotY(Tools.fromDpToPx(25));
        }
        // beginAt(0) and endAt(size) make the set cover every label, from the first date through
        // the last.
        LineSet dataSet = new LineSet(mLabels, mValues);
        dataSet.setColor(Color.parseColor("#4388FF")).setFill(Color.parseColor("#264388FF")).setDotsColor(Color.parseColor("#FFFFFF")).setDotsStrokeColor(Color.parseColor("#4388FF")).setDotsStrokeThickness(4f).setSmooth(true).setThickness(4f).beginAt(0).endAt(mLabels.size());
        lcvLearnRecordAccuracy.setLastLabelsColor(Color.parseColor("#4388FF"));
        lcvLearnRecordAccuracy.addData(dataSet);

        // Runs when the show animation finishes. It anchors the tooltip on the last entry area of
        // set 0 and shows the last crList value, which is the latest date after sorting.
        Runnable endAction = new Runnable() {
            @Override
            public void run() {
                mTip.prepare(lcvLearnRecordAccuracy.getEntriesArea(0).get(mLabels.size() - 1), mValues.get(mValues.size() - 1));
                lcvLearnRecordAccuracy.showTooltip(mTip, true);
            }
        };

        lcvLearnRecordAccuracy.setStep(100);
        lcvLearnRecordAccuracy.setAxisBorderValues(0, 20)
                .setYLabels(AxisRenderer.LabelPosition.NONE)
                .setTooltips(mTip).show(new Animation().setInterpolator(new BounceInterpolator()).fromAlpha(0).withEndAction(endAction));
        // Posted rather than called directly so the scroll runs after the pending layout from
        // requestLayout has applied the new chart width; scrolling fully right brings the latest
        // dates into view.
        hsvLearnRecordAccuracy.post(new Runnable() {
            @Override
            public void run() {
                hsvLearnRecordAccuracy.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initTimeChart(LearnRecordRsBean.VBean vBean) {
        List<String> dateList = CustomUtils.getNearDate(30);
        Collections.sort(dateList);

        Map<String, Integer> accuracyMap = new HashMap<>();
        Map<String, Integer> timeMap = new HashMap<>();
        //从中解析出日期和正确率
        if (vBean != null && vBean.getCorrectRateList() != null && vBean.getCorrectRateList().size() != 0) {
            for (LearnRecordRsBean.VBean.CorrectRateListBean bean : vBean.getCorrectRateList()) {
                accuracyMap.put(bean.getDate(), bean.getCorrectRate());
            }
        }
        //从中解析出日期和做题时间
        if (vBean != null && vBean.getTimeList() != null && vBean.getTimeList().size() != 0) {
            for (LearnRecordRsBean.VBean.TimeListBean bean : vBean.getTimeList()) {
                timeMap.put(bean.getDate(), bean.getWatchTimes());
            }
        }
        JSONObject data = MyCommonUtils.formatRecordData(dateList, accuracyMap, timeMap);

        final List<String> mLabels = (List<String>) data.opt("dateList");
        final List<Float> mTimeValues = (List<Float>) data.opt("timeList");

        // Example: hours 0.35 and 6.0 give drawn values 3 and 50. The cast truncates 3.5 down to
        // 3, and 60 is capped at 50. sumTime becomes 6.35.
        float sumTime = 0;
        List<Float> mValues = new ArrayList<>();
        for (float item : mTimeValues) {
            sumTime += item;
            //mValues只用于绘制折线形状，数值放大10倍并限制最大为50
            int timeTwoDecimal = (int) (item * 10f);
            int drawTime = timeTwoDecimal > 50 ? 50 : timeTwoDecimal;
            mValues.add((float) drawTime);
        }
        //设置总做题时间
        String tenDecimalTime = new DecimalFormat("0.00").format(sumTime);
        tvLearnRecordTimeCount.setText(tenDecimalTime + "小时");

        //设置数据，默认动画，更改笔触，设置网格间隔
        lcvLearnRecordTime.reset();
        lcvLearnRecordTime.getLayoutParams().width = mScreenWidth * 30 / 7;
        lcvLearnRecordTime.requestLayout();

        final Tooltip mTip = new Tooltip(this, R.layout.linechart_three_tooltip, R.id.value);
        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        //调整toolTip的宽高
        mTip.setDimensions((int) Tools.fromDpToPx(30), (int) Tools.fromDpToPx(22));
        //调整ToolTip的位置
        mTip.setMargins(0, 0, 0, -(int) Tools.fromDpToPx(15));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f), PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)).setDuration(200);
            mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)).setDuration(200);
            mTip.setPivotX(Tools.fromDpToPx(45) / 2);
            mTip.setPivotY(Tools.fromDpToPx(25));
        }

        //tooltip显示末尾拼接的文字
        mTip.setUnit("h");

        LineSet dataSet = new LineSet(mLabels, mValues);

        dataSet.setColor(Color.parseColor("#4388FF")).setFill(Color.parseColor("#264388FF")).setDotsColor(Color.parseColor("#FFFFFF")).setDotsStrokeColor(Color.parseColor("#4388FF")).setDotsStrokeThickness(4f).setSmooth(true).setThickness(4f).beginAt(0).endAt(mLabels.size());
        lcvLearnRecordTime.setLastLabelsColor(Color.parseColor("#4388FF"));
        lcvLearnRecordTime.addData(dataSet);

        // Unlike the set passed to addData above, this set holds the unscaled hours from timeList
        // and goes to the chart through addNewData.
        ArrayList<ChartSet> dataSetList = new ArrayList<>();
        LineSet lineSet = new LineSet(mLabels, mTimeValues);
        dataSetList.add(lineSet);

        lcvLearnRecordTime.addNewData(dataSetList);
        //动画结束后显示最后一个点的提示
        Runnable endAction = new Runnable() {
            @Override
            public void run() {
                // The tooltip is anchored on the drawn line's last entry area but shows the
                // unscaled hours of the last day from mTimeValues, with the "h" unit appended.
                mTip.prepare(lcvLearnRecordTime.getEntriesArea(0).get(mLabels.size() - 1), mTimeValues.get(mTimeValues.size() - 1));
                lcvLearnRecordTime.showTooltip(mTip, true);
            }
        };

        lcvLearnRecordTime.setStep(50);
        //设置网格的最大最小值
        lcvLearnRecordTime.setAxisBorderValues(0, 20)
                .setYLabels(AxisRenderer.LabelPosition.NONE)
                .setTooltips(mTip).show(new Animation().setInterpolator(new BounceInterpolator()).fromAlpha(0).withEndAction(endAction));
        //滑动到末尾
        hsvLearnRecordTime.post(new Runnable() {
            @Override
            public void run() {
                hsvLearnRecordTime.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    /**
     * The back icon only closes the screen. The more-course row posts TO_MY_COURSE and then
     * SELECT_COURSE_MORE to the default EventBus, both with a null payload and in that order, and
     * then finishes this activity.
     */
    @OnClick({R.id.iv_learn_record_back, R.id.ll_learn_record_more_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_learn_record_back:
                finish();
                break;
            case R.id.ll_learn_record_more_course:
                //发送消息跳转至我的课程
                EventBus.getDefault().post(new MessageEvent("TO_MY_COURSE", null));
                //发送消息选择更多课程
                EventBus.getDefault().post(new MessageEvent("SELECT_COURSE_MORE", null));

                finish();
                break;
        }
    }


}
