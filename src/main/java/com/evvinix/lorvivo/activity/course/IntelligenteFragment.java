/*
 * Shows a study-evaluation report, either from a JSON string handed in at creation or, when none
 * is given, from a report summary fetched from the server. The start-up code parses the JSON into
 * the score and count fields, and OnRersh then extracts the chapters, paper and composite score.
 * GetNumScore draws the gauges, question counts, star rating and diligence and advice texts from
 * those fields. ExpertSuggestion then requests expert advice, whose callback may overwrite the
 * advice text. Clicks are throttled to one per second, and most of them open a question screen,
 * set result code 9 and finish the host activity.
 */
package com.evvinix.lorvivo.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.QuestionCollectionOrDelActivity;
import com.evvinix.lorvivo.activity.question.QuestionEveryDayAct;
import com.evvinix.lorvivo.activity.question.QuestionTestPagerActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.personal.UserColligationScore;
import com.evvinix.lorvivo.entity.question.ExpertsSuggest;
import com.evvinix.lorvivo.entity.question.PaperRepot;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.evvinix.lorvivo.widget.ui.PercentLemon;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntelligenteFragment extends Fragment {
    @BindView(R.id.predictionscore)
    TextView predictionscore;
    @BindView(R.id.intell_layout)
    View intell_layout;
    @BindView(R.id.lookanwer)
    TextView lookanwer;
    @BindView(R.id.itl_advice)
    TextView itl_advice;
    @BindView(R.id.load_view)//加载View
            View load_view;
    @BindView(R.id.intelt_itl_bgyuce)
    View intelt_itl_bgyuce;
    @BindView(R.id.study_percentlemon_all)
    LinearLayout study_percentlemon_all;
    @BindView(R.id.all_scoreview)
    View all_scoreview;
    @BindView(R.id.inte_percentlemon)
    PercentLemon inte_percentlemon;
    @BindView(R.id.study_percentlemon)
    PercentLemon study_percentlemon;
    @BindView(R.id.evaluation_all)//试题
            TextView evaluation_all;
    @BindView(R.id.evaluation_done)//已做习题
            TextView evaluation_done;
    @BindView(R.id.evaluation_do_right)//答对习题
            TextView evaluation_do_right;
    @BindView(R.id.evaluation_correct_rate)//正确率
            TextView evaluation_correct_rate;
    @BindView(R.id.textView3)//勤奋指数
            TextView textView3;
    @BindView(R.id.appraise)//评价等级
            RatingBar ratingBar;
    @BindView(R.id.test_num) // 当无内容时隐藏
            LinearLayout testnum;
    private Unbinder unbinder;
    ICourse icourse = new CourseImpl();
    PaperRepot paLists;
    UserColligationScore userScores;
    List<Course> chCourses;
    /**
     * -1 means no exam score was parsed; only while it is -1 (or null) does the report use the
     * practice correctRate instead.
     */
    Integer examscore = -1;// 考试则存在
    Integer correctRate =0;//正确率 练习存在
    private int roptid = 0;// reportId
    /**
     * Sent as doTypeId in the expert-advice request: it stays 1 for practice and becomes 3 once an
     * exam score is present.
     */
    private int dotypeid = 1;
    private int idCourse;
    private int didQuestionIds = 0;//已做题目数
    private int answerCorrectNum = 0;//正确答案数
    private int selectedQuestionIds = 0;//题目总数
    LoadingHelper lohelper;
    private int PaperId;
    /**
     * Final composite score from the userColligationScore section; it stays 0.0 if that section
     * yields no object.
     */
    double cnum = 0.0;
    String mess;
    /**
     * Rebuilt on each request, so the advice and summary requests never share parameters.
     */
    Map<String, String> pMap = null;
    private PopGg popGg;

    /**
     * The values are set on the instance and also stored in the arguments Bundle, so onCreateView
     * can restore them after the system recreates the fragment. The chaCourse parameter is not
     * stored.
     */
    public static IntelligenteFragment newInstance(int chaCourse, int courseid, String mess, int PaperId) {
        IntelligenteFragment fragment = new IntelligenteFragment();
        fragment.idCourse = courseid;
        fragment.mess = mess;
        fragment.PaperId = PaperId;
        Bundle args = new Bundle();
        args.putInt("courseid", courseid);
        args.putString("mess", mess);
        args.putInt("PaperId", PaperId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lorvivo_intelligente, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The arguments overwrite the fields set in newInstance; a recreated fragment has only
        // these.
        Bundle args = getArguments();
        if (args != null) {
            idCourse = args.getInt("courseid");
            mess = args.getString("mess");
            PaperId = args.getInt("PaperId");
        }
        calledAfterViewInjection();
        return view;
    }

    /**
     * Runs once the views are bound. The main layout stays hidden while the loading helper shows
     * progress or an error, and the retry button re-issues LoadList.
     */
    @SuppressWarnings("ConstantConditions")
    void calledAfterViewInjection() {
        intell_layout.setVisibility(View.GONE);
        lohelper = new LoadingHelper(getActivity(), load_view);
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                LoadList();
            }
        });
        if (mess != null) {
            try {
                JSONObject jsonData = new JSONObject(CustomUtils.ReJsonVtr(mess));
                // A nonzero PaperId marks an exam, so examScore is read; otherwise correctRate is
                // read. For example, PaperId 5 with examScore 82 gives examscore 82 and dotypeid
                // 3, while PaperId 0 leaves examscore at -1 and dotypeid at 1.
                if (PaperId != 0) {
                    examscore = jsonData.getInt("examScore");
                } else {
                    correctRate = jsonData.getInt("correctRate");
                }
                roptid = jsonData.getInt("reportId");
                selectedQuestionIds = jsonData.getInt("selectedQuestionIds");
                didQuestionIds  = jsonData.getInt("didQuestionIds");
                answerCorrectNum  = jsonData.getInt("answerCorrectNum");
                if (examscore != -1) {
                    dotypeid = 3;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This still runs if parsing threw part-way, so fields read before the bad key keep
            // their parsed values and the rest keep their defaults.
            OnRersh(mess);
        } else {
            // With no passed report this is the summary view: the per-test counts, answer link and
            // predicted-score text are hidden, and the study gauge is shown while the data loads.
            testnum.setVisibility(View.GONE);
            lookanwer.setVisibility(View.GONE);
            predictionscore.setVisibility(View.GONE);
            intelt_itl_bgyuce.setVisibility(View.VISIBLE);
            study_percentlemon_all.setVisibility(View.VISIBLE);
            //Obtain Data
            LoadList();
        }

    }

    /**
     * Needs the score and count fields to be filled first. The top gauge shows either correctRate
     * with a "%" unit or the exam score with the evaluation_minute unit. The correct-rate text is
     * worked out from the done and correct counts, not from correctRate.
     */
    public void GetNumScore() {
        if (examscore == null || examscore == -1) {
            if (inte_percentlemon != null) {
                inte_percentlemon.animatToPercent(correctRate == null ? 0 : correctRate, "%");
            }
            evaluation_all.setText(selectedQuestionIds + getString(R.string.evaluation_question));
            evaluation_done.setText(didQuestionIds + getString(R.string.evaluation_question));
            evaluation_do_right.setText(answerCorrectNum + getString(R.string.evaluation_question));
            evaluation_correct_rate.setText(CustomUtils.Probability(didQuestionIds, answerCorrectNum));
        } else {
            // Caps the exam score for the gauge, so an examScore of 120 is shown as 100.
            if (examscore > 100)
                examscore = 100;
            if (inte_percentlemon != null)
                inte_percentlemon.animatToPercent(examscore, getString(R.string.evaluation_minute));
            evaluation_all.setText(selectedQuestionIds + getString(R.string.evaluation_question));
            evaluation_done.setText(didQuestionIds + getString(R.string.evaluation_question));
            evaluation_do_right.setText(answerCorrectNum + getString(R.string.evaluation_question));
            evaluation_correct_rate.setText(CustomUtils.Probability(didQuestionIds,answerCorrectNum));
        }
        /*****勤奋指数****/
        Integer Evaluation = CustomUtils.EvaluationLevel(examscore == null || examscore == -1 ? (correctRate == null ? 0 : correctRate) : examscore);
        //相关评分 1-5星
        ratingBar.setRating(Evaluation);
        // Only levels 1 to 5 set the diligence and advice texts; any other level leaves them as
        // they were.
        switch (Evaluation) {
            case 1://一星
                textView3.setText(getString(R.string.evaluate_diligence_index1));
                itl_advice.setText(getString(R.string.evaluate_recommendations1));
                break;
            case 2://二星
                textView3.setText(getString(R.string.evaluate_diligence_index2));
                itl_advice.setText(getString(R.string.evaluate_recommendations2));
                break;
            case 3://三星
                textView3.setText(getString(R.string.evaluate_diligence_index3));
                itl_advice.setText(getString(R.string.evaluate_recommendations3));
                break;
            case 4://四星
                textView3.setText(getString(R.string.evaluate_diligence_index4));
                itl_advice.setText(getString(R.string.evaluate_recommendations4));
                break;
            case 5://五星
                textView3.setText(getString(R.string.evaluate_diligence_index5));
                itl_advice.setText(getString(R.string.evaluate_recommendations5));
                break;
        }
        // BufferType.SPANNABLE is needed so that SetSpann can style the number afterwards. A cnum
        // of 78.5 shows as "78.5分".
        predictionscore.setText(cnum + "分", TextView.BufferType.SPANNABLE);
        // The study gauge takes the score truncated to an int, so 78.5 becomes 78.
        study_percentlemon.animatToPercent(new Double(cnum).intValue(), getString(R.string.evaluation_minute));
        CustomUtils.SetSpann(getActivity(), predictionscore, 0, String.valueOf(cnum), R.color.progress_bg_color, 90);
        predictionscore.setPadding(0, 0, 0, 0);
        predictionscore.setIncludeFontPadding(false);
    }

    /**
     * Time of the last click that was handled, used to drop any click within 1000 ms of it.
     */
    long lastClick = 0;

    @SuppressWarnings("ConstantConditions")
    @OnClick({R.id.lookanwer, R.id.personal_everyday_exercise, R.id.personal_question_bank,
            R.id.personal_report_need_teacher_line, R.id.personal_question_collection, R.id.personal_question_my_fault})
    void clicked(View view) {
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return;
        }
        lastClick = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.lookanwer:
                getActivity().finish();
                break;
            case R.id.personal_everyday_exercise:
                // Result code 9 is set before finishing, so the activity that launched this screen
                // receives it.
                getActivity().setResult(9);
                startActivity(new Intent(getActivity(), QuestionEveryDayAct.class)
                        .putExtra("chaCourse", DemoApplication.getInstance().getDeftCourse()));
                getActivity().finish();
                break;
            case R.id.personal_question_bank:
                getActivity().setResult(9);
                startActivity(new Intent(getActivity(), QuestionTestPagerActivity.class)
                        .putExtra("idCourse", new Course(idCourse)));
                getActivity().finish();
                break;
            // The wrong-answer and favourites buttons open the same activity; only Litype differs,
            // 2 here and 0 for favourites.
            case R.id.personal_question_my_fault:
                getActivity().setResult(9);
                startActivity(new Intent(getActivity(), QuestionCollectionOrDelActivity.class)
                        .putExtra("CourseId",  idCourse)
                        .putExtra("chaCourse", DemoApplication.getInstance().getDeftCourse())
                        .putExtra("Litype", 2));
                getActivity().finish();
                break;
            case R.id.personal_question_collection:
                getActivity().setResult(9);
                startActivity(new Intent(getActivity(), QuestionCollectionOrDelActivity.class)
                        .putExtra("CourseId", idCourse)
                        .putExtra("chaCourse", DemoApplication.getInstance().getDeftCourse())
                        .putExtra("Litype", 0));
                getActivity().finish();
                break;
            case R.id.personal_report_need_teacher_line:
                // The popup is created on first use and reused on later taps.
                if (popGg == null)
                    popGg = new PopGg(getActivity(), 1);
                popGg.showAsDropDown(view, getString(R.string.main_get_teacher_wechat));
                break;
            default:
                break;
        }
    }

    /**
     * 评测报告
     *
     * @param json
     */
    public void OnRersh(String json) {
        // Handles both the passed report and the server response, since both carry the chapters,
        // paper and userColligationScore sections.
        chCourses = icourse.listCourseDate(CustomUtils.ReJsonListstr(json, "chapters"), false);
        paLists = iproblem.PaperRepot(CustomUtils.ReJsonObjectstr(json, "paper"));
        userScores = icourse.getUserScores(CustomUtils.ReJsonObjectstr(json, "userColligationScore"));
        // cnum must be set before the two calls below, because both read it.
        if (userScores != null) {
            cnum = userScores.getFinalColligationScore();
        }
        GetNumScore();
        ExpertSuggestion();
        lohelper.HideLoading(View.GONE);
    }

    List<ExpertsSuggest> expertsSuggests;

    /****
     * 专家建议
     */
    public void ExpertSuggestion() {
        // The parameters are the report type, the course and the composite score, which is
        // truncated: a cnum of 78.9 is sent as "78".
        pMap = new HashMap<>();
        pMap.put("doTypeId", "" + dotypeid);
        pMap.put("courseChapterId", "" + idCourse);
        pMap.put("colligationScoreBegin", "" + (int) cnum);
        // When offline no request is made, so the star-based advice from GetNumScore stays on
        // screen.
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            iproblem.ProblemMethods(Config.EduGetExpertsSuggest, pMap, zjresultCallback);
        }
    }

    /**
     * 专家建议请求
     */
    OkHttpClientManager.ResultCallback zjresultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            // Errors and empty responses are ignored here, which leaves the star-based advice
            // unchanged.
            if (null == response || response.equals("")) {
            } else if (CustomUtils.ReJsonStr(response) == 1) {
                expertsSuggests = iproblem.ExpertsSuggestList(CustomUtils.ReJsonVstr(response, "V"),
                        false);
                String details = "";
                // Builds a numbered HTML list, for two suggestions "→1.A<br>→2.B<br>", and renders
                // it with Html.fromHtml.
                for (int i = 0; i < expertsSuggests.size(); i++) {
                    details += "→" + (i + 1) + "." + expertsSuggests.get(i).getContent() + "<br>";
                }
                // An empty suggestion list keeps the existing advice text instead of blanking it.
                if (!details.equals("")) {
                    itl_advice.setText(Html.fromHtml(details));
                }
            }
        }
    };

    public void LoadList() {
        // The error state is shown first, so when offline the screen stays on the retry prompt;
        // loading is shown only after a request is sent.
        lohelper.showError("");
        pMap = new HashMap<>();
        pMap.put("subcourseId", "" + idCourse);
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            iproblem.ProblemMethods(Config.EduGetReportSummary, pMap, resultCallback);
            lohelper.showLoading();
        }
    }

    /**
     * 统计布局
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // Failed, empty or non-1 responses all fall back to the retry prompt.
            lohelper.showError("");
        }

        @Override
        public void onResponse(String response) {
            if (null == response || response.equals("")) {
                lohelper.showError("");
            } else if (CustomUtils.ReJsonStr(response) == 1) {
                // The summary response goes through the same OnRersh path as a passed report.
                OnRersh(response);
                lohelper.HideLoading(View.GONE);

            } else {
                lohelper.showError("");
            }
        }
    };

    /**
     * This field is declared after the two callbacks but is read only inside their methods, so it
     * is set before any of them runs.
     */
    IProblem iproblem = new ProblemImpl();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bindings; the view fields stay null until the next onCreateView.
        unbinder.unbind();
    }
}
