/*
 * Runs a timed quiz screen for a daily or challenge question set, then submits the answers and can
 * reopen the questions for review. onCreate binds views, reads the intent extras and starts the
 * chronometer, then LoadingView requests the questions by id. resultCallback parses them, requests
 * the user's bookmarks, sorts the questions by type and, one second later, builds one fragment per
 * question in the ViewPager. PostPapers compares the question count with the answers held in
 * DemoApplication's problem store and lets PsotSHow upload them. The result screen opens with
 * request code 6; returning from it cancelled switches to review mode, where LookerTest pushes the
 * saved answers into each fragment.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.PersonalIntelligenteActivity;
import com.evvinix.lorvivo.adapter.question.FragmentPagerAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.ContactPopMenu;
import com.evvinix.lorvivo.entity.question.Filter;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pager and its drop-down menu are static, so onDestroy clears them only when they still
 * belong to this instance.
 */
public class QuestionChallordayZproblemAct extends FragmentActivity implements View.OnClickListener {
    //PopMenu
    public static ContactPopMenu coMenu;
    //zuoti_bomtt
    View zuoti_bomtt, zuoti_ceshi;
    /**
     * their_test is the submit button; onKeyDown uses its visibility to tell answering mode from
     * review mode.
     */
    TextView their_test, test_btnpagenum;
    //计时器按钮
    ImageView test_timeimg;
    //返回按钮
    View zuoti_back;
    //zViewPager
    public static ViewPager zuo_vPager;
    //自编适配器
    FragmentPagerAdt fAdapter;
    /**
     * Built by createViewPagerFragments in the same order as iproblemList, and indexed by page
     * position in LookerTest.
     */
    private ArrayList<Fragment> mViewPagerFragments;
    /**
     * Declared here but never read in this class.
     */
    ArrayList<View> iniImgs = new ArrayList<View>();
    //开始计时
    Chronometer test_time;
    //开始暂停
    View test_post;
    /**
     * Despite its name, true means the timer is paused: the test_post click sets it and stops the
     * chronometer, and StartTime clears it.
     */
    boolean isrun = false;
    public static boolean isShowAnswer;
    /**
     * Request parameters for the question fetch, filled in LoadingView with the question id string
     * under "questionIds".
     */
    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();
    /**
     * Loading dialog shown while questions load; PsotSHow replaces it with a new dialog that has
     * the submit text.
     */
    SpotsDialog spdialog;
    /**
     * Question ids received from the previous screen; the same string is sent when the questions
     * are fetched and again when the answers are submitted.
     */
    String questionstr = "";
    /**
     * Read from the intent extras, each defaulting to 0; subcourseId also goes into the collection
     * requests, dayid and challid only into the submission.
     */
    int subcourseId = 0, dayid = 0, challid = 0;

