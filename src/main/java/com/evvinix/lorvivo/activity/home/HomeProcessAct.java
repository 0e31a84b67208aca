/*
 * Shows the registration process for a course as a row of numbered steps, with a WebView below
 * that renders the selected step's HTML. init sets up the WebView and calls Prcocess, which posts
 * the course id from the intent to the process endpoint. resultCallback rebuilds one row per step,
 * highlights the first row and loads its content. Each row's ProcessClick moves the highlight and
 * swaps the page content, using selperview as the shared record of the selected row. The consult
 * buttons open a reused PopGg with the teacher contact text, and the list button opens
 * XuePopWindows on the step row.
 */
package com.evvinix.lorvivo.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IAppGuidMenu;
import com.evvinix.lorvivo.dao.impl.AppGuidMenuImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.home.AppSignFlow;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.evvinix.lorvivo.widget.ui.XuePopWindows;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页-流程中心页面——————报名流程
public class HomeProcessAct extends Activity {
    @BindView(R.id.process_back)
    TextView login_back;//返回

    @BindView(R.id.process_web)
    WebView process_web;//展示页面

    @BindView(R.id.process_img)
    ImageView process_img;

    @BindView(R.id.main_top_title)
    TextView main_top_title;//标题
    /**
     * Read from the "chaCourse" extra; without it Prcocess sends no request.
     */
    Course idCourse; // 科目
    @BindView(R.id.main_top_advisory)
    TextView main_top_advisory;//我要咨询

    @BindView(R.id.process_zx)
    TextView process_zx;//我要咨询
    @BindView(R.id.process_sexl)
    TextView process_sexl;//流程列表

    /**
     * Created on the first consult tap and reused for later taps.
     */
    private PopGg popGg;
    LinearLayout process_item;
    /**
     * Row currently highlighted; its view id equals its index in appSignFlows.
     */
    View selperview;
    /**
     * Steps from the last successful response; ProcessClick reads a step by row index.
     */
    List<AppSignFlow> appSignFlows;

    Map<String, String> pMap = null;
    WindowManager windowManager;
    IAppGuidMenu iappMenu = new AppGuidMenuImpl();

