/*
 * Lets the user pick a course from a grid, stores it as the app's default course, opens
 * MainActivity and reports the choice to the server. init wires the grid and a LoadingHelper whose
 * retry button calls LoadCourseList again. LoadCourseList fills the grid from the
 * application-level course list and asks for the list once if it is empty. A grid click sets the
 * default course, starts MainActivity with the course as an extra, calls UserSetCourse and
 * finishes. The liscoutchid list is shared by the loading code and the click handler.
 */
package com.evvinix.lorvivo.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.home.GridBigAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择课程
 */
@SuppressLint("HandlerLeak")
public class HomeSelectCouseAct extends Activity {

    /**
     * The same list object the grid adapter shows, so a grid position indexes straight into it; it
     * may still be null after loading.
     */
    List<Course> liscoutchid;

    GridBigAdapter grid;

    LoadingHelper lohelper;

    GridView index_gridimg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_indexpop);
        init();
    }

    void init(){
        StatusBarCompat.setStatusBarColor(this,
                getResources().getColor(R.color.white));
        index_gridimg = (GridView) findViewById(R.id.index_pop_gridview);
        lohelper = new LoadingHelper(this,findViewById(R.id.load_view));
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                LoadCourseList();
            }
        });
        LoadCourseList();
        /*
        * 选中的课程设为默认课程，进入主页并提交到服务器
        * */
        index_gridimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // When loading produced no list, clicks are ignored.
                if(liscoutchid!=null){
                    DemoApplication.getInstance().setDeftCourse(liscoutchid.get(position));
                    startActivity(new Intent(HomeSelectCouseAct.this, MainActivity.class).putExtra("oneSelectCouseid",liscoutchid.get(position)));
                    // The default course is set first; UserSetCourse sends the id from
                    // CustomUtils.getCourseIdForApplication, not the clicked item's id.
                    UserSetCourse();
                    HomeSelectCouseAct.this.finish();
                }

            }
        });

    }
    public void LoadCourseList(){
        liscoutchid = DemoApplication.getInstance().getCourseList();
        lohelper.showLoading();
        // An empty list is treated like a missing one, so the grid is never shown without items.
        if(liscoutchid!=null&&liscoutchid.size()!=0){
            grid = new GridBigAdapter(this, liscoutchid);
            index_gridimg.setAdapter(grid);
            lohelper.HideLoading(View.GONE);
        }else{
            // The list is read again right after this call; if it is still null or empty, the
            // error view is shown, and its retry listener from init re-enters this method.
            new CustomUtils().getCourseList(this);//如果为空请求一次课程数据
            liscoutchid = DemoApplication.getInstance().getCourseList();
            if(liscoutchid!=null&&liscoutchid.size()!=0){
                grid = new GridBigAdapter(this, liscoutchid);
                index_gridimg.setAdapter(grid);
                lohelper.HideLoading(View.GONE);
            }else{
                lohelper.showError("");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are keyed by the same canonical class name, so the analytics calls in
        // onResume and onPause match up.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }

    /***
     * 设置默认方向选择的课程
     */
    private void UserSetCourse() {
        CourseImpl courseImpl = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", CustomUtils.getCourseIdForApplication()+"");
        // With no network connection, nothing is sent and no message is shown.
        if (CustomUtils.isNetWorkConnected(this)){
            courseImpl.CourseMethods(Config.EduSetCoruseMeth, map, new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    // A failure only shows a message; the default course set before the request
                    // stays in place.
                    BUG.ShowMessage(HomeSelectCouseAct.this,getString(R.string.eg_choice_failed),0);
                }

                @Override
                public void onResponse(String response) {
                    // Null or empty bodies are ignored, and only a parsed code of 1001 leads to
                    // any action.
                    if(response!=null&&!response.equals("")){
                        int code = CustomUtils.ReJsonStr(response);
                        if(code == 1001){
                            // On code 1001 it logs the user in again and, once userLogin calls
                            // RefreshView, repeats this request; each further 1001 repeats the
                            // cycle.
                            CustomUtils.userLogin(HomeSelectCouseAct.this,new OnRefreshView(){

                                @Override
                                public void RefreshView() {
                                    UserSetCourse();
                                }

                            });
                        }
                    }
                }
            });
        }
    }

}
