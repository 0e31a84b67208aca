/*
 * Shows a paged list of the user's question-answering records for one subcourse, loaded from the
 * server and added to a list view. onCreate binds the views, then init reads the intent extras,
 * sets up pull-to-refresh and the loading helper and, when a parent course with children is passed
 * in, builds the subject and record-type drop-down menus. Every load path (first load, pull
 * refresh, load more, retry, menu selection) ends in RecordList, which posts idCourse, dotypeid
 * and a page index. resultCallback then either builds the adapter on the first success or appends
 * to it. The load paths share pageIndexs, reports and myadt, and each one resets or advances them
 * before it calls RecordList.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.question.RecordListAdt;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.CourseItemMenu;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.Report;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.group.MyListView;
import com.evvinix.lorvivo.widget.listview.PullToRefreshLayout;
import com.evvinix.lorvivo.widget.ui.CourseItemMenuType;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionRecordActivity extends Activity {

    @BindView(R.id.question_record_select_subject_img)
    ImageView question_record_select_subject_img;
    @BindView(R.id.question_record_select_type_img)
    ImageView question_record_select_type_img;
    @BindView(R.id.waterdrop_mylistview_o)
    MyListView waterdrop_mylistview_o;
    @BindView(R.id.question_record_select_type_name)
    TextView question_record_select_type_name;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.main_top_advisory)
    TextView main_top_advisory;
    @BindView(R.id.question_record_subject_name)
    TextView question_record_subject_name;

    CourseItemMenuType courseItemMenuType;
    CourseItemMenu couiItemMenu;
    LoadingHelper lohelper;
    Course allCourse;
    Course course;
    /**
     * Subcourse id sent as subcourseId. It stays 0 when the "SubId" extra is absent.
     */
    int idCourse;
    /**
     * Record type sent as doTypeId. It starts from the "Dotypeid" extra, and the type menu then
     * sets it to 1 or 3.
     */
    int dotypeid;
    /**
     * Backing list shared with myadt. It is null until the first successful response, and later
     * pages are appended to this same instance.
     */
    List<Report> reports;
    private PopGg popGg;
    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();
    /**
     * One-based page number. Refresh and menu selections reset it to 1, and load more increments
     * it.
     */
    private int pageIndexs = 1;
    /**
     * Null until the first successful response. Whether it exists decides if resultCallback
     * creates the adapter or appends to it.
     */
    RecordListAdt myadt;
    /**
     * Looked up with findViewById in initView instead of through a binding, so it must not be used
     * before initView runs.
     */
    PullToRefreshLayout waterdrop_refresh_view_o;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_record_activity);
        // Binding must follow setContentView so the annotated fields point at views of this layout
        // before init touches them.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // Extras come first because initData chooses between menus and a direct load based on
        // allCourse. initView comes before initData because initData attaches a listener to
        // waterdrop_refresh_view_o.
        initExtras();
        initView();
        initData();
    }

    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            if(bundle.containsKey("SubId")){
                 // The extra must hold an Integer. The cast unboxes it, so a null value throws
                 // NullPointerException and another type throws ClassCastException.
                 idCourse = (int) bundle.getSerializable("SubId");
            }
            if(bundle.containsKey("Courses")){
                course = (Course) bundle.getSerializable("Courses");
            }
            if(bundle.containsKey("Dotypeid")){
                 dotypeid = (int) bundle.getSerializable("Dotypeid");
            }
            if(bundle.containsKey("chaCourse")){
                allCourse = (Course) bundle.getSerializable("chaCourse");
            }
        }

    }

    @OnClick({R.id.main_top_back,R.id.question_record_select_subject,R.id.question_record_select_type,R.id.main_top_advisory})
    void clicked(View v) {
        if(v.getId() == R.id.main_top_back){
            finish();
        }else if(v.getId() == R.id.coll_topname){
            if (couiItemMenu != null) {
                couiItemMenu.showAsDropDown(v);
            }
        }else if(v.getId() == R.id.question_record_select_subject){
            if (couiItemMenu != null) {
                couiItemMenu.showAsDropDown(v);
                // Switches the arrow icon while the menu is open. The menu's RefreshimgState
                // callback puts the "more" icon back.
                StaticUtils.setImageDrawabltwo(question_record_select_subject_img,R.drawable.question_select_back,R.drawable.question_select_more);
            }
        }else if(v.getId() == R.id.question_record_select_type){
            if (courseItemMenuType != null) {
                courseItemMenuType.showAsDropDown(v);
                StaticUtils.setImageDrawabltwo(question_record_select_type_img,R.drawable.question_select_back,R.drawable.question_select_more);
            }
        }else if(v.getId() == R.id.main_top_advisory){
            // Created on demand if missing. initData also creates one, so this normally reuses
            // that instance.
            if (popGg == null) {
                popGg = new PopGg(QuestionRecordActivity.this, 1);
            }
            popGg.showAsDropDown(v,getString(R.string.main_get_teacher_wechat));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }


    private void initView() {
        StatusBarCompat.setStatusBarColor(QuestionRecordActivity.this, getResources().getColor(R.color.white));
        main_top_advisory.setVisibility(View.VISIBLE);
        waterdrop_refresh_view_o = (PullToRefreshLayout) findViewById(R.id.waterdrop_refresh_view_o);
    }

    private void initData() {
        popGg = new PopGg(QuestionRecordActivity.this, 1);
        // Both callbacks wait 1000 ms through a main-thread Handler and then call RecordList. The
        // finish calls run right after the request is issued, not when the response arrives.
        waterdrop_refresh_view_o.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                /*模拟刷新
                * */
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Resetting to page 1 and emptying the shared list means the next response
                        // is appended to an empty list. The adapter still holds that list, so
                        // notifyDataSetChanged shows only the fresh page.
                        pageIndexs = 1;
                        if (reports != null) {
                            reports.clear();
                            if (myadt != null) myadt.notifyDataSetChanged();
                        }
                        RecordList(pageIndexs);
                        waterdrop_refresh_view_o.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);

            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                //模拟加载
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Advances to the next page before requesting it. For example, starting
                        // from 1, two load-more gestures request pages 2 and then 3.
                        pageIndexs++;
                        RecordList(pageIndexs);
                        waterdrop_refresh_view_o.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        lohelper = new LoadingHelper(this, this.findViewById(R.id.load_view));
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                // Retry asks again for whatever page pageIndexs currently holds, not necessarily
                // page 1.
                RecordList(pageIndexs);
            }
        });
        main_top_title.setText(DemoApplication.getContext().getString(R.string.question_problem_record));

        // The order sets the menu entries: type_name2 is listed first, then type_name1.
        List<String> types = new ArrayList<>();
        types.add(DemoApplication.getContext().getString(R.string.question_study_history_type_name2));
        types.add(DemoApplication.getContext().getString(R.string.question_study_history_type_name1));
        // The menus exist only when the passed parent course has children. In that branch this
        // method sends no request itself; otherwise page 1 is requested at once.
        if (allCourse != null && allCourse.getChildrens() != null) {
            couiItemMenu = new CourseItemMenu(QuestionRecordActivity.this, allCourse.getChildrens(), new CourseItemMenu.SelectSubcourseListener() {
                @Override
                public void RefreshSelectSub(Course course) {
                    // A new subject restarts paging: the list is emptied and the page goes back to
                    // 1, so results from the previous choice are not mixed in.
                    if(reports != null && reports.size() > 0 ){
                        reports.clear();
                        if (myadt != null) myadt.notifyDataSetChanged();
                    }
                    pageIndexs = 1;
                    if (couiItemMenu != null) idCourse = course.getId();
                    question_record_subject_name.setText(course.getName());
                    RecordList(pageIndexs);
                }

                @Override
                public void RefreshimgState() {
                    StaticUtils.setImageDrawablone(question_record_select_subject_img,R.drawable.question_select_more);
                }
            });
            courseItemMenuType = new CourseItemMenuType(QuestionRecordActivity.this, types, new CourseItemMenuType.SelectTypeListener() {
                @Override
                public void RefreshSelectType(String s) {
                    if(reports != null && reports.size() > 0 ){
                        reports.clear();
                        if (myadt != null) myadt.notifyDataSetChanged();
                    }
                    pageIndexs = 1;
                    question_record_select_type_name.setText(s);
                    // Text equal to type_name1 selects type 1. Any other text, including
                    // type_name2, selects type 3. So picking the first entry sends doTypeId=3 and
                    // picking the second sends doTypeId=1.
                    if (!s.isEmpty() && DemoApplication.getInstance().getString(R.string.question_study_history_type_name1).equals(s)) {
                        dotypeid = 1;
                    }else{
                        dotypeid = 3;
                    }
                    RecordList(pageIndexs);
                }

                @Override
                public void RefreshimgState() {
                    StaticUtils.setImageDrawablone(question_record_select_type_img,R.drawable.question_select_more);
                }
            });
        }else{
            RecordList(pageIndexs);
        }
    }

    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            lohelper.showError("");
        }

        @Override

        public void onResponse(String response) {
            // A null or empty body shows the error view instead of parsing.
            if (response != null && !response.equals("")) {
                // The status code decides the branch: 1 is data, 2000 is no data, and anything
                // else is treated as empty.
                int rsCode = CustomUtils.ReJsonStr(response);
                if (rsCode == 1) {
                    if (myadt != null) {
                        // Later pages are parsed and appended. An empty page keeps the current
                        // list and shows the "no more" toast.
                        List<Report> lb = iproblem.Reportpot(CustomUtils.ReJsonVtr(response), false);
                        if (lb != null && lb.size() > 0) {
                            if (reports == null) {
                                reports = new ArrayList<>();
                            }
                            reports.addAll(lb);
                            myadt.notifyDataSetChanged();
                        } else {
                            BUG.showToast(getString(R.string.refresh_nomore));
                        }
                        lohelper.HideLoading(View.GONE);
                    } else {
                        // The first success replaces reports with the parsed list and wraps it in
                        // a new adapter. All later appends mutate this same list.
                        reports = iproblem.Reportpot(CustomUtils.ReJsonVtr(response), false);
                        myadt = new RecordListAdt(QuestionRecordActivity.this, reports, null);

                        waterdrop_mylistview_o.setAdapter(myadt);
                        lohelper.HideLoading(View.GONE);
                    }
                } else if (rsCode == 2000) {
                    // On code 2000, a page past 1 means paging ran beyond the end, so the list
                    // stays as it is with a toast. On page 1 the empty-state view is shown
                    // instead.
                    if (pageIndexs > 1) {
                        lohelper.HideLoading(View.GONE);
                        BUG.showToast(getString(R.string.refresh_nomore));
                    } else {
                        lohelper.showEmptyData("oh! No,暂无数据");
                    }
                } else {
                    lohelper.showEmptyData("oh! No,暂无数据");
                }
            } else {
                lohelper.showError("");
            }
        }
    };


    /**
     * 做题记录分页请求
     *
     * @param pageIndex
     */
    public void RecordList(final int pageIndex) {
        // The loading view is shown on every call and is hidden by resultCallback. A new parameter
        // map is built each time, with every value sent as a string.
        lohelper.showLoading();
        pMap = new HashMap<>();
        //参数
        pMap.put("subcourseId", "" + idCourse);
        pMap.put("doTypeId", "" + dotypeid);
        pMap.put("pageIndex", String.valueOf(pageIndex));
        //判断
        if (CustomUtils.isNetWorkConnected(this)) {
            iproblem.ProblemMethods("tiku/report/getSubcourseReportDetialByPage.do", pMap, resultCallback);
        } else {
            lohelper.showError("");
        }
    }
}
