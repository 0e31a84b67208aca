/*
 * Shows a paged list of practice records for one subject, fetched from the server using the
 * subject id, practice type, page number and optional chapter id taken from the launching Intent.
 * onCreate binds views, then init reads the extras, prepares views, and wires pull-to-refresh,
 * retry and the subject and type drop-down menus. Every load goes through RecordList, which builds
 * pMap and hands resultCallback to the IProblem call. The callback builds the adapter on the first
 * success and appends to the shared reports list after that. pageIndexs, reports and myadt are the
 * state shared by all these paths.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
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
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.CourseNewItemMenu;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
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

public class ZKQuestionRecordActivity extends Activity{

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
    /**
     * 科目Id
     */
    int idCourse;

    /***当前选中的章节**/
    Course course;
    /***所有科目**/
    CourseNew allCourse;

    /**
     * Sent as doTypeId; the type menu sets it to 2 when the chosen name equals
     * question_study_history_type_name1 and to 3 otherwise.
     */
    int dotypeid;// 做题类型

    PullToRefreshLayout waterdrop_refresh_view_o;
    RecordListAdt myadt;
    LoadingHelper lohelper;

    CourseNewItemMenu couiItemMenu;
    CourseItemMenuType courseItemMenuType;

    /***请求参数***/
    Map<String, String> pMap = null;

    /**
     * Filled from the first successful response and passed to RecordListAdt; later pages are
     * appended to this same list and refreshes clear it, each followed by notifyDataSetChanged.
     */
    List<Report> reports;

    IProblem iproblem = new ProblemImpl();
    private PopGg popGg;

    /**
     * Last requested page, starting at 1; reset to 1 whenever the list is cleared, incremented by
     * load-more, and compared with 1 to tell an empty first page from an exhausted later one.
     */
    private int pageIndexs = 1;

    private final LoadingHelper.LoadingListener retryListener = new LoadingHelper.LoadingListener() {
        @Override
        public void OnRetryClick() {
            lohelper.showLoading();
            RecordList(pageIndexs);
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.zk_question_record_activity);
        // Binding must come before init, because initView and initData already use bound fields
        // such as main_top_advisory and main_top_title.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Extras are read before initData, since the menus and the first request depend on
        // allCourse, idCourse, dotypeid and course.
        this.initExtras();
        this.initView();
        this.initData();
    }
    /**
     * 读取Intent参数
     */
    private void initExtras() {
        Bundle bundle = this.getIntent().getExtras();
        // Missing keys keep the defaults: idCourse and dotypeid stay 0, course and allCourse stay
        // null, which drops chapterId from requests and skips building the menus.
        if (bundle != null) {
            if (bundle.containsKey("SubId")) {
                idCourse = (Integer) bundle.getSerializable("SubId");
            }
            if (bundle.containsKey("Courses")) {
                course = (Course) bundle.getSerializable("Courses");
            }
            if (bundle.containsKey("Dotypeid")) {
                dotypeid = (Integer) bundle.getSerializable("Dotypeid");
            }
            if (bundle.containsKey("chaCourse")) {//所有科目
                allCourse = (CourseNew) bundle.getSerializable("chaCourse");
            }
        }
    }

    @OnClick({R.id.main_top_back,R.id.question_record_select_subject,R.id.question_record_select_type,R.id.main_top_advisory})
    void clicked(View v){
        if (v.getId() == R.id.main_top_back){
            finish();
        }else if (v.getId() == R.id.question_record_select_subject){//切换科目
            // The menus exist only when allCourse had sub-courses, so without them these taps do
            // nothing.
            if (couiItemMenu != null) {
                couiItemMenu.showAsDropDown(v);
                // Swaps the arrow icon while the menu is open; the menu's RefreshimgState callback
                // sets it back.
                StaticUtils.setImageDrawabltwo(question_record_select_subject_img, R.drawable.question_select_back,
                        R.drawable.question_select_more);
            }
        }else if (v.getId() == R.id.question_record_select_type){//科目类型
            if (courseItemMenuType != null) {
                courseItemMenuType.showAsDropDown(v);
                StaticUtils.setImageDrawabltwo(question_record_select_type_img, R.drawable.question_select_back,
                        R.drawable.question_select_more);
            }
        }else if (v.getId() == R.id.main_top_advisory){
            // initData normally creates popGg already; this only builds it if it is still missing.
            if (popGg == null) {
                popGg = new PopGg(this, 1);
            }
            popGg.showAsDropDown(v, getString(R.string.main_get_teacher_wechat));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause, keyed by the class's canonical
        // name.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }

    /**
     * 初始化View
     */
    private void initView() {
        main_top_advisory.setVisibility(View.VISIBLE);
        // Looked up by id rather than bound, so this must run after setContentView.
        waterdrop_refresh_view_o = (PullToRefreshLayout)findViewById(R.id.waterdrop_refresh_view_o);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        popGg = new PopGg(this, 1);
        waterdrop_refresh_view_o.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The reload runs one second after the gesture; it resets to page 1, clears
                // reports in place, requests again and ends the refresh animation without waiting
                // for the response.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pageIndexs = 1;
                        if (reports != null) {
                            reports.clear();
                            myadt.notifyDataSetChanged();
                        }
                        RecordList(pageIndexs);
                        waterdrop_refresh_view_o.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The page is advanced before the request and stays advanced even if that
                        // page comes back empty.
                        pageIndexs++;
                        RecordList(pageIndexs);
                        waterdrop_refresh_view_o.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        lohelper = new LoadingHelper(this,findViewById(R.id.load_view));
        // Retry resends the current page; this listener is replaced when the first page returns no
        // records.
        lohelper.setListener(retryListener);

        main_top_title.setText(DemoApplication.getContext().getString(R.string.question_problem_record));

        // The type menu's callback compares the chosen name with type_name1 to pick dotypeid, so
        // these strings must match the resources used there.
        List<String> courseTypeArrays = new ArrayList<>();
        courseTypeArrays.add(DemoApplication.getContext().getString(R.string.question_study_history_type_name2));
        courseTypeArrays.add(DemoApplication.getContext().getString(R.string.question_study_history_type_name1));

        // With sub-courses no request is sent here, and the list stays empty until a subject or
        // type is picked; without them the first page loads at once.
        if (allCourse != null && allCourse.getSubCourses()!=null && !allCourse.getSubCourses().isEmpty()) {//科目类型和科目
            couiItemMenu = new CourseNewItemMenu(this, allCourse.getSubCourses(), new CourseNewItemMenu.SelectSubcourseListener() {
                @Override
                public void RefreshSelectSub(CourseNew changeCourseName) {
                    if (reports != null && reports.size()>0){
                        reports.clear();
                        myadt.notifyDataSetChanged();
                    }
                    pageIndexs = 1;
                    // Switching subject keeps the chapter from the extras and the current
                    // dotypeid.
                    idCourse = changeCourseName.getSubCourseId();
                    question_record_subject_name.setText(changeCourseName.getSubCourseName());
                    lohelper.showLoading();
                    RecordList(pageIndexs);
                }

                @Override
                public void RefreshimgState() {
                    StaticUtils.setImageDrawablone(question_record_select_subject_img, R.drawable.question_select_more);
                }
            });
            courseItemMenuType = new CourseItemMenuType(this, courseTypeArrays, new CourseItemMenuType.SelectTypeListener() {
                @Override
                public void RefreshSelectType(String typeCourseName) {
                    if (reports != null && reports.size()>0){
                        reports.clear();
                        myadt.notifyDataSetChanged();
                    }
                    pageIndexs = 1;
                    question_record_select_type_name.setText(typeCourseName);
                    // Picking the entry equal to type_name1 gives dotypeid 2; picking type_name2
                    // gives 3, as does any other text.
                    if (!typeCourseName.isEmpty() && DemoApplication.getInstance()
                            .getString(R.string.question_study_history_type_name1).equals(typeCourseName)) {
                        dotypeid = 2;
                    } else {
                        dotypeid = 3;
                    }
                    lohelper.showLoading();
                    RecordList(pageIndexs);
                }

                @Override
                public void RefreshimgState() {
                    StaticUtils.setImageDrawablone(question_record_select_type_img, R.drawable.question_select_more);
                }
            });
        }else {
            lohelper.showLoading();
            RecordList(pageIndexs);
        }
        
    }

    /**
     * 获取做题记录
     **/
    public void RecordList(int pageIndex) {
        // A new map is built per call. Example: idCourse 12, dotypeid 3, page 2 and no course send
        // subcourseId=12, doTypeId=3, pageIndex=2 with no chapterId.
        this.pMap = new HashMap<>();
        pMap.put("subcourseId", "" + idCourse);
        pMap.put("doTypeId", "" + dotypeid);
        pMap.put("pageIndex", String.valueOf(pageIndex));
        if (course != null) {
            pMap.put("chapterId", "" + course.getId());
        }
        // Offline, nothing is sent and the loading view shows an error whose retry calls this
        // method again.
        lohelper.setListener(retryListener);
        if (CustomUtils.isNetWorkConnected(this)) {
            iproblem.ProblemMethods(Config.EdugGetPaperReport, pMap, resultCallback);
        } else {
            lohelper.showError("");
        }
    }

    /**
     * One callback serves every request; onError shows the error view with no message.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            lohelper.showError("");
        }

        @Override
        public void onResponse(String json) {
            if (json != null && !json.equals("")) {
                int rj = CustomUtils.ReJsonStr(json);
                if (rj == 1) {//成功
                    // Once the adapter exists, new rows are appended; an empty page only shows the
                    // no-more toast and keeps the list.
                    if(myadt != null){
                        List<Report> lreports = iproblem.Reportpot(CustomUtils.ReJsonVtr(json),false);
                        if (lreports != null && lreports.size() > 0) {
                            if (reports == null) {
                                reports = new ArrayList<>();
                            }
                            reports.addAll(lreports);
                            myadt.notifyDataSetChanged();
                        } else {
                            BUG.showToast(getString(R.string.refresh_nomore));
                        }
                        lohelper.HideLoading(View.GONE);
                    }else{
                        // First success: the parsed list becomes reports and the adapter is built
                        // on it, even if that list is empty.
                        reports = iproblem.Reportpot(CustomUtils.ReJsonVtr(json),false);
                        myadt = new RecordListAdt(ZKQuestionRecordActivity.this,reports,null);
                        waterdrop_mylistview_o.setAdapter(myadt);
                        lohelper.HideLoading(View.GONE);
                    }
                } else if (rj == 2000) {//查询数据为空
                    // The field pageIndexs decides: past page 1 an empty result just means no more
                    // data; on page 1 the error view becomes an empty-state prompt.
                    if(pageIndexs > 1){
                        BUG.showToast(getString(R.string.refresh_nomore));
                    }else{
                        lohelper.showError("暂无做题记录，点我去练习吧");
                        // Replaces the retry listener: tapping opens ZKQuestionTestPagerActivity
                        // with the app's default course as chaCourse when one exists, and closes
                        // this screen either way.
                        lohelper.setListener(new LoadingHelper.LoadingListener() {
                            @Override
                            public void OnRetryClick() {
                                Course course = DemoApplication.getInstance().getDeftCourse();
                                if (course!=null){
                                    Intent intent = new Intent(ZKQuestionRecordActivity.this,ZKQuestionTestPagerActivity.class);
                                    intent.putExtra("chaCourse",course);
                                    startActivity(intent);
                                }
                                finish();

                            }
                        });
                    }

                } else {//获取数据失败
                    // Any other code, like an empty body below, shows the error view with no
                    // message.
                    lohelper.showError("");
                }
            } else {
                lohelper.showError("");
            }
        }
    };


}
