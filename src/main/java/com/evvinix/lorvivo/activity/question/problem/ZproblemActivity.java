/*
 * Runs a timed mock exam. It picks question ids from the filter's maps, unless ids were passed in,
 * and fetches those questions over HTTP. It shows one answer fragment per question in a ViewPager
 * and uploads the answers when the user submits. Control runs from onCreate to LoadingView, then
 * resultCallback, then createViewPagerFragments; submitting runs PostPapers, then PsotSHow, then
 * the result screen, and cancelling back from it opens a read-only review mode. The
 * elapsed-seconds counter longtime, the app-wide answer store in DemoApplication and the static
 * pager and popup menu are shared by these steps.
 */
package com.evvinix.lorvivo.activity.question.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.PersonalIntelligenteActivity;
import com.evvinix.lorvivo.activity.question.QuestionZtiAnswerFragment;
import com.evvinix.lorvivo.activity.question.QuestionZtiJudgeFragment;
import com.evvinix.lorvivo.activity.question.QuestionZtiMultipleFragment;
import com.evvinix.lorvivo.activity.question.QuestionZtiSingleFragment;
import com.evvinix.lorvivo.adapter.question.FragmentPagerAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.ContactPopMenu;
import com.evvinix.lorvivo.entity.question.Filter;
import com.evvinix.lorvivo.entity.question.ProblemInfoLocalBean;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.MapValueSorting;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 模拟考试
 */