    @BindString(R.string.lg_loading)
    String lg_loading;
    @BindString(R.string.lg_success)
    String lgsuccess;
    @BindString(R.string.lg_failure)
    String lgfailure;
    LoadingHelper lohelper;// 加载窗口

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceL) {
        super.onCreate(savedInstanceL);
        setContentView(R.layout.lorvivo_process);
        ButterKnife.bind(this);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        initExtras();
        main_top_title.setText(R.string.home_content_registration_guide);
        // The top consult button appears only for a logged-in account, which is why its click case
        // skips the login check that process_zx makes.
        if (DemoApplication.getInstance().getAccount() != null) {
            main_top_advisory.setVisibility(View.VISIBLE);
        }
        WebSettings webSettings = process_web.getSettings();
        // Step content is HTML shown in this WebView, with JavaScript and script-opened windows
        // allowed.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        process_web.setWebChromeClient(new WebChromeClient());
        process_web.setWebViewClient(new DemoWebViewClient());
        // SINGLE_COLUMN lays content out in one column as wide as the view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);
        windowManager = (WindowManager) this
                .getSystemService(this.WINDOW_SERVICE);
        // Looked up by hand rather than bound; onResponse adds the step rows to it.
        process_item = (LinearLayout) findViewById(R.id.process_item);
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // Retry reruns the same request.
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                Prcocess();
            }
        });

        Prcocess();
    }


    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("chaCourse")) {
                this.idCourse = (Course) extras
                        .getSerializable("chaCourse");
            }
        }
    }


    @OnClick({R.id.main_top_back, R.id.main_top_advisory, R.id.process_zx, R.id.process_sexl})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.process_sexl://列表
                Popwind();
                break;
            case R.id.process_zx://我要咨询
                if (DemoApplication.getInstance().getAccount() != null) {
                    if (popGg == null) {
                        popGg = new PopGg(HomeProcessAct.this, 0);
                    }
                    // Passes the tapped view as the anchor together with the contact text.
                    popGg.showAsDropDown(v, getString(R.string.main_get_teacher_wechat));
                } else {
                    BUG.showToast("您还没有登录");
                }

                break;
            case R.id.main_top_advisory:
                if (popGg == null) {
                    popGg = new PopGg(HomeProcessAct.this, 0);
                }
                popGg.showAsDropDown(v, getString(R.string.main_get_teacher_wechat));
                break;
            default:
                break;
        }
    }

    public void Popwind() {
        new XuePopWindows(this, findViewById(R.id.process_item));
    }


    /**
     * Starts on the error view, so with no course or no network the page stays on error and retry
     * calls this method again. The request is sent and the loader shown only when both are
     * present.
     */
    public void Prcocess() {
        lohelper.showError("");
        pMap = new HashMap<String, String>();
        if (idCourse != null) {
            pMap.put("courseId", "" + idCourse.getId());
            if (CustomUtils.isNetWorkConnected(this)) {
                iappMenu.AppGuidMethods(Config.EdProcess, pMap, resultCallback);
                lohelper.showLoading();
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
                int r = CustomUtils.ReJsonStr(response);
                if (r == 1) {
                    String rv = CustomUtils.ReJsonVstr(response, "V");
                    appSignFlows = iappMenu.AppSignFlowList(rv);
                    // Old rows are removed so that a retry or reload does not duplicate the steps.
                    process_item.removeAllViews();
                    for (int i = 0; i < appSignFlows.size(); i++) {
                        LinearLayout view = (LinearLayout) getLayoutInflater()
                                .inflate(R.layout.process_item, null);
                        TextView mName = (TextView) view
                                .findViewById(R.id.pcitem_name);
                        TextView mNum = (TextView) view
                                .findViewById(R.id.pcitem_num);
                        // Steps are numbered from 1; for example, the third flow (i = 2) shows
                        // "3".
                        mNum.setText("" + (i + 1));
                        mName.setText(appSignFlows.get(i).getName());
                        // Weight 1 with wrap_content shares the spare width of the row among the
                        // steps.
                        LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        view.setLayoutParams(ll5);
                        // The first step starts selected, with highlight colours and background,
                        // is stored as selperview, and has its HTML loaded. An empty list adds no
                        // rows and leaves the WebView untouched.
                        if (i == 0) {
                            mName.setTextColor(getResources().getColor(
                                    R.color.edu_process_text));
                            mNum.setTextColor(getResources().getColor(
                                    R.color.edu_process_text));
                            view.setBackgroundResource(R.drawable.process_item_delful);
                            selperview = view;
                            // A null base URL makes relative links in the HTML resolve against
                            // about:blank.
                            process_web.loadDataWithBaseURL(null, appSignFlows.get(i).getContent(), "text/html", "utf-8", null);
                        }
                        // The id is the index, so ProcessClick can tell whether the tapped row is
                        // already selected.
                        view.setId(i);
                        view.setOnClickListener(new ProcessClick(i));
                        process_item.addView(view);
                    }
                    lohelper.HideLoading(View.GONE);
                } else if (r == 2000) {
                    lohelper.showEmptyData("即将发布");
                } else {
                    lohelper.showError("");
                }
            } else {
                lohelper.showError("");
            }
        }
    };


    /**
     * Click handler tied to one step index, set when the row is built.
     */
    public class ProcessClick implements View.OnClickListener {

        int index = -1;

        public ProcessClick(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Trace: with three steps and step 1 selected (id 0), tapping the second row gives
            // index 1. Ids 0 and 1 differ, so the old row turns white on process_item_true, step
            // 2's HTML loads, and the new row takes the highlight. Tapping the selected row
            // changes nothing.
            if (selperview != null) {
                // Rows were added in list order, so the child at index is the tapped row.
                View view1 = process_item.getChildAt(index);
                if (selperview.getId() != view1.getId()) {
                    TextView mName = (TextView) selperview
                            .findViewById(R.id.pcitem_name);
                    TextView mNum = (TextView) selperview
                            .findViewById(R.id.pcitem_num);
                    mName.setTextColor(getResources().getColor(R.color.white));
                    mNum.setTextColor(getResources().getColor(R.color.white));
                    selperview.setBackgroundResource(R.drawable.process_item_true);

                    process_web.loadDataWithBaseURL(null, appSignFlows.get(index).getContent(), "text/html", "utf-8", null);

                    TextView mName1 = (TextView) view1
                            .findViewById(R.id.pcitem_name);
                    TextView mNum1 = (TextView) view1
                            .findViewById(R.id.pcitem_num);
                    mName1.setTextColor(getResources().getColor(
                            R.color.edu_process_text));
                    mNum1.setTextColor(getResources().getColor(
                            R.color.edu_process_text));

                    view1.setBackgroundResource(R.drawable.process_item_delful);

                    selperview = view1;
                }
            }
        }
    }

    class DemoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    //每个activity页面统计添加代码
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing paired with onPageEnd in onPause, keyed by the canonical class
        // name.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    //每个activity页面统计添加代码
    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }

}
