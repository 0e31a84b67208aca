/*
 * Shows the signed-in user's saved questions or wrong-answer record for one subcourse, chosen by
 * the static litype. Startup reads the intent extras, sets up the views, then builds the subcourse
 * menu. Picking a subcourse from that menu, or returning from another activity, runs
 * CollectionOrDellist. That method posts the course id to one of two endpoints. resultCallback
 * then keeps only the entries whose pid matches the chosen subcourse and hands them to the list
 * adapter.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.question.ZkQuestionRecordAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dialog.CourseNewItemMenu;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.group.MyListView;
import com.evvinix.lorvivo.widget.listview.PullToRefreshLayout;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZKQuestionCollectionOrDelActivity extends Activity {

    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.main_top_advisory)
    TextView main_top_advisory;
    @BindView(R.id.question_collection_subject_name)
    TextView question_collection_subject_name;
    //公用参数
    LoadingHelper lohelper;
    private PopGg popGg;
    PullToRefreshLayout waterdrop_refresh_view_o;
    MyListView waterdrop_listviewo;
    /**
     * coureslist holds every entry parsed from the last response; coureslistsrmove holds the
     * subset for the selected subcourse and is what the adapter shows.
     */
    private List<Course> coureslist, coureslistsrmove;
    /**
     * subcourseid stays 0 until a subcourse is picked from couiItemMenu, so the first filtering
     * pass matches against 0.
     */
    private int courseid, subcourseid;
    ZkQuestionRecordAdapter myadt;
    /**
     * Because this is static, an intent without the "Litype" extra keeps the value from the
     * previous launch. The value 2 alone switches the request to the wrong-review endpoint.
     */
    public static int litype;// 0收藏，其他为错题记录
    CourseNew allCourse;
    CourseNewItemMenu couiItemMenu;
    Map<String, String> pMap = null;
    ICourse icourse = new CourseImpl();



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zk_lorvivo_collection_del);
        ButterKnife.bind(this);
        // Order matters: initData reads litype and allCourse, which initExtras must set first.
        init();
    }

    void init(){
        initExtras();
        initView();
        initData();
    }
    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("chaCourse")) {
                allCourse = (CourseNew) extras.getSerializable("chaCourse");
            }
            if (extras.containsKey("Litype")) {
                // The extra is read with getSerializable and cast, so it must have been put as an
                // Integer or this cast fails.
                litype = (Integer) extras.getSerializable("Litype");
            }
        }

    }
    @OnClick({R.id.main_top_back,R.id.main_top_advisory,R.id.question_collection_select_subject})
    void clicked(View v){
        if(v.getId() == R.id.main_top_back){
            finish();
        }else  if(v.getId() == R.id.main_top_advisory){
            // initData always assigns popGg, so this lazy branch only runs if that field is later
            // set back to null.
            if(popGg==null){
                popGg=new PopGg(this,0);
            }
            popGg.showAsDropDown(v,getString(R.string.main_get_teacher_wechat));
        }else if(v.getId() == R.id.question_collection_select_subject){
            // couiItemMenu exists only when the intent carried a course with subcourses, so
            // otherwise the tap does nothing.
            if(couiItemMenu!=null){
                couiItemMenu.showAsDropDown(v);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is reloaded on every return, whatever the request and result codes are.
        coureslistsrmove=new ArrayList<>();
        CollectionOrDellist();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }
    //初始化视图
    private void initView(){
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        main_top_advisory.setVisibility(View.VISIBLE);

    }
    //初始化数据
    private void initData(){
        popGg = new PopGg(this,1);
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                // Until a response replaces this listener, retrying simply repeats the request.
                CollectionOrDellist();
            }
        });

        waterdrop_refresh_view_o = (PullToRefreshLayout) findViewById(R.id.waterdrop_refresh_view_o);
        waterdrop_listviewo = (MyListView) findViewById(R.id.waterdrop_mylistview_o);
        waterdrop_refresh_view_o.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-to-refresh does not fetch anything; it only closes the indicator after 1000
                // ms. Load-more below works the same way.
                new android.os.Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        waterdrop_refresh_view_o.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        waterdrop_refresh_view_o.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        // Any litype other than 0 shows the wrong-answer title, including 2 and any other value.
        if (litype == 0) {
            main_top_title.setText(DemoApplication.getContext().getString(R.string.edu_collection));
        } else {
            main_top_title.setText(DemoApplication.getContext().getString(R.string.question_my_fault));
        }

        if(allCourse!=null&&allCourse.getSubCourses()!=null){
            couiItemMenu=new CourseNewItemMenu(this, allCourse.getSubCourses(), new CourseNewItemMenu.SelectSubcourseListener() {
                @Override
                public void RefreshSelectSub(CourseNew cresh) {
                    subcourseid = cresh.getSubCourseId();
                    question_collection_subject_name.setText("" + cresh.getSubCourseName());
                    CollectionOrDellist();
                }
                @Override
                public void RefreshimgState() {
                }
            });
        }
    }
    /**
     * 获取收藏或错题列表
     * */
    public void CollectionOrDellist() {
        // If the application-wide course id fails CourseIdIsOk, the method returns before the
        // loading view is shown.
        courseid = CustomUtils.getCourseIdForApplication();
        if (!CustomUtils.CourseIdIsOk(courseid))
            return;
        coureslistsrmove = new ArrayList<Course>();
        lohelper.showLoading();
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                CollectionOrDellist();
            }
        });
        // With an account but no default course, or with no network, no request is sent and the
        // error view is shown. No account shows the error view.
        if (DemoApplication.getInstance().getAccount() != null) {
            if (DemoApplication.getInstance().getDeftCourse() != null) {
                pMap = new HashMap<String, String>();
                pMap.put("courseId", "" + courseid);
                String urls = Config.EdugetSubcourseCount;
                // The default endpoint serves the saved list, and litype 2 swaps in the
                // wrong-review one. Both receive the same courseId parameter.
                if (litype == 2) {
                    urls = Config.EdugGtWrongReviewCount;
                }
                if (CustomUtils.isNetWorkConnected(this))
                    icourse.CourseMethods(urls, pMap, resultCallback);
                else
                    lohelper.showError("");
            } else {
                lohelper.showError("");
            }
        } else {
            lohelper.showError("");
        }
    }
    /**
     * Results arrive through CourseMethods. Every outcome either hides the loading view or shows
     * the error view with some text.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            lohelper.showError("");
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // A response code of 1 leads to parsing the "V" payload, and 2000 is the no-data
                // case. Any other code, or an empty body, shows a blank error.
                int rcode = CustomUtils.ReJsonStr(response);
                if (rcode == 1) {
                    // The list is cleared in place rather than replaced, so earlier results never
                    // mix with the new filter.
                    if (coureslistsrmove == null)
                        coureslistsrmove = new ArrayList<Course>();
                    else
                        coureslistsrmove.clear();
                    coureslist = icourse.listCourseDate(CustomUtils.ReJsonVstr(response, "V"), false);
                    if (coureslist != null) {
                        for (Course cos : coureslist) {
                            // The null checks skip malformed entries. For example, with
                            // subcourseid 12, only courses whose getPid() equals 12 are kept and
                            // all others are dropped.
                            if (cos != null && cos.getPid() != null && cos.getPid().equals(subcourseid)) {
                                coureslistsrmove.add(cos);
                            }
                        }
                    }
                    // The adapter is rebuilt and attached even when nothing matched, so the list
                    // never keeps showing rows from an earlier subcourse.
                    myadt = new ZkQuestionRecordAdapter(ZKQuestionCollectionOrDelActivity.this, null, coureslistsrmove);
                    waterdrop_listviewo.setAdapter(myadt);
                    if (coureslistsrmove.size() == 0) {
                        if (litype == 0) {
                            lohelper.showError("暂无收藏试题，点我去练习吧");
                        } else {
                            lohelper.showError("暂无错题记录，点我去练习吧");
                        }
                        // From here on, tapping the error view opens practice for the default
                        // course and closes this screen instead of retrying. The next request
                        // puts the retry listener back.
                        lohelper.setListener(new LoadingHelper.LoadingListener() {
                            @Override
                            public void OnRetryClick() {
                                Course cou = DemoApplication.getInstance().getDeftCourse();
                                if (cou != null)
                                    startActivity(new Intent(ZKQuestionCollectionOrDelActivity.this, ZKQuestionTestPagerActivity.class)
                                            .putExtra("chaCourse", cou));
                                // finish runs even when there is no default course, so the tap
                                // always leaves this screen.
                                finish();
                            }
                        });

                    } else {
                        lohelper.HideLoading(View.GONE);
                    }
                } else if (rcode == 2000) {//暂无数据
                    if (litype == 0) {
                        lohelper.showError("暂无收藏试题，点我去练习吧");
                    } else {
                        lohelper.showError("暂无错题记录，点我去练习吧");
                    }
                    lohelper.setListener(new LoadingHelper.LoadingListener() {
                        @Override
                        public void OnRetryClick() {
                            Course cou = DemoApplication.getInstance().getDeftCourse();
                            if (cou != null)
                                startActivity(new Intent(ZKQuestionCollectionOrDelActivity.this, ZKQuestionTestPagerActivity.class)
                                        .putExtra("chaCourse", cou));
                            finish();
                        }
                    });
                } else {
                    lohelper.showError("");
                }
            } else {
                lohelper.showError("");
            }
        }


    };

}
