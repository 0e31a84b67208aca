/*
 * Runs a timed exam over a list of questions passed in the launching Intent. onCreate reads the
 * questions, any saved answers and the paper, starts a countdown from the paper's answer time and
 * requests which questions are collected; one second later it builds one fragment page per
 * question. The back view, the submit view, the answer sheet and timer expiry all lead to
 * PostPapers, which picks a confirmation dialog from the time left and the number of answered
 * questions, then hands off to PsotSHow to upload. A successful upload opens the report screen
 * with request code 6, and returning from it switches the activity into review mode, where
 * LookerTest redraws pages with their saved answers.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.PersonalIntelligenteActivity;
import com.evvinix.lorvivo.adapter.question.AnswerSheetAdapter;
import com.evvinix.lorvivo.adapter.question.FragmentPagerAdt;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.AnswerSheetPop;
import com.evvinix.lorvivo.dialog.ContactPopMenu;
import com.evvinix.lorvivo.entity.question.AnswerSheetLocalBean;
import com.evvinix.lorvivo.entity.question.Paper;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Static field assigned in each onCreate, so it refers to the pager of the most recently
     * created instance.
     */
    public static ViewPager zuo_vPager;
    /**
     * Passed through unchanged to the submission in PsotSHow.
     */
    String questionstr = "";
    long isTimeOut;
    TextView papers_time;
    TextView papers_btnpagenum;
    /**
     * Index of the page showing when the last click was handled; refreshed at the top of onClick.
     */
    int pagerid;
    FragmentPagerAdt fAdapter;
    /**
     * Supplies the answer time, sub-course id and paper id used by the timer, the collection
     * requests and the submission.
     */
    Paper paper;
    SpotsDialog spdialog;
    View zuoti_test;
    View zuoti_bomtt;
    TextView their_papers;
    View zuoti_back;
    List<SaveProblem> savplm;
    List<QuestionLib> iproblemList;
    List<SaveProblem> spromlistAs;
    List<WrongOrColltion> wrquList;
    SweetAlertDialog.OnSweetClickListener canclListener = null;
    SweetAlertDialog.OnSweetClickListener confirmListener = null;
    StringBuffer questionType = new StringBuffer();
    private LinearLayout zkCollectionView;
    private ImageView imgZkCollection;
    private TextView tvZkColltxt;
    /**
     * True in review mode: the submit view is hidden, PostPapers just finishes, timer expiry
     * submits nothing and LookerTest refreshes answer pages. Being static, it outlives the
     * instance until onDestroy resets it.
     */
    public static boolean isanwer;
    public static ContactPopMenu coMenu;
    private AnswerSheetPop answerSheetPop;
    /**
     * When true the back view finishes instead of submitting; it is read from the same IsAnwer
     * extra as isanwer and set again after the report screen returns.
     */
    private boolean isReturn = false;
    /**
     * Pages in question order, built by createViewPagerFragments; LookerTest reads them by index.
     */
    private ArrayList<Fragment> mViewPagerFragments;
    /**
     * Seconds left on the countdown, written on each tick; PostPapers treats 1 or less as time
     * over, and PsotSHow subtracts it from the full time to get the seconds spent.
     */
    int timedate;
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lorvivo_zuodome_groups);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        isTimeOut = System.currentTimeMillis();
        Bundle bundle = getIntent().getExtras();
        // Both lists and the paper arrive as Serializable extras; savplm holds earlier answers
        // that getProblem matches to questions by id.
        savplm = (List<SaveProblem>) bundle.getSerializable("SaveProblemList");
        iproblemList = (List<QuestionLib>) bundle.getSerializable("QuestionLibList");
        paper = (Paper) bundle.getSerializable("Paper");
        questionstr = (String) bundle.getSerializable("Questionstr");
        isanwer = bundle.getBoolean("IsAnwer");
        // Taken from the same IsAnwer key, so both flags start out equal.
        isReturn = bundle.getBoolean("IsAnwer");
        spdialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));
        zuoti_bomtt = findViewById(R.id.zuoti_bomtt);
        zuoti_bomtt.setVisibility(View.GONE);
        zuoti_test = findViewById(R.id.zuoti_test);
        zuoti_test.setVisibility(View.VISIBLE);
        their_papers = (TextView) findViewById(R.id.their_papers);
        papers_time = (TextView) findViewById(R.id.papers_time);
        papers_btnpagenum = (TextView) findViewById(R.id.papers_btnpagenum);
        zuoti_back = findViewById(R.id.zuoti_back);
        zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
        zkCollectionView = (LinearLayout) findViewById(R.id.zk_collectionView);
        imgZkCollection = (ImageView) findViewById(R.id.zk_collection);
        tvZkColltxt = (TextView) findViewById(R.id.zk_colltxt);
        zkCollectionView.setOnClickListener(this);
        zuoti_back.setOnClickListener(this);
        their_papers.setOnClickListener(this);
        papers_time.setOnClickListener(this);
        papers_btnpagenum.setOnClickListener(this);
        spdialog.show();
        // Shows the full time before the first tick; a null answer time defaults to 120 minutes,
        // so 120 * 60 = 7200 seconds goes to secToTime.
        papers_time.setText(CustomUtils.secToTime((paper.getAnswerTime() == null ? 120 : paper.getAnswerTime()) * 60));
        ReloadTime();
        getCollection();
        // Page building is posted one second later, while the spinner shown above stays visible;
        // createViewPagerFragments dismisses it when done.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                createViewPagerFragments();

            }
        }, 1000);
        // Review mode has nothing to submit, so the submit view is removed.
        if (isanwer) {
            their_papers.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown keeps onFinish from calling PostPapers once the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Resets the shared static flag once this screen is gone.
        isanwer=false;
    }

    public void ReloadTime() {
        // Duration is minutes times 60,000 ms, e.g. 30 minutes gives 1,800,000 ms, ticking once a
        // second. Each call creates a new timer and overwrites countDownTimer, so the restart
        // offered in the time-over dialog starts the full time again.
        countDownTimer = new CountDownTimer((paper.getAnswerTime() == null ? 120 : paper.getAnswerTime()) * 60 * 1000, 1000) {
            public void onFinish() {
                // At expiry an answering session goes to PostPapers, where timedate at or below 1
                // selects the time-over dialog; in review mode nothing happens.
                if (!isanwer) {
                    PostPapers();
                }
            }

            public void onTick(long millisUntilFinished) {


                // Remaining milliseconds become whole seconds, e.g. 1,799,400 ms shows as 1799 s.
                timedate = (int) millisUntilFinished / 1000;
                papers_time.setText(CustomUtils.secToTime(timedate));

            }
        }.start();
    }

    /**
     * Empty override that doesn't call super, so the activity writes no instance state into the
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View vv) {
        pagerid = zuo_vPager.getCurrentItem();
        switch (vv.getId()) {
            case R.id.zuoti_back:
                // With isReturn set the back view leaves directly; otherwise it runs the same
                // submit flow as the submit view.
                if (isReturn) {
                    finish();
                } else {
                    PostPapers();
                }
                break;
            case R.id.their_papers:
                PostPapers();
                break;
            case R.id.papers_btnpagenum:
                // Shows the answer sheet sliding up from the bottom; getAnswerSheetPop reuses a
                // single instance.
                new XPopup.Builder(this)
                        .popupAnimation(PopupAnimation.TranslateFromBottom)
                        .asCustom(getAnswerSheetPop())
                        .show();

                break;
            //显示收藏
            case R.id.zk_collectionView:
                // Disabled until the request settles so repeated taps don't send overlapping
                // toggle requests; the error path and the end of the response path both re-enable
                // it.
                zkCollectionView.setEnabled(false);
                if (iproblemList != null) {
                    // The question on the current page is the one toggled; it is final so the
                    // callback updates that same object.
                    final QuestionLib collectQuestion = iproblemList.get(zuo_vPager.getCurrentItem());
                    CustomUtils.Collection(this, collectQuestion, paper.getSubCourseId(),
                            paper.getId(), new OkHttpClientManager.ResultCallback<String>() {

                                @Override
                                public void onError(Request request, Exception e) {
                                    zkCollectionView.setEnabled(true);
                                    BUG.showToast(ExaminationActivity.this, getString(R.string.collection_error));
                                }

                                @Override
                                public void onResponse(String response) {
                                    if (response != null && !response.equals("")) {
                                        // ReJsonStr of 1 marks a successful reply; its nested
                                        // state field then gives the new collection state.
                                        if (CustomUtils.ReJsonStr(response) == 1) {
                                            try {
                                                JSONObject json = new JSONObject(CustomUtils.ReJsonVtr(response));
                                                int state = json.getInt("state");//收藏状态
                                                // Stored on the question so onPageSelected shows the
                                                // right icon when the user comes back to this page.
                                                collectQuestion.setCollectionState(state);
                                                // State 1 means the question is now collected: blue
                                                // icon with the cancel label. Any other state shows
                                                // the normal icon with the add label.
                                                if (state == 1) {
                                                    imgZkCollection.setBackgroundResource(R.drawable.question_content_collection_blue);
                                                    tvZkColltxt.setText(getString(R.string.collection_cancel));
                                                    BUG.showToast(ExaminationActivity.this, getString(R.string.collection_success));
                                                } else {
                                                    imgZkCollection.setBackgroundResource(R.drawable.question_content_collection_normal);
                                                    BUG.ShowMessage(ExaminationActivity.this, getString(R.string.cancel_success), Toast.LENGTH_SHORT);
                                                    tvZkColltxt.setText(getString(R.string.collection_add));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            BUG.showToast(ExaminationActivity.this, getString(R.string.collection_error));
                                        }
                                    }
                                    zkCollectionView.setEnabled(true);
                                }
                            });
                }
                break;
        }
    }
    private AnswerSheetPop getAnswerSheetPop() {
        // Built lazily on first use with the question list, a jump-to-question click handler and a
        // submit hook; later opens only refresh it with the current isReturn.
        if (answerSheetPop == null) {
            answerSheetPop = new AnswerSheetPop(this,iproblemList,
                    new AnswerSheetAdapter.OnItemClickListener(){

                        @Override
                        public void onItemClick(View view, final AnswerSheetLocalBean answerSheetLocalBeans, final int position) {
                            // The sheet is dismissed first and the page switch is posted 300 ms
                            // later, using the position stored in the clicked bean.
                            answerSheetPop.dismiss();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    zuo_vPager.setCurrentItem(answerSheetLocalBeans.getPosition());
                                }
                            },300);
                        }
                    },
                    new AnswerSheetPop.OnPostListener() {
        @Override
        public void onPost() {
            // Submitting from the sheet runs the same dialog flow as the submit view.
            PostPapers();
        }
    },isReturn);
        }else{
            answerSheetPop.refreshData(isReturn);
        }
        return answerSheetPop;
    }
    /**
     * Becomes true once the report screen returns; LookerTest then refreshes every page type with
     * its saved answer.
     */
    boolean isSelect = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch reaching the activity dismisses the contact menu if it is open; returning true
        // consumes every such event.
        if (coMenu != null && coMenu.isShowing()) {
            coMenu.setFocusable(false);
            coMenu.dismiss();
        }

        return true;
    }

    /**
     * 创建ViewpPager 页面
     */
    private void createViewPagerFragments() {
        // Clears the application's SaveProblem entry both before and after building. PostPapers
        // later counts answered questions from the application's getsetProblem list.
        DemoApplication.getInstance().Clearn("SaveProblem");
        mViewPagerFragments = new ArrayList<Fragment>();
        // One page per question, chosen by question type id: 1 single choice, 2 and 4 the
        // multiple-choice fragment, 3 judgment, 5 short answer. Each page gets its question, any
        // saved answer from getProblem and a position label such as 3/20.
        for (int i = 0; i < iproblemList.size(); i++) {
            String currentPosition = (i + 1) + "/" + iproblemList.size();
            if (iproblemList.get(i).getQuestionType().getId().equals(1)) {
                mViewPagerFragments.add(new QuestionZtiSingleFragment().newInstance(iproblemList.get(i), getProblem(i), true, currentPosition));
                questionType.append(getString(R.string.main_radio));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(2)) {
                questionType.append(getString(R.string.main_multiple_choices));
                mViewPagerFragments.add(new QuestionZtiMultipleFragment().newInstance(iproblemList.get(i), getProblem(i), true, currentPosition));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(3)) {
                mViewPagerFragments.add(new QuestionZtiJudgeFragment().newInstance(iproblemList.get(i), getProblem(i), true, currentPosition));
                questionType.append(getString(R.string.main_judgment));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(4)) {
                mViewPagerFragments.add(new QuestionZtiMultipleFragment().newInstance(iproblemList.get(i), getProblem(i), true, currentPosition));
                questionType.append(getString(R.string.main_uncertainty));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(5)) { //问答
                // Counts short-answer questions; PsotSHow sends this count with the submission.
                anwerQuestionCount++;
                questionType.append(getString(R.string.main_short_answer));
                mViewPagerFragments.add(new QuestionZtiAnswerFragment().newInstance(iproblemList.get(i), getProblem(i), true, currentPosition));
            }

        }
        // The adapter receives the pager together with the page list.
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), zuo_vPager, mViewPagerFragments);
        // 注册回调接口来响应页面切换事件
        zuo_vPager.setOnPageChangeListener(onPageChangeListener);
        // The page-change listener does not run for the page shown first, so that page's
        // collection icon is set here.
        if (iproblemList.get(zuo_vPager.getCurrentItem()).getCollectionState() != null && iproblemList.get(zuo_vPager.getCurrentItem()).getCollectionState().equals(1)) {
            imgZkCollection.setBackgroundResource(R.drawable.question_content_collection_blue);
            tvZkColltxt.setText(getString(R.string.collection_cancel));
        }
        spdialog.dismiss();
        DemoApplication.getInstance().Clearn("SaveProblem");
    }

    /**
     * 获取收藏列表，标记已收藏的试题
     */
    private void getCollection() {
        int chapterId = iproblemList.get(pagerid).getChapterId();
        int courseId = CustomUtils.getCourseIdForApplication();
        if (iproblemList != null) {
            // Requests the collected questions for this paper's sub-course. The reply arrives
            // asynchronously, so pages built before it lands pick up the marks only when a page is
            // next selected.
            CustomUtils.GetCollectionList(this, courseId, paper.getSubCourseId(), 0, paper.getId(),
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null && !response.equals("") && CustomUtils.ReJsonStr(response) == 1) {
                                wrquList = new ProblemImpl().WrongOrColltionlist(CustomUtils.ReJsonVstr(response, "V"), false);
                                for (int i = 0; i < iproblemList.size(); i++) {
                                    if (wrquList != null) {
                                        for (int j = 0; j < wrquList.size(); j++) {
                                            // A question counts as collected when its id equals
                                            // any entry's questionLibId. Matches get state 1 and
                                            // nothing is cleared, so earlier marks stay.
                                            if (iproblemList.get(i).getId().equals(wrquList.get(j).getQuestionLibId())) {
                                                iproblemList.get(i).setCollectionState(1);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Failures are ignored, and questions keep whatever collection state they
                        // already had.
                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    });
        }
    }

    /**
     * ViewPager 页面改变时的触发动作
     */
	public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(final int position) {
            // Resets to the not-collected look first, then switches to collected only when the new
            // question's state is 1.
            tvZkColltxt.setText(getString(R.string.collection_add));
            imgZkCollection.setBackgroundResource(R.drawable.question_content_collection_normal);
			if (iproblemList == null && iproblemList.size() == 0) {
                return;
            }
            if (iproblemList.get(position).getCollectionState() != null && iproblemList.get(position).getCollectionState().equals(1)) {//显示收藏
                imgZkCollection.setBackgroundResource(R.drawable.question_content_collection_blue);
                tvZkColltxt.setText(getString(R.string.collection_cancel));
            }
			// Redraws the newly shown page when review data applies.
			LookerTest(position);
            // With 20 questions, position 19 is the last one and triggers the notice.
            if((position + 1) == iproblemList.size()){
                BUG.ShowMessage(ExaminationActivity.this,getString(R.string.mian_last_question),Toast.LENGTH_SHORT);
            }
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * Number of short-answer questions, filled while pages are built.
	 */
	private int anwerQuestionCount = 0; // 问答题的数量

	/**
	 * 上传试题 并生成检测报告
     * 提交试卷
	 */
	public void PostPapers() {
        if(!isanwer){
            // zh is the total question count and zp the answered count from the application's
            // saved list, 0 when that list is null. zh - zp is the unanswered count, e.g. 20 and
            // 15 give 5.
            int zh = iproblemList.size();
            int zp = 0;
            spromlistAs = DemoApplication.getInstance().getsetProblem();
            if (spromlistAs != null) {
                zp = spromlistAs.size();
            }
            String message = "";
            String cancelText = "";
            String confirmText = "";
            // Time-over branch: the message reports answered, unanswered and total counts. With
            // nothing answered the choices are restarting the timer or giving up and leaving;
            // otherwise the confirm button submits.
            if (timedate <= 1) {
                message = getString(R.string.mian_test_time_over1) + zp + getString(R.string.mian_test_time_over2) + (zh - zp) + getString(R.string.mian_test_time_over3) + zh + getString(R.string.mian_test_time_over4);
                confirmText = getString(R.string.mian_finish_job);
                if (zp == 0) {
                    confirmText = getString(R.string.mian_test_again);
                    cancelText = getString(R.string.mian_test_giveup);
                    confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // ReloadTime starts a fresh full-length countdown.
                            ReloadTime();
                            sDialog.dismiss();
                        }
                    };
                    canclListener = new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();
                            sDialog.dismiss();
                        }
                    };
                } else {
                    confirmListener = new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            PsotSHow();
                            sDialog.dismiss();
                        }
                    };
                }
            } else {
                // Time left and nothing answered: confirm just closes the dialog so work
                // continues, and cancel leaves the exam without submitting.
                if (zp == 0) {

                    message = getString(R.string.mian_test_believe);
                    confirmText = getString(R.string.mian_test_carryon);
                    cancelText = getString(R.string.mian_test_next);
                    confirmListener = new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    };
                    canclListener = new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            finish();

                            sDialog.dismiss();
                        }
                    };
                } else {
                    // Time left with some questions unanswered: here the cancel button submits and
                    // confirm returns to the questions. The message embeds the unanswered count in
                    // a colored font tag.
                    if ((zh - zp) > 0) {
                        cancelText = getString(R.string.mian_finish_job);
                        confirmText = getString(R.string.mian_test_carryon);
                        message = "您还有<font color=\"#f2a501\">" + (zh - zp) + "</font>题没做，是否交卷?";

                        canclListener = new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                PsotSHow();
                                sDialog.dismiss();
                            }
                        };
                        confirmListener = new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismiss();
                            }
                        };
                    } else {
                        // Everything answered: confirm submits and cancel only closes the dialog.
                        if (zh - zp == 0) {
                            message = getString(R.string.mian_commit_Papers);
                            confirmText = getString(R.string.mian_finish_job);
                            canclListener = new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            };

                            confirmListener = new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    PsotSHow();
                                    sDialog.dismiss();
                                }
                            };
                        }
                    }
                }
            }
            // The dialog is skipped when the activity is already finishing.
            if (!isFinishing())
                CustomUtils.EduAlertDialog(this, message, cancelText, confirmText, canclListener, confirmListener).show();
        }else{
            // Review mode has nothing to submit, so the screen closes.
            finish();
        }
	}

	/**
	 * 发送数据到服务器 提交试卷
	 */
	public void PsotSHow() {
        // Without a network connection nothing happens and no message is shown.
        if(CustomUtils.isNetWorkConnected(this)) {
            if (!isanwer) {
                // A new spinner with the submit text replaces the field, so the callbacks below
                // dismiss this one.
                spdialog = new SpotsDialog(this, getString(R.string.main_finish_job_loading));
                spdialog.show();
                // The time spent is sent as a string: full seconds minus timedate. For example, 30
                // minutes with 1500 s left gives 1800 - 1500 = 300. spromlistAs is the answer list
                // that PostPapers read just before.
                CustomUtils.SavaUserPapger(this, 3, paper.getSubCourseId(), 0,
                        paper.getId(), questionstr,
                        ((paper.getAnswerTime() == null ? 120 : paper.getAnswerTime()) * 60 - timedate)
                                + "", true, spromlistAs, anwerQuestionCount, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        spdialog.dismiss();
                        if (response != null && !response.equals("")) {
                            int _int = CustomUtils.ReJsonStr(response);
                            // Code 1: stop the countdown so onFinish can't reopen the submit
                            // dialog, open the report screen with request code 6 and post
                            // REFRESH_CHART to EventBus subscribers.
                            if (_int == 1) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                startActivityForResult(new Intent(
                                        ExaminationActivity.this, PersonalIntelligenteActivity.class)
                                                .putExtra("Message", response)
                                                .putExtra("SubId", paper.getSubCourseId())
                                                .putExtra("PaperId", paper.getId()),
                                        6);
								EventBus.getDefault().post(new MessageEvent("REFRESH_CHART",null));

                            } else{
                                // Code 1001 triggers a login, and PsotSHow runs again from its
                                // refresh callback to retry.
                                if (_int == 1001) {
                                    CustomUtils.userLogin(ExaminationActivity.this, new OnRefreshView() {
                                        @Override
                                        public void RefreshView() {
                                            PsotSHow();
                                        }
                                    });

                                }else {
                                    // Any other code, an empty reply or a network error offers
                                    // SubmitAgain.
                                    spdialog.dismiss();
                                    SubmitAgain();
                                }
                            }
                        }else {
                            if(spdialog.isShowing()){
                                spdialog.dismiss();
                            }
                            SubmitAgain();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                        spdialog.dismiss();
                        SubmitAgain();
                    }
                });
            }
        }
	}

	/**
	 * Retry dialog: the give-up button closes it and finishes the exam. The submit button closes
	 * it and calls PsotSHow again, which can bring this dialog back after another failure.
	 */
	private void SubmitAgain() {
		if (!isFinishing())
			CustomUtils.EduAlertDialog(this, getString(R.string.main_finish_job_again) ,
					getString(R.string.main_give_up), getString(R.string.main_finish_job), new SweetAlertDialog.OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							finish();
						}
					}, new SweetAlertDialog.OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							PsotSHow();
						}
					}).show();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 6 with result code 0, which is RESULT_CANCELED and what a plain back from the
		// report returns, turns the screen into review mode. Any other result closes the exam.
		if(requestCode==6&&resultCode==0) {		//从解析界面返回展示解析
            // Saved answers are reloaded so getProblem can match them.
            savplm = DemoApplication.getInstance().getsetProblem();
            their_papers.setVisibility(View.INVISIBLE);
            papers_time.setVisibility(View.INVISIBLE);

            // Back now only leaves, replacing the listener set in onCreate.
            zuoti_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                    isanwer = false;
                }
            });
            // Both flags are set before LookerTest so the current page shows its saved answer
            // right away; other pages refresh through onPageSelected.
            isSelect=true;
            isanwer=true;
            LookerTest(zuo_vPager.getCurrentItem());
            isReturn = true;
        }else{

            finish();
        }

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back becomes a submit prompt only while the submit view is visible; review mode hides
		// that view, so back then falls through to the default handling.
		if(their_papers.getVisibility()==View.VISIBLE&&event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){

            PostPapers();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void LookerTest(int ps){
		// After the report, each page type is refreshed. The fragment is identified by its class
		// simple name, given the saved answer when one matches, redrawn with ReFragmentView and
		// then told RefreshView(true). The size check keeps ps inside the page list.
		if (isSelect) {
			if (mViewPagerFragments != null&&mViewPagerFragments.size()>ps) {
                if(mViewPagerFragments.get(ps)!=null) {
                    if (mViewPagerFragments.get(ps).getClass().getSimpleName().equals("QuestionZtiSingleFragment")) {

                        QuestionZtiSingleFragment vFragment = (QuestionZtiSingleFragment) mViewPagerFragments.get(ps);
                        if (getProblem(ps) != null) {
                            vFragment.saveplm = getProblem(ps);
                            vFragment.ReFragmentView();
                        }
                        vFragment.RefreshView(isSelect);

                    } else if (mViewPagerFragments.get(ps).getClass().getSimpleName().equals("QuestionZtiMultipleFragment")) {

                        QuestionZtiMultipleFragment vFragment = (QuestionZtiMultipleFragment) mViewPagerFragments.get(ps);
                        if (getProblem(ps) != null) {
                            vFragment.saveplm = getProblem(ps);
                            vFragment.ReFragmentView();
                        }
                        vFragment.RefreshView(isSelect);

                    } else if (mViewPagerFragments.get(ps).getClass().getSimpleName().equals("QuestionZtiAnswerFragment")) {

                        QuestionZtiAnswerFragment vFragment = (QuestionZtiAnswerFragment) mViewPagerFragments.get(ps);
                        if (getProblem(ps) != null) {
                            vFragment.saveplm = getProblem(ps);
                            vFragment.ReFragmentView();
                        }
                        vFragment.RefreshView(isSelect);

                    } else if (mViewPagerFragments.get(ps).getClass().getSimpleName().equals("QuestionZtiJudgeFragment")) {

                        QuestionZtiJudgeFragment vFragment = (QuestionZtiJudgeFragment) mViewPagerFragments.get(ps);
                        if (getProblem(ps) != null) {
                            vFragment.saveplm = getProblem(ps);
                            vFragment.ReFragmentView();
                        }
                        vFragment.RefreshView(isSelect);

                    }
                }
			}

		}else{
            // Opened in review mode before any report: only short-answer pages are refreshed,
            // again with RefreshView(true).
            if (isanwer) {
                if (mViewPagerFragments.get(ps).getClass().getSimpleName().equals("QuestionZtiAnswerFragment")) {
                    QuestionZtiAnswerFragment vFragment = (QuestionZtiAnswerFragment) mViewPagerFragments.get(ps);
                    if (getProblem(ps) != null) {
                        vFragment.saveplm = getProblem(ps);
                        vFragment.ReFragmentView();
                    }
                    vFragment.RefreshView(true);
                }
			}
		}
	}

	/**
	 * Linear search of savplm for the entry whose didQuestionId equals the id of question kls. The
	 * first match wins, and null is returned when savplm is null or nothing matches.
	 */
	public SaveProblem getProblem(int kls) {
		if (savplm == null)
			return null;
		for (SaveProblem ap : savplm) {
			if (ap.getDidQuestionId().equals(iproblemList.get(kls).getId())) {
				return ap;
			}

		}
		return null;
	}
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
