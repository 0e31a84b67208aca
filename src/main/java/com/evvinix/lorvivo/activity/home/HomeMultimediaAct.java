/*
 * Shows the multimedia book list for one subject, fetched from the server. The launching intent
 * supplies the whole course. When that course has child courses, a CourseItemMenu lets the user
 * pick one; otherwise the course itself is used. Picking a subject, tapping retry or returning
 * with request code 9 each run BookList, which posts the subject id to one of two endpoints with
 * resultCallback. The callback parses the reply, fills the list adapter and stores the books in
 * the application object, or switches LoadingHelper to its empty, error or login state. allCourse
 * and selCourse are static, so every instance of this page shares them.
 */
package com.evvinix.lorvivo.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.question.MultimediaListAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IMultimedia;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.MultimediaImpl;
import com.evvinix.lorvivo.dialog.CourseItemMenu;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.home.AppGuidMenu;
import com.evvinix.lorvivo.entity.question.Book;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.group.MyListView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页———多媒体库页面
public class HomeMultimediaAct extends Activity {

    public static boolean Relevant;// 判断是跳转进去的还是相关推荐进去的
    /**
     * Static and only overwritten when the intent carries "chaCourse", so without that extra the
     * value from an earlier launch stays.
     */
    public static Course allCourse; // 全部科目
    /**
     * Subject whose books are requested: allCourse itself when it has no children, otherwise the
     * subject picked in the menu.
     */
    public static Course selCourse;//选择科目

    @BindView(R.id.home_chapter_select_subject)
    LinearLayout home_chapter_select_subject;//科目选择
    @BindView(R.id.main_top_title)
    TextView main_top_title;//标题
    @BindView(R.id.multimedia_back)
    View multimedia_back;//返回
    @BindView(R.id.question_chapter_subject_name)
    TextView question_chapter_subject_name;//科目选择名称

    MultimediaListAdt myadt; // 多媒体适配器适配器
    @BindView(R.id.waterdrop_mylistview_o)
    MyListView multimedia_mylistview;// 多媒体列表

    IMultimedia iMult = new MultimediaImpl();

    List<Book> teList; //多媒体列表
    AppGuidMenu appgchd;// 对应子科目
    CourseItemMenu couiItemMenu;
    @BindView(R.id.head_view)
    RelativeLayout head_view;// 头布局
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmore_view;//底部
    @BindView(R.id.pull_incl)
    View pull_incl;// 加载头（下拉刷新）
    LoadingHelper lohelper;// 加载窗口

    /**
     * Set from the "bookType" extra; any nonzero value makes BookList use the typed-books
     * endpoint.
     */
    int bookType;

