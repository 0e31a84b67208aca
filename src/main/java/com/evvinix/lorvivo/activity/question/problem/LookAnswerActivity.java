/*
 * Shows a read-only review of questions already answered in an exam or practice. Saved answers,
 * the subject and paper ids, the user's collected questions and the record of done question ids
 * all come in through the launching Intent. onCreate binds the views and calls LoadingView, which
 * requests the questions by id. The response callback sorts them and hands them to
 * createViewPagerFragments, which builds one review fragment per question and then the page menu.
 * Page changes and the collect button share iproblemList and the current pager index to keep the
 * collect icon and label in step with the shown question.
 */
package com.evvinix.lorvivo.activity.question.problem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.QuestionZtiAnswerFragment;
import com.evvinix.lorvivo.activity.question.QuestionZtiJudgeFragment;
import com.evvinix.lorvivo.activity.question.QuestionZtiMultipleFragment;
import com.evvinix.lorvivo.activity.question.QuestionZtiSingleFragment;
import com.evvinix.lorvivo.adapter.question.FragmentPagerAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.ContactPopMenu;
import com.evvinix.lorvivo.entity.question.DidRecord;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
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
 * 考试结束 做题分析
 */
public class LookAnswerActivity extends FragmentActivity implements View.OnClickListener {
    TextView zuo_btnpagenum;// 页数控制
    /**
     * Static, so other classes can reach the pager; onDestroy clears it only when it still belongs
     * to this instance.
     */
    public static ViewPager zuo_vPager;
    int idCourse;
    ImageView zuo_collection;
    View zuoti_back;
    TextView zuo_parsing;
    View zuo_collectionView;
    TextView zuo_colltxt;
    ArrayList<View> iniImgs = new ArrayList<>();
    List<SaveProblem> savplm;
    /**
     * Request parameters for the question fetch, rebuilt on every LoadingView call.
     */
    Map<String, String> pMap = null;
    /**
     * Null until the fetch succeeds; every handler that indexes it checks for null first.
     */
    List<QuestionLib> iproblemList;
    IProblem iproblem = new ProblemImpl();
    SpotsDialog spdialog;
    /**
     * Questions the user has collected, matched by question id in createViewPagerFragments to mark
     * collection state 1.
     */
    List<WrongOrColltion> wrquList;
    /**
     * Question ids to fetch, taken from the DidRecord; when it stays empty, nothing is loaded.
     */
    String questionstr = "";
    DidRecord dir;
    FragmentPagerAdt fAdapter;
    int PaperId = 0;
    /**
     * Static page-jump menu, reset to null in onCreate and built only after the questions load, so
     * a menu left by an earlier instance is never shown.
     */
    public static ContactPopMenu coMenu;
    /**
     * Built in the same order as iproblemList, so a pager position indexes both lists.
     */
    private ArrayList<Fragment> mViewPagerFragments;