    //每日一题收藏
    LinearLayout llDayProblem;
    /**
     * Accumulates one comma-terminated type label per question, in page order, and is handed to
     * the ContactPopMenu.
     */
    StringBuffer questionType = new StringBuffer();
    ImageView ivCollect;
    /**
     * Index of the current page, captured at the top of onClick and used to pick the question for
     * bookmarking; it stays 0 until the first click.
     */
    int pagerid;
    TextView tvCollect;
    /**
     * Fires on every page change and also once by hand for page 0, because setting the listener
     * does not report the page that is already showing.
     */
    public OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {// 页面选择响应函数
            // Resets the bookmark button to its default look first, so a page whose question is
            // not bookmarked does not keep the previous page's blue state.
            tvCollect.setText(getString(R.string.collection_add));
            ivCollect.setBackgroundResource(R.drawable.question_content_collection_normal);
            // Before the questions have loaded there is nothing to check, so only the reset above
            // applies.
            if ((iproblemList == null) || (iproblemList.size() == 0)) return;
            // A collection state of 1 marks a bookmarked question; it is set by getCollection and
            // by challorDayCollect.
            if (iproblemList.get(position).getCollectionState() != null && iproblemList.get(position).getCollectionState().equals(1)) {
                ivCollect.setBackgroundResource(R.drawable.question_content_collection_blue);
                tvCollect.setText(getString(R.string.collection_cancel));
            }
            // Moving to another page resumes a paused timer.
            if (isrun) {
                StartTime();
            }
            // In review mode this loads the saved answer into the newly shown page; in answering
            // mode it does nothing.
            LookerTest(position);
            int num = position;
            // Shows a short notice once the user reaches the final page, for example position 9 of
            // a 10-question set.
            if ((num + 1) == iproblemList.size()) {
                BUG.ShowMessage(QuestionChallordayZproblemAct.this, "亲>_<,最后一题了！", 0);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {// 滑动中。。。
        }

        @Override
        public void onPageScrollStateChanged(int state) {// 滑动状态改变
        }
    };
    int longtime = 0;
    boolean isSelect = false;
    List<Filter> filters;
    List<SaveProblem> savplm;
    //试题List
    List<QuestionLib> questionLibslist, iproblemList;
    List<SaveProblem> spromlistAs;
    private List<WrongOrColltion> wrquList;
    /**
     * Handles the question-list response; any failure, an empty body, or a result code other than
     * 1 shows a load error and closes the screen.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            spdialog.dismiss();
            BUG.ShowMessage(QuestionChallordayZproblemAct.this, "亲>_<,加载失败！", 0);
            finish();
        }

        @Override
        public void onResponse(String response) {
            // A null or empty response leaves the loading dialog showing while the activity
            // finishes.
            if (response != null && !response.equals("")) {
                if (CustomUtils.ReJsonStr(response) == 1) {
                    // iproblemList is a separate copy, so the sort below does not reorder
                    // questionLibslist.
                    iproblemList = new ArrayList<QuestionLib>();
                    questionLibslist = iproblem.ListQuestionLibDate(response, true);
                    if (questionLibslist != null) {
                        iproblemList.addAll(questionLibslist);
                        //获取收藏记录
                        getCollection();
                        // Orders the questions by ascending type id, so all questions of one type
                        // are on neighbouring pages; if reading either id throws, that pair is
                        // treated as equal.
                        Collections.sort(iproblemList, new Comparator<QuestionLib>() {
                            @Override
                            public int compare(QuestionLib blue, QuestionLib green) {
                                try {
                                    return blue.getQuestionType().getId().compareTo(green.getQuestionType().getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            }
                        });
                        // Builds the pages after a one-second delay on the main thread and skips
                        // the build if the activity is already finishing by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) return;
                                createViewPagerFragments();
                            }
                        }, 1000);
                    } else {
                        BUG.ShowMessage(QuestionChallordayZproblemAct.this, "亲>_<,加载失败！", 0);
                        finish();
                    }
                } else {
                    spdialog.dismiss();
                    BUG.ShowMessage(QuestionChallordayZproblemAct.this, "亲>_<,加载失败！", 0);
                    finish();
                }
            } else {
                BUG.ShowMessage(QuestionChallordayZproblemAct.this, "亲>_<,加载失败！", 0);
                finish();
            }
        }
    };
    /**
     * Requests the user's bookmarked questions and marks the matching entries in iproblemList when
     * the reply arrives, which can be after the sort or after the pages have been built.
     */
    private void getCollection() {
        int chapid = 0;
        for (int i = 0; i < iproblemList.size(); i++) {
            chapid = iproblemList.get(i).getChapterId();
        }
        // The chapter sent with the request is taken from the question at pagerid, which is 0
        // while the first load is running.
        chapid = iproblemList.get(pagerid).getChapterId();
        CustomUtils.getCourseIdForApplication().intValue();
        if (iproblemList != null) {
            // Request errors are ignored, so a failed bookmark lookup leaves every question
            // unmarked.
            CustomUtils.GetCollectionList(this, CustomUtils.getCourseIdForApplication(), subcourseId, chapid, 0, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                }
                @Override
                public void onResponse(String response) {
                    if (response != null && !response.equals("")) {
                        if (CustomUtils.ReJsonStr(response) == 1) {
                            // Parses the "V" payload of the reply into bookmark records; matching
                            // is by question id, so the order of iproblemList does not matter.
                            wrquList = new ProblemImpl().WrongOrColltionlist(CustomUtils.ReJsonVstr(response, "V"), false);
                            for (int i = 0; i < iproblemList.size(); i++) {
                                if (wrquList != null) {
                                    for (int j = 0; j < wrquList.size(); j++) {
                                        // Each question is compared with every bookmark record, so
                                        // the cost is questions times records; a question with no
                                        // match keeps its current state.
                                        if (iproblemList.get(i)
                                                .getId()
                                                .equals(wrquList.get(j).getQuestionLibId())) {
                                            iproblemList.get(i).setCollectionState(1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Runs initView before initData, because initData attaches listeners to the views that
     * initView looks up, and LoadingView last because it needs the extras read in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lorvivo_zuodome_groups);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        LoadingView();
    }
    @Override
    public void onClick(View v) {
        // Stores the current page before the switch, so the bookmark action acts on the question
        // that is on screen.
        pagerid = zuo_vPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.zuoti_back:
                PostPapers();
                break;
            case R.id.test_btnpagenum:
                // The menu exists only after createViewPagerFragments has run, so a tap before the
                // questions load does nothing.
                if (coMenu != null) coMenu.showAsDropDown(v);
                break;
            case R.id.their_test://交卷
                PostPapers();
                break;
            case R.id.test_post://计时器
                // Toggles the timer: when it is running it stops and shows the grey icon; when it
                // is paused StartTime resumes it.
                if (!isrun) {
                    isrun = true;
                    test_time.stop();
                    StaticUtils.setImageDrawabl(test_timeimg, R.drawable.question_content_time_normal);
                } else {
                    StartTime();
                }
                break;
            //每日一题收藏
            case R.id.ll_day_problem:
                // Disabled until the bookmark request returns, so repeated taps cannot send
                // overlapping toggle requests; both callbacks in challorDayCollect enable it
                // again.
                llDayProblem.setEnabled(false);
                if (iproblemList != null) {
                    challorDayCollect();
                }
                break;
        }
    }
    /**
     * Resumes the chronometer from the seconds counted so far rather than from zero.
     */
    private void StartTime() {
        isrun = false;
        test_time.start();
        //使计时器从当前位置开始计时
        test_time.setBase(SystemClock.elapsedRealtime() - ((longtime * 1000) + 1000));
        StaticUtils.setImageDrawabl(test_timeimg, R.drawable.question_content_time_blue);
        test_timeimg.setClickable(true);
    }
    /**
     * Request code 6 is the result screen started by PsotSHow; a result code of 0
     * (RESULT_CANCELED) opens review mode, and any other combination closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6 && resultCode == 0) {
            // Loads the submitted answers from the application store so getProblem can find them
            // during review.
            savplm = DemoApplication.getInstance().getsetProblem();
            // Hides the submit button and the timer; with the submit button gone, onKeyDown no
            // longer opens the submit dialog on back.
            their_test.setVisibility(View.GONE);
            test_time.setVisibility(View.GONE);
            test_timeimg.setVisibility(View.GONE);
            // In review mode, back leaves the screen directly instead of asking to submit.
            zuoti_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // isSelect must be set before LookerTest, which does nothing while it is false.
            isSelect = true;
            LookerTest(zuo_vPager.getCurrentItem());
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * While the submit button is visible, the back key opens the submit dialog instead of leaving,
     * and the event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if ((their_test.getVisibility() == View.VISIBLE) && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            PostPapers();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    /**
     * Clears the static pager and menu only when the pager's context is this activity, so a newer
     * instance that has already replaced them keeps its references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (zuo_vPager != null && zuo_vPager.getContext() == this) {
            zuo_vPager = null;
            coMenu = null;
        }
    }
    private void initView() {
        // Reads the colour through the older getColor(int) resource call.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        zuoti_bomtt = findViewById(R.id.zuoti_bomtt);
        // Hides zuoti_bomtt and shows zuoti_ceshi in the shared layout.
        zuoti_bomtt.setVisibility(View.GONE);
        zuoti_ceshi = findViewById(R.id.zuoti_ceshi);
        zuoti_ceshi.setVisibility(View.VISIBLE);
        their_test = (TextView) findViewById(R.id.their_test);
        test_timeimg = (ImageView) findViewById(R.id.test_timeimg);
        test_btnpagenum = (TextView) findViewById(R.id.test_btnpagenum);
        zuoti_back = (View) findViewById(R.id.zuoti_back);
        zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
        test_time = (Chronometer) findViewById(R.id.test_time);
        test_post = (View) findViewById(R.id.test_post);
        //每日一题收藏
        llDayProblem = (LinearLayout) findViewById(R.id.ll_day_problem);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
    }
    /**
     * Expects extras to be present; getExtras returns null when the intent has none, and
     * bundle.getString would then throw.
     */
    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        questionstr = bundle.getString("Questionstr");
        subcourseId = bundle.getInt("SubcourseId", 0);
        dayid = bundle.getInt("DayId", 0);
        challid = bundle.getInt("ChallId", 0);
        // Creates the loading dialog here so that LoadingView can show it and resultCallback can
        // dismiss it.
        spdialog = new SpotsDialog(this, DemoApplication.getContext().getString(R.string.mian_out_of_question));
        //每日一题收藏
        llDayProblem.setOnClickListener(this);
        zuoti_back.setOnClickListener(this);
        their_test.setOnClickListener(this);
        test_btnpagenum.setOnClickListener(this);
        test_post.setOnClickListener(this);
        //使计时器从当前位置开始计时
        test_time.setBase(SystemClock.elapsedRealtime());
        test_time.setFormat("%S");
        test_time.start();
        test_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // longtime counts chronometer ticks, which is the elapsed seconds that PsotSHow
                // submits; it stops growing while the chronometer is stopped, which is why
                // StartTime can resume from it.
                longtime++;
            }
        });
    }
    /**
     * Without a network connection no request is made and no dialog is shown, so the pager stays
     * empty.
     */
    public void LoadingView() {
        pMap = new HashMap<String, String>();
        pMap.put("questionIds", questionstr);
        if (CustomUtils.isNetWorkConnected(this)) {
            spdialog.show();
            iproblem.ProblemMethods(Config.EduGetQuestionMeth, pMap, resultCallback);
        }
    }
    /**
     * Clears the shared answer store, then builds one page per question, choosing the fragment
     * class from the question type id.
     */
    private void createViewPagerFragments() {
        DemoApplication.getInstance().Clearn("SaveProblem");
        mViewPagerFragments = new ArrayList<Fragment>();
        String countprom = "";
        for (int i = 0; i < iproblemList.size(); i++) {
            // Page label in the form position/total, such as "3/10" for the third of ten
            // questions.
            countprom = (i + 1) + "/" + iproblemList.size();
            // Type ids 2 and 4 both use the multiple-choice fragment; only the label appended to
            // questionType differs.
            if (iproblemList.get(i).getQuestionType().getId().equals(1)) {
                // Each fragment is given its question, any saved answer from getProblem, a true
                // flag and the page label; in this class savplm is set only in onActivityResult,
                // so during the first build every saved answer is null.
                mViewPagerFragments.add(new QuestionZtiSingleFragment().newInstance(iproblemList.get(i), getProblem(i), true, countprom));
                questionType.append("单选,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(2)) {
                questionType.append("多选,");
                mViewPagerFragments.add(new QuestionZtiMultipleFragment().newInstance(iproblemList.get(i), getProblem(i), true, countprom));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(3)) {
                mViewPagerFragments.add(new QuestionZtiJudgeFragment().newInstance(iproblemList.get(i), getProblem(i), true, countprom));
                questionType.append("判断,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(4)) {
                mViewPagerFragments.add(new QuestionZtiMultipleFragment().newInstance(iproblemList.get(i), getProblem(i), true, countprom));
                questionType.append("不定项,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(5)) {
                questionType.append("简答,");
                mViewPagerFragments.add(new QuestionZtiAnswerFragment().newInstance(iproblemList.get(i), getProblem(i), true, countprom));
            }
        }
        // The adapter receives the pager along with the fragment list.
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), zuo_vPager, mViewPagerFragments);
        zuo_vPager.setOnPageChangeListener(onPageChangeListener);
        // The loading dialog is dismissed only once the pages exist, so it also covers the
        // one-second delay.
        spdialog.dismiss();
        // Calls the listener by hand so that the bookmark button and the review refresh are
        // applied to the first page.
        onPageChangeListener.onPageSelected(0);
        // Clears the store a second time after the fragments are created.
        DemoApplication.getInstance().Clearn("SaveProblem");
        // The menu gets the question list, the type labels and a callback that opens the submit
        // dialog.
        coMenu = new ContactPopMenu(this, iproblemList, questionType.toString(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                PostPapers();
            }
        });
    }
    /**
     * Decides which submit dialog to show by comparing the question count with the number of saved
     * answers in the application store.
     */
    public void PostPapers() {
        String larmessage = "";
        int Pcunt = 0, spcunt = 0;
        String Larstr = "", Rarstr = "";
        OnSweetClickListener leftListener = null;
        OnSweetClickListener rightListener = null;
        if (iproblemList != null) {
            Pcunt = iproblemList.size();
        }
        // The answers read here are kept in spromlistAs, which PsotSHow uploads.
        spromlistAs = DemoApplication.getInstance()
                .getsetProblem();
        if (spromlistAs != null) {
            spcunt = spromlistAs.size();
        }
        // With no answers, the left button leaves with RESULT_OK without submitting, and the right
        // button returns to the questions.
        if (spcunt == 0) {
            leftListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            };
            rightListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
            larmessage = "您一道题都没有做哦！相信自己！";
            Larstr = "下次再说";
            Rarstr = "继续做题";
        } else if ((Pcunt - spcunt) > 0) {
            leftListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    PsotSHow();
                }
            };
            rightListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
            // The message is HTML, so the count can be coloured by a font tag.
            larmessage = "您还有<font color=\"#f2a501\">" + (Pcunt - spcunt)
                    + "</font>题没做，是否交卷?";
            Larstr = getString(R.string.mian_finish_job);
            Rarstr = "继续做题";
        } else if ((Pcunt - spcunt) == 0) {
            leftListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
            rightListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    PsotSHow();
                }
            };
            larmessage = getString(R.string.mian_commit_Papers);
            Rarstr = getString(R.string.mian_finish_job);
        }
        // Builds the dialog from the chosen message, button labels and listeners.
        CustomUtils.EduAlertDialog(this, larmessage, Larstr, Rarstr,
                leftListener, rightListener).show();
    }
    //每日一题
    private void challorDayCollect() {
        // Uses the question at pagerid, which onClick set to the current page just before calling
        // this method.
        final QuestionLib collectQuestion = iproblemList.get(pagerid);
        // Toggles the bookmark on the server; the reply says whether the question is now
        // bookmarked.
        CustomUtils.Collection(this, collectQuestion, subcourseId, 0, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                llDayProblem.setEnabled(true);
                BUG.showToast(QuestionChallordayZproblemAct.this, getString(R.string.collection_error));
            }
            @Override
            public void onResponse(String response) {
                if (response != null && !response.equals("")) {
                    if (CustomUtils.ReJsonStr(response) == 1) {
                        try {
                            // Reads the new state from the reply payload; a JSON error is only
                            // logged, and the button is then enabled again below.
                            JSONObject js = new JSONObject(CustomUtils.ReJsonVtr(response));
                            int state = js.getInt("state");
                            // Storing the state on the question keeps the button correct when the
                            // user returns to this page, because onPageSelected reads it.
                            collectQuestion.setCollectionState(state);
                            // State 1 means the question was added; any other value means it was
                            // removed.
                            if (state == 1) {
                                ivCollect.setBackgroundResource(R.drawable.question_content_collection_blue);
                                tvCollect.setText(getString(R.string.collection_cancel));
                                BUG.showToast(QuestionChallordayZproblemAct.this, getString(R.string.collection_success));
                            } else {
                                ivCollect.setBackgroundResource(R.drawable.question_content_collection_normal);
                                BUG.ShowMessage(QuestionChallordayZproblemAct.this, getString(R.string.cancel_success), 0);
                                tvCollect.setText(getString(R.string.collection_add));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        BUG.showToast(QuestionChallordayZproblemAct.this, getString(R.string.collection_error));
                    }
                }
                // Enables the button again on every successful reply, including an empty or failed
                // one.
                llDayProblem.setEnabled(true);
            }
        });
    }
    /**
     * Uploads the answers and elapsed time; with no network connection nothing happens and the
     * timer keeps running.
     */
    public void PsotSHow() {
        if (CustomUtils.isNetWorkConnected(this)) {
            // Replaces the loading dialog with one that shows the submitting text.
            spdialog = new SpotsDialog(this,
                    getString(R.string.main_finish_job_loading));
            spdialog.show();
            // Stops the timer before the upload, so the time sent is the time shown.
            test_time.stop();
            // Sends the subcourse, day and challenge ids, the question ids, longtime as a string
            // and the saved answers.
            CustomUtils.SavaDaysChall(this, subcourseId, dayid, challid,
                    questionstr, longtime + "", true, spromlistAs,
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A transport error offers a retry through SubmitAgain.
                            spdialog.dismiss();
                            SubmitAgain(); // 提交未成功
                        }
                        @Override
                        public void onResponse(String response) {
                            spdialog.dismiss();
                            if ((response != null) && !response.equals("")) {
                                int code = CustomUtils.ReJsonStr(response);
                                // Code 1 opens the result screen with the raw response under
                                // "Message" and request code 6, which onActivityResult handles.
                                if (code == 1) {
                                    startActivityForResult(new Intent(
                                            QuestionChallordayZproblemAct.this,
                                            PersonalIntelligenteActivity.class)
                                            .putExtra("SubId", subcourseId).putExtra(
                                                    "Message", response), 6);
                                } else if (code == 1001) {
                                    CustomUtils.userLogin(QuestionChallordayZproblemAct.this, new OnRefreshView() {
                                        @Override
                                        public void RefreshView() {
                                            PsotSHow();
                                        }
                                    });
                                } else {
                                    // Any other code offers a retry; an empty response only closes
                                    // the dialog.
                                    SubmitAgain();  // 提交未成功
                                }
                            }
                        }
                    });
        }
    }
    // 未交卷弹出框
    private void SubmitAgain() {
        // Skips the dialog when the activity is already finishing, for example if a callback
        // arrives after the user has left.
        if (isFinishing()) return;
        OnSweetClickListener cancelListener = null;
        OnSweetClickListener postListener = null;
        // Give up closes the screen without submitting; the other button calls PsotSHow again,
        // which repeats the network check.
        cancelListener = new OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        };
        postListener = new OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                PsotSHow();
            }
        };
        CustomUtils.EduAlertDialog(this,
                getString(R.string.main_finish_job_again),
                getString(R.string.main_give_up),
                getString(R.string.main_finish_job), cancelListener, postListener).show();
    }
    //交卷刷新
    public void LookerTest(int paername) {
        // Refreshes one page in review mode: it checks isSelect, the fragment list, the index
        // bounds and a non-null fragment, and otherwise does nothing.
        if (isSelect) {
            if (mViewPagerFragments != null) {
                if (mViewPagerFragments.size() > paername) {
                    if (mViewPagerFragments.get(paername) != null) {
                        // Picks the fragment class by its simple class name, then casts to reach
                        // its saveplm field and refresh methods.
                        if (mViewPagerFragments.get(paername).getClass().getSimpleName().equals("QuestionZtiSingleFragment")) {
                            QuestionZtiSingleFragment zs = (QuestionZtiSingleFragment) mViewPagerFragments.get(paername);
                            // When a saved answer exists it is set on the fragment and the
                            // fragment view is rebuilt; RefreshView runs either way, so unanswered
                            // questions are also shown in review mode.
                            if (getProblem(paername) != null) {
                                zs.saveplm = getProblem(paername);
                                zs.ReFragmentView();
                            }
                            zs.RefreshView(isSelect);
                        } else if (mViewPagerFragments.get(paername).getClass().getSimpleName().equals("QuestionZtiMultipleFragment")) {
                            // Also handles type ids 2 and 4, which both use this fragment class.
                            QuestionZtiMultipleFragment dy = (QuestionZtiMultipleFragment) mViewPagerFragments.get(paername);
                            if (getProblem(paername) != null) {
                                dy.saveplm = getProblem(paername);
                                dy.ReFragmentView();
                            }
                            dy.RefreshView(isSelect);
                        } else if (mViewPagerFragments.get(paername).getClass().getSimpleName().equals("QuestionZtiAnswerFragment")) {
                            // Short-answer questions (type 5) are refreshed the same way.
                            QuestionZtiAnswerFragment js = (QuestionZtiAnswerFragment) mViewPagerFragments.get(paername);
                            if (getProblem(paername) != null) {
                                js.saveplm = getProblem(paername);
                                js.ReFragmentView();
                            }
                            js.RefreshView(isSelect);
                        } else if (mViewPagerFragments.get(paername).getClass().getSimpleName().equals("QuestionZtiJudgeFragment")) {
                            // True/false questions (type 3) are refreshed the same way.
                            QuestionZtiJudgeFragment an = (QuestionZtiJudgeFragment) mViewPagerFragments.get(paername);
                            if (getProblem(paername) != null) {
                                an.saveplm = getProblem(paername);
                                an.ReFragmentView();
                            }
                            an.RefreshView(isSelect);
                        }
                    }
                }
            }
        }
    }
    /**
     * Searches the saved answers one by one for the one whose question id matches the question at
     * the given index; it returns null if savplm is unset or no answer matches.
     */
    public SaveProblem getProblem(int counts) {
        if (savplm == null) return null;
        for (SaveProblem sp : savplm) {
            // Compares with equals, so the ids match by value; counts must be a valid index into
            // iproblemList.
            if (sp.getDidQuestionId()
                    .equals(iproblemList.get(counts).getId())) {
                return sp;
            }
        }
        return null;
    }
}