public class ZproblemActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Replaced by a new instance in PsotSHow, so later dismiss calls act on the upload dialog
     * rather than the loading one.
     */
    SpotsDialog spdialog;//加载

    /**
     * onPageSelected clicks test_post while this is true, so swiping to another page also resumes
     * a paused clock.
     */
    boolean isrun = false;//是否暂停计时
    private LinearLayout llTestCollection;
    private ImageView ivTestCollection;
    private TextView tvTestCollection;
    /**
     * Built in iproblemList order; getProblem and LookerTest assume that page index i matches
     * question i.
     */
    private ArrayList<Fragment> mViewPagerFragments;//答题内容所有
    /**
     * Stays null until resultCallback parses a successful response.
     */
    List<QuestionLib> iproblemList;//题库
    /**
     * Counted while fragments are built and sent with the submission in PsotSHow.
     */
    private int anwerQuestionCount;//简答题数量
    /**
     * Answers saved earlier, first from the launch extras and later from the app store on return
     * from the result screen; getProblem matches them to questions by id.
     */
    List<SaveProblem> savplm;
    /**
     * Number of questions to pick; on the PaperStart == -1 path it is lowered to the number of
     * available ids.
     */
    int zuotinum;
    /**
     * Chooses which filter map supplies candidate ids: 1 to 5 pick a typed map, any other value
     * picks getSecrenmap.
     */
    int txnum;
    Filter filter;
    /**
     * Snapshot of the stored answers taken in PostPapers; PsotSHow uploads this list.
     */
    List<SaveProblem> spromlistAs;

    /**
     * Static so other classes can reach the pager; onDestroy clears it only when it belongs to
     * this instance.
     */
    public static ViewPager zuo_vPager;//模拟考试答题滑动控件
    FragmentPagerAdt fAdapter;
    TextView test_btnpagenum;
    View zuoti_back, zuoti_bomtt, zuoti_ceshi, test_post;
    Chronometer test_time;
    TextView their_test;
    ImageView test_timeimg;
    /**
     * Question-number popup; null until the questions have loaded, which is why the page-number
     * click checks it.
     */
    public static ContactPopMenu coMenu;
    ArrayList<View> iniImgs = new ArrayList<>();
    /**
     * Holds only the questionIds parameter for the fetch request.
     */
    Map<String, String> pMap = null;

    IProblem iproblem = new ProblemImpl();
    /**
     * 题目ID
     */
    String questionstr = "";
    /**
     * -1 means done questions are filtered using the chapter record kept in DemoApplication rather
     * than the filter's own done-id list.
     */
    int PaperStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lorvivo_zuodome_groups);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,this.getResources().getColor(R.color.white));
        // The extras bundle is required; without it the following reads fail.
        Bundle b = getIntent().getExtras();
        zuotinum = b.getInt("Zuotinum");
        txnum = b.getInt("Txnum");
        filter = (Filter) b.getSerializable("SelectMap");
        savplm = (List<SaveProblem>) b.getSerializable("SaveProblemList");
        PaperStart = b.getInt("PaperStart");
        // Null or empty makes LoadingView choose the questions itself.
        questionstr = b.getString("Questionstr");

        spdialog = new SpotsDialog(this, "正在出题...");
        zuoti_bomtt = findViewById(R.id.zuoti_bomtt);
        // Hides one bottom bar and shows the exam bar that holds the timer and the submit control.
        zuoti_bomtt.setVisibility(View.GONE);
        zuoti_ceshi = findViewById(R.id.zuoti_ceshi);
        zuoti_ceshi.setVisibility(View.VISIBLE);
        their_test = (TextView) findViewById(R.id.their_test);
        test_timeimg = (ImageView) findViewById(R.id.test_timeimg);
        test_btnpagenum = (TextView) findViewById(R.id.test_btnpagenum);
        zuoti_back = findViewById(R.id.zuoti_back);
        zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
        test_time = (Chronometer) findViewById(R.id.test_time);
        test_post = findViewById(R.id.test_post);

        llTestCollection = (LinearLayout) findViewById(R.id.ll_test_collection);
        ivTestCollection = (ImageView) findViewById(R.id.iv_test_collection);
        tvTestCollection = (TextView) findViewById(R.id.tv_test_collection);


        llTestCollection.setOnClickListener(this);
        zuoti_back.setOnClickListener(this);
        their_test.setOnClickListener(this);
        test_btnpagenum.setOnClickListener(this);
        test_post.setOnClickListener(this);
        // Base set to now so the display starts from zero.
        test_time.setBase(SystemClock.elapsedRealtime());
        //开始计时
        test_time.setFormat("%S");
        test_time.start();
        // Each tick adds one to longtime. A stopped chronometer does not tick, so paused time is
        // not counted and longtime holds the seconds actually spent.
        test_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                longtime++;
            }
        });
        // Question selection and loading start as soon as the views and the clock are ready.
        LoadingView();
    }

    /**
     * Builds questionstr as comma-separated ids when none were passed in, then requests those
     * questions. With no network connection no request is sent and the loading dialog is not
     * shown.
     */
    public void LoadingView() {
        Map map = null;
        if (questionstr == null || questionstr.equals("")) {
            // Question-type codes: 1 single choice, 2 multiple choice, 3 true/false, 4 indefinite
            // choice, 5 short answer.
            if (txnum == 1) {//单选题
                map = filter.getTidanMap();
            } else if (txnum == 2) {//多选题
                map = filter.getTiduoMap();
            } else if (txnum == 3) {//判断题
                map = filter.getTipanMap();
            } else if (txnum == 4) {//不定项题
                map = filter.getTibuMap();
            } else if (txnum == 5) {//简答题
                map = filter.getTijianeMap();
            } else {
                map = filter.getSecrenmap();
            }
            ProblemInfoLocalBean probleminfo = filter.getInforprobm();
            // The filter's done ids are removed from the candidates; zuotinum is not reduced on
            // this path.
            if (probleminfo != null && filter.getInforprobm().getDidQuestionIds() != null && PaperStart != -1) {
                for (int i = 0; i < filter.getInforprobm().getDidQuestionIds().length; i++) {
                    map.remove(filter.getInforprobm().getDidQuestionIds()[i]);
                }
            } else if (PaperStart == -1) {
                if (map.size() < zuotinum) {
                    zuotinum = map.size();
                }
                // A full copy is kept so the whole set can be restored when every candidate has
                // already been done.
                Map SaveMap = new LinkedHashMap<>();
                // The record is a comma-separated id string per subject id; ids are removed as
                // Integer, so the map keys are expected to be Integers.
                String DidChaptId = DemoApplication.getInstance().getDidChaptId(filter.getSubid());
                if (DidChaptId != null) {
                    SaveMap.putAll(map);
                    String ids[] = DidChaptId.split(",");
                    for (String id : ids) {
                        map.remove(Integer.valueOf(id));
                    }
                    // 已做题目覆盖全部时重置记录，重新使用全部题目
                    if (map.size() == 0) {
                        // Clearing the record means later rounds start counting done questions
                        // afresh.
                        DemoApplication.getInstance().SaveDidChaptId(filter.getSubid(), null);
                        map = SaveMap;
                    }
                }
            }

            // Entries are ordered by the MapValueSorting comparator built from this map, and the
            // ids are taken in that order.
            Map sortedMap = new TreeMap<>(new MapValueSorting(map));
            sortedMap.putAll(map);
            Iterator it = sortedMap.entrySet().iterator();
            while (it.hasNext()) {
                HashMap.Entry entry = (HashMap.Entry) it.next();
                // Each id is followed by a comma. With zuotinum 3 and keys 12, 7, 30, the string
                // "12,7,30," splits into 3 parts because the trailing empty part is dropped, so
                // the loop stops there. A smaller map yields all of its keys.
                questionstr += entry.getKey() + ",";
                if (questionstr.split(",").length == zuotinum) {
                    break;
                }
            }
        }
        // A new map on each call, so repeated loads do not keep stale parameters.
        pMap = new HashMap<String, String>();
        pMap.put("questionIds", questionstr);
        if (CustomUtils.isNetWorkConnected(this)) {
            iproblem.ProblemMethods(Config.EduGetQuestionMeth, pMap, resultCallback);
            spdialog.show();
        }
    }

    /**
     * 是否查看答案
     */
    boolean isSelect = false;

    /**
     * On each page change it resumes a paused clock, refreshes the fragment for that page and
     * warns on the last question.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (isrun) {
                onClick(test_post);
            }

            LookerTest(position);
            // For example, with 20 questions the toast shows at position 19.
            if ((position + 1) == iproblemList.size()) {
                BUG.showToast(ZproblemActivity.this, getString(R.string.mian_last_question));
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
     * 题型列表
     */
    StringBuffer questionType = new StringBuffer();

    /**
     * 生成Fragment
     */
    private void createViewPagerFragments() {
        // Clears stored answers so a new exam starts with none; it is cleared again after the
        // first page is refreshed below.
        DemoApplication.getInstance().Clearn("SaveProblem");
        mViewPagerFragments = new ArrayList<Fragment>();
        for (int i = 0; i < iproblemList.size(); i++) {
            // Ids are compared as boxed Integers; a type outside 1 to 5 adds no page.
            if (iproblemList.get(i).getQuestionType().getId().equals(1)) {//单选题
                mViewPagerFragments.add(QuestionZtiSingleFragment.newInstance(iproblemList.get(i), getProblem(i), true, ""));
                // Type labels are appended in page order and passed with the list to the
                // question-number popup.
                questionType.append("单选,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(2)) {//多选题
                questionType.append("多选,");
                mViewPagerFragments.add(QuestionZtiMultipleFragment.newInstance(iproblemList.get(i), getProblem(i), true, ""));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(3)) {//判断题
                mViewPagerFragments.add(QuestionZtiJudgeFragment.newInstance(iproblemList.get(i), getProblem(i), true, ""));
                questionType.append("判断,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(4)) {//不定项题
                // Indefinite-choice questions reuse the multiple-choice fragment.
                mViewPagerFragments.add(QuestionZtiMultipleFragment.newInstance(iproblemList.get(i), getProblem(i), true, ""));
                questionType.append("不定项,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(5)) {//简答题
                anwerQuestionCount++;
                questionType.append("简答,");
                mViewPagerFragments.add(QuestionZtiAnswerFragment.newInstance(iproblemList.get(i), getProblem(i), true, ""));
            }
        }
        // The pager is handed to the adapter constructor; no adapter is set on it here.
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), zuo_vPager, mViewPagerFragments);
        zuo_vPager.addOnPageChangeListener(onPageChangeListener);

        spdialog.dismiss();
        // ViewPager does not report its initial page, so the first question is refreshed by hand.
        // A one-question exam also gets the last-question toast here.
        onPageChangeListener.onPageSelected(0);
        DemoApplication.getInstance().Clearn("SaveProblem");
        // The popup's action submits the paper through the same confirmation as the finish button.
        coMenu = new ContactPopMenu(this, iproblemList, questionType.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostPapers();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back arrow and finish button both submit until review mode replaces the back listener.
        switch (v.getId()) {
            case R.id.test_post://暂停
                // Pausing stops the chronometer, and with it the longtime ticks, and switches the
                // clock icon.
                if (!isrun) {
                    isrun = true;
                    test_time.stop();
                    test_timeimg.setBackgroundResource(R.drawable.question_content_time_normal);
                } else {
                    isrun = false;
                    test_time.start();
                    // Resuming rebases the display on longtime, for example 42 counted seconds
                    // sets the base 43000 ms before now.
                    test_time.setBase(SystemClock.elapsedRealtime() - ((longtime * 1000) + 1000));
                    test_timeimg.setBackgroundResource(R.drawable.question_content_time_blue);
                    test_timeimg.setClickable(true);
                }
                break;
            case R.id.test_btnpagenum://题号
                // Before the questions load there is no popup to show.
                if (coMenu != null) {
                    coMenu.showAsDropDown(v);
                }
                break;
            case R.id.their_test://完成考试
                PostPapers();
                break;
            case R.id.zuoti_back://完成考试
                PostPapers();
                break;
            default:
                break;
        }
    }

    /**
     * Compares the question count gc with the count of stored answers cs and shows a confirmation
     * dialog whose texts and buttons depend on the result.
     */
    public void PostPapers() {
        String messahter = "";//提示内容
        String messahts = "";
        String bulAste = "";
        int gc = iproblemList != null ? iproblemList.size() : 0;
        spromlistAs = DemoApplication.getInstance().getsetProblem();
        int cs = spromlistAs != null ? spromlistAs.size() : 0;
        SweetAlertDialog.OnSweetClickListener l1 = null;
        SweetAlertDialog.OnSweetClickListener l2 = null;
        // With nothing answered, confirming closes the screen with RESULT_OK and uploads nothing.
        if (cs == 0) {
            messahter = getString(R.string.mian_test_believe);
            messahts = getString(R.string.mian_test_next);
            bulAste = getString(R.string.mian_test_carryon);
            l1 = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            };
            l2 = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
        } else {
            // Some unanswered, for example 20 questions and 15 answers shows 5 left; the first
            // listener submits.
            if ((gc - cs) > 0) {
                messahter = "您还有<font color=\"#f2a501\">" + (gc - cs) + "</font>题没做，是否交卷?";
                messahts = getString(R.string.mian_finish_job);
                bulAste = getString(R.string.mian_test_carryon);
                l1 = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        PsotSHow();
                    }
                };
                l2 = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
            } else if ((gc - cs) == 0) {
                messahter = getString(R.string.mian_commit_Papers);
                bulAste = getString(R.string.mian_finish_job);
                l1 = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
                l2 = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        PsotSHow();
                    }
                };
            }
        }
        // Arguments are message, two button texts, then the two listeners in that order.
        SweetAlertDialog sweetAlertDialog = CustomUtils.EduAlertDialog(this, messahter, messahts, bulAste, l1, l2);
        sweetAlertDialog.show();
    }

    /**
     * Handles the question fetch: every failure shows a message and closes the screen, and success
     * builds the pages.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            spdialog.dismiss();
            BUG.ShowMessage(ZproblemActivity.this, "亲>_<,加载失败！", 0);
            ZproblemActivity.this.finish();
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // ReJsonStr status 1 means the server accepted the request.
                int statu = CustomUtils.ReJsonStr(response);
                if (statu == 1) {//网络正确返回
                    // An empty or unparsable result closes the screen instead of showing an empty
                    // pager.
                    iproblemList = iproblem.ListQuestionLibDate(response, true);
                    if (null == iproblemList || iproblemList.size() == 0) {
                        BUG.ShowMessage(ZproblemActivity.this, "亲>_<,加载失败！", 0);
                        ZproblemActivity.this.finish();
                    } else {
                        createViewPagerFragments();
                    }
                } else {
                    spdialog.dismiss();
                    BUG.ShowMessage(ZproblemActivity.this, "亲>_<,加载失败！", 0);
                    ZproblemActivity.this.finish();
                }
            } else {
                BUG.ShowMessage(ZproblemActivity.this, "亲>_<,加载失败！", 0);
                ZproblemActivity.this.finish();
            }
        }
    };

    /**
     * Uploads the answers with the elapsed seconds when online, and does nothing offline. It stops
     * the clock first, so the time sent is final.
     */
    public void PsotSHow() {
        if (CustomUtils.isNetWorkConnected(ZproblemActivity.this)) {
            spdialog = new SpotsDialog(this, getString(R.string.main_finish_job_loading));
            spdialog.show();
            test_time.stop();
            // The ids sent are questionstr as built or passed in, and the answers are the
            // spromlistAs snapshot taken in PostPapers.
            CustomUtils.SavaUserPapger(ZproblemActivity.this, 2, filter.getInforprobm().getSubcourseId(),
                    filter.getSubid(), 0, questionstr,
                    longtime + "", true, spromlistAs, anwerQuestionCount, new OkHttpClientManager.ResultCallback<String>() {
                        @Override

                        public void onError(Request request, Exception e) {
                            spdialog.dismiss();
                            SubmitAgain();
                        }

                        @Override
                        public void onResponse(String response) {
                            spdialog.dismiss();
                            if (response != null && !response.equals("")) {
                                int statu = CustomUtils.ReJsonStr(response);
                                if (statu == 1) {
                                    // Tells subscribers elsewhere in the app to reload chart data
                                    // after a successful submission.
                                    EventBus.getDefault().post(new MessageEvent("REFRESH_CHART", null));
                                    // Request code 6 is the one onActivityResult checks to enter
                                    // review mode.
                                    startActivityForResult(new Intent(ZproblemActivity.this, PersonalIntelligenteActivity.class).putExtra("SubId", filter.getInforprobm().getSubcourseId()).putExtra("Message", response).putExtra("Charperid", filter.getSubid()), 6);
                                } else if (statu == 1001) {
                                    CustomUtils.userLogin(ZproblemActivity.this, new OnRefreshView() {
                                        @Override
                                        public void RefreshView() {
                                            PsotSHow();
                                        }
                                    });
                                } else {//提交失败
                                    spdialog.dismiss();
                                    SubmitAgain();
                                }
                            }
                            // Covers paths that return without dismissing, such as an empty
                            // response.
                            if (spdialog.isShowing()) {
                                spdialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * 重新提交
     */
    private void SubmitAgain() {
        // A dialog cannot be shown on a finishing activity, so the retry prompt is skipped then.
        // Giving up closes the screen and retrying calls PsotSHow again.
        if (!isFinishing()) {
            SweetAlertDialog sweetAlertDialog = CustomUtils.EduAlertDialog(ZproblemActivity.this, getString(R.string.main_finish_job_again), getString(R.string.main_give_up), getString(R.string.main_finish_job), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    finish();
                }
            }, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    PsotSHow();
                }
            });
            sweetAlertDialog.show();
        }
    }

    /**
     * 用户查看正确结果
     */
    public void LookerTest(int viewpi) {
        // Guards against positions beyond the built pages.
        if (mViewPagerFragments != null && mViewPagerFragments.size() > viewpi && mViewPagerFragments.get(viewpi) != null) {
            // Fragments are matched by simple class name. In each case a stored answer, if any, is
            // injected and redrawn, then RefreshView shows or hides the correct answers according
            // to isSelect.
            if (mViewPagerFragments.get(viewpi).getClass().getSimpleName().equals("QuestionZtiSingleFragment")) {
                QuestionZtiSingleFragment QuestionZS = (QuestionZtiSingleFragment) mViewPagerFragments.get(viewpi);
                if (getProblem(viewpi) != null) {
                    QuestionZS.saveplm = getProblem(viewpi);
                    QuestionZS.ReFragmentView();
                }
                QuestionZS.RefreshView(isSelect);
            } else if (mViewPagerFragments.get(viewpi).getClass().getSimpleName().equals("QuestionZtiMultipleFragment")) {
                QuestionZtiMultipleFragment QuestionZM = (QuestionZtiMultipleFragment) mViewPagerFragments.get(viewpi);
                if (getProblem(viewpi) != null) {
                    QuestionZM.saveplm = getProblem(viewpi);
                    QuestionZM.ReFragmentView();
                }
                QuestionZM.RefreshView(isSelect);
            } else if (mViewPagerFragments.get(viewpi).getClass().getSimpleName().equals("QuestionZtiAnswerFragment")) {
                QuestionZtiAnswerFragment QuestionZA = (QuestionZtiAnswerFragment) mViewPagerFragments.get(viewpi);
                if (getProblem(viewpi) != null) {
                    QuestionZA.saveplm = getProblem(viewpi);
                    QuestionZA.ReFragmentView();
                }
                QuestionZA.RefreshView(isSelect);
            } else if (mViewPagerFragments.get(viewpi).getClass().getSimpleName().equals("QuestionZtiJudgeFragment")) {
                QuestionZtiJudgeFragment QuestionZJ = (QuestionZtiJudgeFragment) mViewPagerFragments.get(viewpi);
                if (getProblem(viewpi) != null) {
                    QuestionZJ.saveplm = getProblem(viewpi);
                    QuestionZJ.ReFragmentView();
                }
                QuestionZJ.RefreshView(isSelect);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling back from the result screen enters review mode: answers are reloaded from the
        // store, submit and timer controls are hidden, back only closes the screen, and answers
        // are revealed. Any other outcome closes this screen.
        if (requestCode == 6 && resultCode == RESULT_CANCELED) {
            savplm = DemoApplication.getInstance().getsetProblem();
            their_test.setVisibility(View.INVISIBLE);
            test_time.setVisibility(View.INVISIBLE);
            test_timeimg.setVisibility(View.INVISIBLE);
            zuoti_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            isSelect = true;
            // Only the current page is refreshed here; other pages are refreshed through
            // onPageSelected as the user swipes.
            LookerTest(zuo_vPager.getCurrentItem());
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Elapsed seconds, one per chronometer tick; it is used for resuming the display and for the
     * upload.
     */
    int longtime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the submit confirmation only while the finish button is visible, which
        // review mode turns off.
        if (their_test.getVisibility() == View.VISIBLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                PostPapers();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Linear search for the stored answer whose id matches question position. It returns null when
     * there are no stored answers or none match, and it needs iproblemList to be loaded.
     */
    public SaveProblem getProblem(int position) {
        if (savplm == null) {
            return null;
        }
        SaveProblem savproblem = null;
        for (SaveProblem plm : savplm) {
            if (plm.getDidQuestionId().equals(iproblemList.get(position).getId())) {
                savproblem = plm;
                break;
            }
        }
        return savproblem;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are recorded as a pair for analytics.
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks ownership first, so a later instance's static references are not wiped when an
        // older instance is destroyed.
        if (zuo_vPager != null && zuo_vPager.getContext() == this) {
            zuo_vPager = null;
            coMenu = null;
        }
    }
}
