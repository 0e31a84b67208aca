/*
 * Shows the list of common questions for one course, which arrives in the launching intent under
 * the key "chaCourse". init reads that course, sets up the loading view (whose retry button
 * re-runs the request) and starts the request only when the course and its children are present.
 * Initlistview sends the course id to the problem service, and resultCallback parses the reply
 * into AppQuestion items for ComproblemsListAdt or switches the loading view to an empty or error
 * state. The header has a back button and an advisory popup, and page-start and page-end analytics
 * are sent on resume and pause.
 */
package com.evvinix.lorvivo.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.question.challenge.ComproblemsListAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.personal.AppQuestion;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeComproblemsAct extends Activity {

    /**
     * Cleared to null before every request, so after a response a null value means that nothing
     * usable was parsed.
     */
    List<AppQuestion> appQuestlist;
    IProblem iproblem = new ProblemImpl();
    private PopGg popGg;
    @BindView(R.id.main_top_title)
    TextView every_topname;
    @BindView(R.id.every_listview)
    ListView every_listview;
    /**
     * Set only when the intent extras hold "chaCourse"; otherwise it stays null and no request is
     * made at startup.
     */
    Course allCourse;
    LoadingHelper lohelper;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_everday);
        ButterKnife.bind(this);
        init();
    }
    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Extras must be read before the check below uses allCourse, and lohelper must exist
        // before Initlistview runs, because Initlistview calls showLoading on it.
        initExtras();
        popGg = new PopGg(this, 1);
        lohelper = new LoadingHelper(this,findViewById(R.id.load_view));
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                Initlistview();
            }
        });
        // The first load needs both the course and its children list; without them the screen
        // keeps whatever state LoadingHelper starts in.
        if(allCourse!=null&&allCourse.getChildrens()!=null){
            Initlistview();
        }

        every_listview.setBackgroundColor(getResources().getColor(R.color.edu_line_color));
        every_topname.setText(DemoApplication.getContext().getString(R.string.home_content_common_problem));

    }

    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if(bundle.containsKey("chaCourse")){
                allCourse = (Course) bundle.getSerializable("chaCourse");
            }
        }
    }

    @OnClick({R.id.main_top_back,R.id.every_share, R.id.main_top_advisory})
    void clicked(View view) {
        switch (view.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.main_top_advisory:
                if (popGg == null) {
                    popGg = new PopGg( this,1);
                }
                popGg.showAsDropDown(view, getString(R.string.main_get_teacher_wechat));
                break;
        }
    }

    Map<String, String> pMap = null;
    /**
     * Replies arrive here. A null or empty reply shows the error state. A status of 1 from
     * ReJsonStr leads to parsing and filling the list. Any other outcome leaves appQuestlist null
     * and shows the empty-data message.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request arg0, Exception arg1) {
            lohelper.showError("");
        }

        @Override
        public void onResponse(String result) {
            if (result !=null && !result.equals("")) {
                int reNum = CustomUtils.ReJsonStr(result);
                if (reNum == 1) {
                    appQuestlist = iproblem.AppQuestionlist(result,true);
                    if (appQuestlist != null) {
                        every_listview.setDividerHeight(0);
                        ComproblemsListAdt adt = new ComproblemsListAdt( HomeComproblemsAct.this,appQuestlist);
                        every_listview.setAdapter(adt);
                        // Hiding the loading view reveals the list; this happens only when parsing
                        // produced a non-null list.
                        every_listview.setSelected(true);
                        lohelper.HideLoading(View.GONE);
                    }
                }
                // This check relies on Initlistview having reset the list. For example, a status
                // of 0 skips parsing, the list is still null, and the "no questions yet" message
                // appears.
                if(appQuestlist==null){
                        lohelper.showEmptyData("暂无试题！\n "+"我们正在召唤外星导师来帮忙！");
                }
            }else{
                lohelper.showError("");
            }
        }
    };


    private void Initlistview() {
        appQuestlist =null;
        pMap = new HashMap<String, String>();
        // The id is sent as text, so a course id of 12 becomes "12".
        pMap.put( "courseId", allCourse.getId()+"");
        lohelper.showLoading();
        // When offline, the loading state shown above is replaced at once by the error state and
        // no request is sent.
        if(CustomUtils.isNetWorkConnected(this)){
            iproblem.ProblemMethods(Config.EduCompromList, pMap, resultCallback);
        }else{
            lohelper.showError("");
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the canonical class name, so onPageStart and onPageEnd form a matching
        // pair for this screen.
        JAnalyticsInterface.onPageStart( this,getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this,getClass().getCanonicalName());
    }
}
