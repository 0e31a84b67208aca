/*
 * Shows a mock-exam paper's introduction (name, time limit, pass mark, instructions, number of
 * takers) from a Paper passed in the intent. At the same time it loads the paper's questions,
 * using ids taken from the keys of a Filter's map. Pressing either start button calls startTest,
 * which hands the loaded question list, the id string and the paper to ExaminationActivity
 * together with the IsAnwer flag, then closes this screen. resultCallback fills iproblemList and
 * startTest reads it; if the list is still null when a button is pressed, the screen closes
 * without starting.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.entity.question.Filter;
import com.evvinix.lorvivo.entity.question.Paper;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @class 考试试卷界面
 */
public class QuestionTestInterfaceActivity extends Activity {

    @BindString(R.string.all_loading)
    String all_loading;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.tif_back)
    TextView tif_back;
    @BindView(R.id.tif_name)
    TextView tif_name;
    @BindView(R.id.tif_time)
    TextView tif_time;
    @BindView(R.id.tif_standard)
    TextView tif_standard;
    @BindView(R.id.tif_instructions)
    TextView tif_instructions;
    @BindView(R.id.tif_num)
    TextView tif_num;
    @BindView(R.id.tif_btstart)
    TextView tif_btstart;
    @BindView(R.id.tif_istest)
    TextView tif_istest;


    CustomUtils customUtils = new CustomUtils();
    SpotsDialog spdialog;
    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();
    /**
     * Null until a response with status code 1 is parsed. startTest uses it to decide whether to
     * launch the exam.
     */
    List<QuestionLib> iproblemList;
    Paper paper;
    Filter filter;
    /**
     * Comma-joined question ids with a trailing comma. For map keys 5 and 9 it becomes "5,9,", in
     * the map's iteration order.
     */
    String questionstr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_textinterface);
        ButterKnife.bind(this);
        init();

    }

    void init() {
        StatusBarCompat.setStatusBarColor(QuestionTestInterfaceActivity.this, getResources().getColor(R.color.white));
        // Extras must be read before the header fields use paper.
        initExtras();
        //数据绑定初始化赋值
        main_top_title.setText(DemoApplication.getContext().getString(R.string.question_study_mock_exams));
        if (paper != null) {
            tif_name.setText(paper.getPaperName());
            // Falls back to 120 minutes and a pass mark of 60 when the paper has no value.
            tif_time.setText((paper.getAnswerTime() == null ? "120分钟" : (paper.getAnswerTime() + "分钟")), TextView.BufferType.SPANNABLE);
            tif_standard.setText((paper.getPassingScore() == null ? "60分及格" : (paper.getPassingScore() + "分及格")), TextView.BufferType.SPANNABLE);
            tif_instructions.setText(paper.getIntroduction());
            // The count shown is getDidUserCount() plus 4800. For example, 200 takers displays
            // "5000人", and SetSpann styles that same number string.
            tif_num.setText((paper.getDidUserCount() + 4800) + "人", TextView.BufferType.SPANNABLE);
            CustomUtils.SetSpann(this, tif_num, 0, "" + (paper.getDidUserCount() + 4800), R.color.edu_text_solid, 14);
            CustomUtils.SetSpann(this, tif_standard, 0, (paper.getPassingScore() == null ? "60" : (paper.getPassingScore() + "")), R.color.edu_text_solid, 14);
        }

        tif_btstart.setOnTouchListener(new TouchDark(R.color.personal_report_analysis));
        tif_istest.setOnTouchListener(new TouchDark(R.color.personal_report_analysis));
        // The question request starts as soon as the screen opens, so it can finish before the
        // user presses a button.
        InderfaceList();
    }

    private void initExtras() {
        // Missing keys leave paper or filter null. A null paper skips the header fields, and a
        // null filter skips the question request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("Paper")) {
                paper = (Paper) bundle.getSerializable("Paper");
            }
            if (bundle.containsKey("Filter")) {
                filter = (Filter) bundle.getSerializable("Filter");
            }
        }

    }
    @OnClick({R.id.main_top_back, R.id.tif_btstart, R.id.tif_istest})
    void clicked(View v) {

        switch (v.getId()) {
            case R.id.tif_istest:
                // tif_istest starts with IsAnwer set to true; tif_btstart starts with it set to
                // false.
                startTest(true);
                break;
            case R.id.tif_btstart:
                startTest(false);
                break;
            case R.id.main_top_back:
                finish();
                break;
        }
    }
    private void startTest(boolean isAllAnswer) {
        // Both buttons are disabled first so a second tap cannot start again. The other button is
        // hidden, and the pressed one shows the loading text.
        tif_btstart.setEnabled(false);
        tif_istest.setEnabled(false);
        if (isAllAnswer) {
            tif_btstart.setVisibility(View.GONE);
            tif_istest.setText(DemoApplication.getContext().getString(R.string.question_content_interface_load));
        } else {
            tif_istest.setVisibility(View.GONE);
            tif_btstart.setText(DemoApplication.getContext().getString(R.string.question_content_interface_load));
        }
        // The exam is launched only if the questions have loaded, but this screen finishes in
        // either case.
        if (iproblemList != null) {
            Intent intenta = new Intent(QuestionTestInterfaceActivity.this, ExaminationActivity.class);
            intenta.putExtra("Questionstr", questionstr);
            intenta.putExtra("Paper", paper);
            Bundle b = new Bundle();
            // The cast requires the runtime list to implement Serializable, or it throws
            // ClassCastException.
            b.putSerializable("QuestionLibList", (Serializable) iproblemList);
            intenta.putExtras(b);
            intenta.putExtra("IsAnwer", isAllAnswer);
            startActivity(intenta);
        }
        finish();
    }

    public void InderfaceList() {
        // A request is made only when the filter has a map. Otherwise no dialog is created and
        // iproblemList stays null.
        if (filter != null && filter.getSecrenmap() != null) {
            for (Map.Entry entry : filter.getSecrenmap().entrySet()) {
                questionstr += entry.getKey() + ",";
            }
            spdialog = new SpotsDialog(QuestionTestInterfaceActivity.this, all_loading);
            pMap = new HashMap<>();
            pMap.put("questionIds", questionstr);
            // The dialog is shown only when a network connection is reported, and the request goes
            // out in that case only.
            if (CustomUtils.isNetWorkConnected(this)) {
                spdialog.show();
                iproblem.ProblemMethods(Config.EduGetQuestionMeth, pMap, resultCallback);
            }
        }
    }


    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override

        public void onResponse(String response) {
            // A status code other than 1 leaves iproblemList null. Only a null or empty body shows
            // the failure message and closes the screen.
            if (response != null && !response.equals("")) {
                int rsCode = CustomUtils.ReJsonStr(response);
                if (rsCode == 1) {
                    iproblemList = iproblem.ListQuestionLibDate(response, true);
                }
            } else {
                BUG.ShowMessage(QuestionTestInterfaceActivity.this, "亲>_<,加载失败！", 0);
                QuestionTestInterfaceActivity.this.finish();
            }
            // The dialog is dismissed on every response path if it is showing.
            if (spdialog.isShowing()) {
                spdialog.dismiss();
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            if (spdialog.isShowing()) {
                spdialog.dismiss();
            }
            BUG.ShowMessage(QuestionTestInterfaceActivity.this, "亲>_<,加载失败！", 0);
            QuestionTestInterfaceActivity.this.finish();
        }
    };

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
}