    // 当ViewPager中页面的状态发生改变时调用
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            // Resets the icon and label to the not-collected look first, so a page never keeps the
            // state of the page before it.
            zuo_colltxt.setText("添加收藏");
            zuo_collection.setBackgroundResource(R.drawable.question_content_collection_normal);
            if(iproblemList == null){
                return;
            }
            if (iproblemList.get(arg0).getCollectionState() != null && iproblemList.get(arg0).getCollectionState() == 1) {
                zuo_collection.setBackgroundResource(R.drawable.question_content_collection_blue);
                zuo_colltxt.setText("取消收藏");
            }
            // Guards the fragment lookup; the list is filled only once createViewPagerFragments
            // has run.
            if(mViewPagerFragments.size() == 0)
                return;
            // Picks the fragment type by its simple class name and asks it to load its preview
            // content when its page becomes visible.
            if (mViewPagerFragments.get(arg0).getClass().getSimpleName().equals("QuestionZtiSingleFragment")) {
                ((QuestionZtiSingleFragment) mViewPagerFragments.get(arg0)).LoadPerview();
            } else if (mViewPagerFragments.get(arg0).getClass().getSimpleName().equals("QuestionZtiMultipleFragment")) {
                ((QuestionZtiMultipleFragment) mViewPagerFragments.get(arg0)).LoadPerview();
            } else if (mViewPagerFragments.get(arg0).getClass().getSimpleName().equals("QuestionZtiAnswerFragment")) {
                ((QuestionZtiAnswerFragment) mViewPagerFragments.get(arg0)).LoadPerview();
            } else if (mViewPagerFragments.get(arg0).getClass().getSimpleName().equals("QuestionZtiJudgeFragment")) {
                ((QuestionZtiJudgeFragment) mViewPagerFragments.get(arg0)).LoadPerview();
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
     * Pager index of the page shown at the last click, used to choose the question to collect.
     */
    int pagerid = 0;
    /**
     * Time of the last accepted click in milliseconds, used to debounce clicks.
     */
    long lastClick = 0;
    /**
     * Comma-terminated type labels, one per built fragment; for example two single-choice
     * questions and one multiple-choice question give "单选,单选,多选,".
     */
    StringBuffer questionType = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lorvivo_zuodome_groups);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        spdialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));
        Bundle bundle = getIntent().getExtras();
        savplm = (List<SaveProblem>) bundle.getSerializable("SaveProblemList");
        idCourse = bundle.getInt("SubId");
        wrquList = (List<WrongOrColltion>) bundle.getSerializable("WrongOrColltionList");
        dir = (DidRecord) bundle.getSerializable("DirRecord");
        PaperId = bundle.getInt("PaperId");
        // Without a record, questionstr stays empty and LoadingView disables the page menu instead
        // of fetching.
        if (dir != null) {
            questionstr = dir.getDidQuestionIdSet();
        }
        zuo_btnpagenum = (TextView) findViewById(R.id.zuo_btnpagenum);
        zuo_parsing = (TextView) findViewById(R.id.zuo_parsing);
        // The parsing toggle is hidden, since answers in this screen are already in review form.
        zuo_parsing.setVisibility(View.INVISIBLE);
        zuoti_back = findViewById(R.id.zuoti_back);
        zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
        zuo_collectionView = findViewById(R.id.zuo_collectionView);
        zuo_collection = (ImageView) findViewById(R.id.zuo_collection);
        zuo_colltxt = (TextView) findViewById(R.id.zuo_colltxt);
        zuo_btnpagenum.setOnClickListener(this);
        zuo_collectionView.setOnClickListener(this);
        zuoti_back.setOnClickListener(this);
        // Clears any menu left by an earlier instance of this screen.
        coMenu = null;
        LoadingView();

    }

    @Override
    public void onClick(View v) {
        // Drops any click that comes within 2000 ms of the last accepted one; for example, clicks
        // at 0 ms and 1500 ms count only the first, and a click at 2100 ms counts again.
        if (System.currentTimeMillis() - lastClick <= 2000)
            return;
        lastClick = System.currentTimeMillis();
        pagerid = zuo_vPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.zuo_btnpagenum:
                // The menu exists only after the questions load, so early clicks do nothing.
                if (coMenu != null)
                    coMenu.showAsDropDown(v); // 显示菜单
                break;
            case R.id.zuoti_back:
                finish();
                break;
            case R.id.zuo_collectionView:// 添加收藏
                // Disabled until the request ends, so one question cannot be toggled twice at
                // once; both callbacks enable it again.
                zuo_collectionView.setEnabled(false);
                if(iproblemList != null){
                final QuestionLib collectQuestion = iproblemList.get(pagerid);
                CustomUtils.Collection(this, collectQuestion, idCourse, PaperId, new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        zuo_collectionView.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String returnJson) {
                        // The server returns the new state: 1 means collected, any other value
                        // means not collected. The question object is updated as well, so
                        // onPageSelected shows the right icon when the user pages back.
                        if (returnJson != null && !returnJson.equals("")) {
                            int succ = CustomUtils.ReJsonStr(returnJson);
                            if (succ == 1) {
                                try {
                                    JSONObject jj = new JSONObject(CustomUtils.ReJsonVtr(returnJson));
                                    int coState = jj.getInt("state");
                                    collectQuestion.setCollectionState(coState);
                                    if (coState == 1) {
                                        zuo_collection.setBackgroundResource(R.drawable.question_content_collection_blue);
                                        zuo_colltxt.setText("取消收藏");
                                        BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,收藏成功！", 0);

                                    } else {
                                        zuo_collection.setBackgroundResource(R.drawable.question_content_collection_normal);
                                        BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,取消成功！", 0);
                                        zuo_colltxt.setText("添加收藏");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,收藏失败！", 0);
                            }
                        }
                        // Enabled again on every completed response, including empty or failed
                        // ones.
                        zuo_collectionView.setEnabled(true);
                    }
                });
                }
                break;

            default:
                break;
        }
    }


    public void LoadingView() {
        pMap = new HashMap<String, String>();
        // With no question ids there is nothing to review, so the page menu is disabled and no
        // request is sent.
        if (questionstr.equals("")) {
            zuo_btnpagenum.setEnabled(false);
            return;
        }
        pMap.put("questionIds", questionstr);
        // With no network, no request is sent and no dialog is shown, so the pager stays empty.
        if (CustomUtils.isNetWorkConnected(this)) {
            iproblem.ProblemMethods(Config.EduGetQuestionMeth, pMap, resultCallback);
            spdialog.show();
        }
    }

    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            spdialog.dismiss();
            BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,加载失败！", 0);
            // A failed load closes the screen, since there is nothing to review.
            LookAnswerActivity.this.finish();
        }

        @Override
        public void onResponse(String returnJson) {
            if (returnJson != null && !returnJson.equals("")) {
                int succ = CustomUtils.ReJsonStr(returnJson);
                if (succ == 1) {
                    // Parses the response into questions; a null or empty result is treated as a
                    // failed load.
                    iproblemList = iproblem.ListQuestionLibDate(returnJson, true);
                    if (iproblemList != null && !iproblemList.isEmpty()) {
                        // Sorts ascending by question type id, so questions of one type sit
                        // together; for example types 3, 1, 2, 1 become 1, 1, 2, 3.
                        // Collections.sort is stable, so questions of the same type keep their
                        // order from the response.
                        Collections.sort(iproblemList, new Comparator<QuestionLib>() {

                            @Override
                            public int compare(QuestionLib lhs, QuestionLib rhs) {
                                return lhs.getQuestionType().getId().compareTo(rhs.getQuestionType().getId());
                            }
                        });
                        createViewPagerFragments();
                    } else {
                        BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,加载失败！", 0);
                        LookAnswerActivity.this.finish();
                    }
                } else {
                    BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,加载失败！", 0);
                    LookAnswerActivity.this.finish();
                }

            } else {
                BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,加载失败！", 0);
                LookAnswerActivity.this.finish();
            }
            // Runs after finish() too, so the dialog is always dismissed when a response arrives.
            spdialog.dismiss();
        }
    };

    private void createViewPagerFragments() {
        // Clears the shared "SaveProblem" entry before getProblem stores the saved answer of each
        // question in the application.
        DemoApplication.getInstance().pService.remove("SaveProblem");
        mViewPagerFragments = new ArrayList<Fragment>();
        // 得到每个page的Fragment
        for (int i = 0; i < iproblemList.size(); i++) {
            // 设置收藏按钮
            if (wrquList != null) {
                for (int j = 0; j < wrquList.size(); j++) {
                    // Compares every question with every collected entry, so the cost is the
                    // product of the two list sizes.
                    if (iproblemList.get(i).getId().equals(wrquList.get(j).getQuestionLibId())) {
                        iproblemList.get(i).setCollectionState(1);
                    }
                }
            }
            // 设置Fragment
            if (iproblemList.get(i).getQuestionType().getId().equals(1)) {
                // Each fragment gets the question, its saved answer from getProblem (null if none)
                // and true, and the label is added to questionType.
                mViewPagerFragments.add(new QuestionZtiSingleFragment().newInstance((iproblemList.get(i)), getProblem(i), true, ""));
                questionType.append("单选,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(2)) {
                questionType.append("多选,");
                mViewPagerFragments.add(new QuestionZtiMultipleFragment().newInstance((iproblemList.get(i)), getProblem(i), true, ""));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(3)) {
                mViewPagerFragments.add(new QuestionZtiJudgeFragment().newInstance((iproblemList.get(i)), getProblem(i), true, ""));
                questionType.append("判断,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(4)) {
                // Type 4 reuses the multiple-choice fragment, only with its own label.
                mViewPagerFragments.add(new QuestionZtiMultipleFragment().newInstance((iproblemList.get(i)), getProblem(i), true, ""));
                questionType.append("不定项,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(5)) {
                questionType.append("简答,");
                mViewPagerFragments.add(new QuestionZtiAnswerFragment().newInstance((iproblemList.get(i)), getProblem(i), true, ""));
            }
        }
        // The pager is handed to the adapter, which sets up the page fragments.
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), zuo_vPager, mViewPagerFragments);
        zuo_vPager.setOnPageChangeListener(onPageChangeListener);
        // Called by hand because the pager does not report its first page; this sets the collect
        // icon and loads the first preview.
        onPageChangeListener.onPageSelected(0);
        // The menu receives the sorted questions and the type labels built in the loop above.
        coMenu = new ContactPopMenu(this, iproblemList, questionType.toString(), null);
    }

    /**
     * Looks up the saved answer whose did-question id matches the question at pagerId. On a match
     * it also stores a new SaveProblem in the application with the question's chapter id and
     * score, then returns the saved entry; with no list or no match it returns null and stores
     * nothing.
     */
    public SaveProblem getProblem(int pagerId) {
        if (savplm == null)
            return null;
        for (SaveProblem saveProblem : savplm) {
            if (saveProblem.getDidQuestionId().equals(iproblemList.get(pagerId).getId())) {
                DemoApplication.getInstance().setProblem(new SaveProblem(iproblemList.get(pagerId).getChapterId(),saveProblem.getDidQuestionId(), saveProblem.getDidAnswer(), saveProblem.getAnswerCorrect(),iproblemList.get(pagerId).getScore()));
                return saveProblem;
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the start of a page view to JAnalytics under the class's canonical name, paired
        // with onPageEnd in onPause.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }


    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onDestroy() {
        // Clears the static pager and menu only when they still belong to this instance, so a
        // newer instance created first keeps its own references.
        if (zuo_vPager == findViewById(R.id.zuo_groupsViewPager)) {
            zuo_vPager = null;
            coMenu = null;
        }
        super.onDestroy();
    }

}