    String actionkey;// 标识id
    /**
     * Request parameters, rebuilt on every BookList call that sends a request.
     */
    Map<String, String> pMap = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceL) {
        super.onCreate(savedInstanceL);
        setContentView(R.layout.lorvivo_multimedia);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        initExtras();
        main_top_title.setText(getString(R.string.home_content_clearance_collection));
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
               BookList();
            }
        });

        // The pull-to-refresh header and the load-more footer of the list are hidden from the
        // start.
        head_view.setVisibility(android.view.View.GONE);// 头布局
        loadmore_view.setVisibility(android.view.View.GONE);// 底部隐藏

        // With no course or no children, books for the course itself are requested at once.
        // Otherwise nothing loads until a subject is picked, and the menu callback then shows its
        // name and reloads.
        if (allCourse == null || allCourse.getChildrens() == null || allCourse.getChildrens().size() == 0) {
            selCourse = allCourse;
            BookList();
        } else {
            couiItemMenu = new CourseItemMenu(HomeMultimediaAct.this,
                    allCourse.getChildrens(),
                    new CourseItemMenu.SelectSubcourseListener() {
                        @Override
                        public void RefreshSelectSub(Course sel) {
                            question_chapter_subject_name.setText(""
                                    + sel.getName());
                            selCourse = sel;
                            BookList();
                        }

                        @Override
                        public void RefreshimgState() {

                        }
                    });
        }

    }


    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.containsKey("chaCourse")) {
                this.allCourse = (Course) extras
                        .getSerializable("chaCourse");
            }
            if (extras.containsKey("Relevant")) {
                this.Relevant = (Boolean) extras
                        .getSerializable("Relevant");
            }
            if (extras.containsKey("bookType")) {
                this.bookType = (Integer) extras
                        .getSerializable("bookType");
            }
            if (extras.containsKey("AppGuidMenu")) {
                this.appgchd = (AppGuidMenu) extras
                        .getSerializable("AppGuidMenu");
            }
        }
    }

    @OnClick({R.id.main_top_back, R.id.home_chapter_select_subject})
    void clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.home_chapter_select_subject:
                // The menu exists only when the course has children, so for a course without
                // subcourses this tap does nothing.
                if(couiItemMenu!=null){
                    couiItemMenu.showAsDropDown(home_chapter_select_subject);
                }
                break;
        }
    }


    /**
     * Clears the previous list and shows the loader before deciding what to do. With a subject, it
     * sends subcourseId, plus bookType=2 to EdugetTypeBooks when bookType is nonzero (bookType 3
     * still sends "2"). When offline it shows the error view, whose retry calls this again. With
     * no subject, teList was just cleared, so the empty-data view with appgchd is shown.
     */
    public void BookList() {
        teList = null;
        lohelper.showLoading();
        String URL = Config.EdugetBooks;
        if (selCourse != null && teList == null) {
            pMap = new HashMap<>();
            pMap.put("subcourseId", "" + selCourse.getId());// /所属科目编号
            if (bookType != 0) {
                pMap.put("bookType", "2");
                URL = Config.EdugetTypeBooks;
            }

            if (CustomUtils.isNetWorkConnected(this)) {
                // Hidden while the request runs; onResponse shows it again once a list is parsed.
                pull_incl.setVisibility(android.view.View.GONE);// 隐藏加载头
                iMult.MultimediaMethods(URL, pMap, resultCallback);
            } else {
                lohelper.showError("");
            }
        } else {
            if (teList == null || teList.size() == 0) {
                lohelper.HideLoading(View.INVISIBLE);
                lohelper.showEmptyData(getString(R.string.book_release),appgchd);
            } else {
                myadt = new MultimediaListAdt(HomeMultimediaAct.this, teList);
                multimedia_mylistview.setAdapter(myadt);
                lohelper.HideLoading(View.GONE);
            }
        }

    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {

            lohelper.showError("");
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // ReJsonStr gives the status code: 1 is success, 2000 means no books yet, and 1001
                // asks for login. Any other value shows the error view.
                int r = CustomUtils.ReJsonStr(response);
                if (r == 1) {
                    String rv = CustomUtils.ReJsonVstr(response, "V");
                    // Books are parsed from the "V" field of the reply.
                    teList = iMult.ListBookDate(rv, false);
                    if (teList != null) {
                        pull_incl.setVisibility(android.view.View.VISIBLE);
                        // The parsed list is also kept on the application singleton, beside this
                        // page's adapter.
                        DemoApplication.getInstance().setBookList(teList);
                        myadt = new MultimediaListAdt(HomeMultimediaAct.this, teList);
                        multimedia_mylistview.setAdapter(myadt);
                    }
                    // The loader is hidden even when parsing returned null, and the list keeps its
                    // previous adapter.
                    lohelper.HideLoading(View.GONE);
                } else {
                    if (r == 2000) {
                        lohelper.showEmptyData(getString(R.string.book_write));
                    } else if (r == 1001) {
                        // The login flow's RefreshView callback reruns BookList, so the same
                        // request is made again.
                        CustomUtils.userLogin(HomeMultimediaAct.this,
                                new OnRefreshView() {
                                    @Override
                                    public void RefreshView() {
                                        BookList();
                                    }
                                });
                    } else {
                        lohelper.showError("");
                    }
                }
            } else {
                lohelper.showError("");
            }
        }
    };

    // 请求码为9时重新加载列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Request code 9 reloads the list whatever resultCode is.
        switch (requestCode) {
            case 9:
                BookList();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 每个activity页面统计添加代码
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing: onPageStart here pairs with onPageEnd in onPause, both keyed by
        // the canonical class name.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    //每个activity页面统计添加代码
    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }
}
