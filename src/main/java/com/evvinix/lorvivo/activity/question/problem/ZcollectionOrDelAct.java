/*
 * Shows collected or wrong-answer questions one per page in a swipeable pager and lets the user
 * remove them. onCreate reads the list type, question ids and wrong-answer records from the
 * intent, then getCollection fetches the user's collection list and LoadingView requests the
 * questions. resultCallback parses them into iproblemList, and createViewPagerFragments builds one
 * typed fragment per question. Removing a page drops the same index from mViewPagerFragments and
 * iproblemList, which must stay aligned. In wrong-answer mode the removed ids build up in ids, and
 * Delwrong sends them when the user leaves, then finishes.
 */
package com.evvinix.lorvivo.activity.question.problem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.FeedbackPopMenu;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏 or 错题
 */
public class ZcollectionOrDelAct extends FragmentActivity implements View.OnClickListener {
    /**
     * 弹出 菜单栏
     */
    public static ContactPopMenu coMenu;
    /**
     * Parsed questions. Each index matches the fragment at the same index in mViewPagerFragments,
     * and VipRemove removes from both lists together.
     */
    List<QuestionLib> iproblemList;//题目列表
    /**
     * Saved answers searched by getProblem; while null, getProblem returns null for every
     * question.
     */
    List<SaveProblem> savplm;
    /**
     * The user's collection records from getCollection; a question whose id appears here is marked
     * collected.
     */
    List<WrongOrColltion> CollList;
    /**
     * Wrong-answer records from the intent, paired with iproblemList by position in
     * createViewPagerFragments.
     */
    List<WrongOrColltion> wrquList;
    TextView zuo_btnpagenum;//分页
    TextView zuo_parsing;//分析
    TextView zuo_remove;
    View zuoti_back;//返回
    /**
     * 底层数据实现
     */
    IProblem iproblem = new ProblemImpl();
    /**
     * Request parameters, replaced with a new map before each request.
     */
    Map<String, String> pMap = null;
    /**
     * 是否展开解析
     */
    boolean isSelect = false;
    SpotsDialog spdialog;
    SpotsDialog sdRemove;
    long isTimeOut;
    /**
     * Sent to the server as "questionIds" to select which questions to load.
     */
    String questionstr = "";
    /**
     * Index of the page being acted on. It is refreshed from the pager at the start of each click,
     * and VipRemove moves it back after the last page is removed.
     */
    int pagerid = 0;
    FragmentPagerAdt fAdapter;
    private int litype;//1 收藏列表  2 错题列表
    private TextView tvQuestionError;
    /**
     * Ids of wrong questions removed this session, each followed by a comma, for example "12,15,".
     * While empty, Delwrong just finishes.
     */
    private String ids = "";
    private int PaperId = 0;
    private int subcourseId = 0;
    /**
     * One type label with a trailing comma per built fragment, for example "单选,判断,", passed to the
     * page menu.
     */
    StringBuffer questionType = new StringBuffer();

    /**
     * 上方的视图
     */
    public static ViewPager zuo_vPager;
    /**
     * Pages of the pager, rebuilt by createViewPagerFragments.
     */
    private List<Fragment> mViewPagerFragments = new ArrayList<Fragment>();


    /**
     * 滑动事件监听
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Called by the pager on a swipe, and also directly by VipRemove and
        // createViewPagerFragments so a page is refreshed without a swipe.
        @Override
        public void onPageSelected(int index) {
            // 滑动选中完成
            if (iproblemList == null) return;
            // Only wrong-answer mode syncs the newly shown page with the current analysis toggle.
            if (litype == 2) {
                LookerTest(index);//展开项
            }


        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        setContentView(R.layout.activity_question_collection_and_error);
        super.onCreate(savedInstanceState);
        isTimeOut = System.currentTimeMillis();
        // Keys read here: "Questionstr" ids to load, "Litype" mode, "WrongOrColltion" records,
        // "SubId" subcourse and "PaperId".
        Bundle bd = getIntent().getExtras();
        questionstr = bd.getString("Questionstr");//收藏或者错题 套题无此字段
        litype = bd.getInt("Litype");//0套题  1 收藏列表  2 错题列表
        wrquList = (List<WrongOrColltion>) bd.getSerializable("WrongOrColltion");
        subcourseId = bd.getInt("SubId");
        PaperId = bd.getInt("PaperId");
        // Views must be bound first, because the network callbacks started by getCollection use
        // zuo_vPager.
        initview();
        getCollection();
    }

    private void initview() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

        zuo_btnpagenum = (TextView) findViewById(R.id.zuo_btnpagenum);
        zuo_parsing = (TextView) findViewById(R.id.zuo_parsing);
        zuoti_back = findViewById(R.id.zuoti_back);
        zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
        zuo_remove = (TextView) findViewById(R.id.zuo_remove);
        tvQuestionError = (TextView) findViewById(R.id.tv_question_error);

        zuo_btnpagenum.setOnClickListener(this);
        zuo_parsing.setOnClickListener(this);
        zuoti_back.setOnClickListener(this);
        zuo_remove.setOnClickListener(this);
        tvQuestionError.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Captures the current page first; every branch below acts on this index.
        pagerid = zuo_vPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.zuo_btnpagenum:
                //分页
                if (coMenu != null)
                    coMenu.showAsDropDown(v);
                break;
            // In wrong-answer mode this toggles collection for the question with paper id 0. The
            // server's returned state is written back onto the question.
            case R.id.zuo_collectionView:
                if (litype == 2)//错题：收藏或取消收藏
                {
                    if (iproblemList != null) {
                        final QuestionLib collectQuestion = iproblemList.get(pagerid);
                        CustomUtils.Collection(ZcollectionOrDelAct.this, collectQuestion, subcourseId, 0, new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                BUG.ShowMessage(ZcollectionOrDelAct.this, "亲>_<,收藏失败！", 0);
                            }

                            @Override
                            public void onResponse(String response) {
                                if (response != null && !response.equals("")) {
                                    if (CustomUtils.ReJsonStr(response) == 1) {
                                        try {
                                            // The response's inner JSON carries "state", the
                                            // question's new collection flag.
                                            int state = new JSONObject(CustomUtils.ReJsonVtr(response)).getInt("state");
                                            collectQuestion.setCollectionState(state);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        BUG.ShowMessage(ZcollectionOrDelAct.this, "亲>_<,收藏失败！", 0);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Outside wrong-answer mode, collecting again means removing from the
                    // collection list.
                    removeCollection();
                }
                break;
            // Wrong-answer mode queues the question's id for server deletion; collection mode asks
            // the server to uncollect the question.
            case R.id.zuo_remove: //移除
                if (litype == 2)//错题
                {
                    VipRemove(true);
                } else {
                    removeCollection();
                }
                break;
            case R.id.zuo_parsing:
                // Flips the analysis toggle but refreshes only the current page; in wrong-answer
                // mode other pages pick it up when they are selected.
                if (!isSelect) {
                    zuo_parsing.setText("关闭分析");
                    isSelect = true;
                } else {
                    zuo_parsing.setText("查看分析");
                    isSelect = false;
                }
                LookerTest(pagerid);//展开项

                break;
            // Back button behaves like the back key: pending wrong-question deletions are sent
            // before closing.
            case R.id.zuoti_back:
                Delwrong(ids);
                break;
            case R.id.tv_question_error:
                //题目反馈
                int index = 0;
                // Reads the pager again here; pagerid above already holds the same value.
                if (zuo_vPager != null)
                    index = zuo_vPager.getCurrentItem();
                if (iproblemList != null && iproblemList.size() > 0)
                    new FeedbackPopMenu(this, iproblemList.get(index), 1).showAsDropDown(v);
                break;
        }
    }

    /**
     * Uncollects the current question and removes its page when the server confirms. sdRemove is
     * created in LoadingView, which always runs before iproblemList can be filled, so the guard
     * above also ensures the dialog exists.
     */
    private void removeCollection() {
        if (iproblemList == null || iproblemList.size() == 0)
            return;
        sdRemove.show();
        CustomUtils.Collection(ZcollectionOrDelAct.this, iproblemList.get(pagerid), subcourseId, PaperId, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                sdRemove.cancel();
                BUG.ShowMessage(ZcollectionOrDelAct.this, "亲>_<,移除失败！", 0);
            }

            @Override
            public void onResponse(String response) {
                sdRemove.cancel();

                int result = 0;
                // Success needs a result code of 1 and a returned state of 0. Any other state is
                // still stored on the question and reported as failure; for example state 1 means
                // it stays collected.
                if (response != null && !response.equals("") && CustomUtils.ReJsonStr(response) == 1) {
                    try {
                        JSONObject jb = new JSONObject(CustomUtils.ReJsonVtr(response));
                        result = jb.getInt("state");
                        iproblemList.get(pagerid).setCollectionState(result);
                        if (result == 0) {
                            // false: the id is not queued for wrong-question deletion, only the
                            // page is dropped.
                            VipRemove(false);
                            BUG.ShowMessage(ZcollectionOrDelAct.this, "亲>_<,移除成功！", 0);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                BUG.ShowMessage(ZcollectionOrDelAct.this, "亲>_<,移除失败！", 0);
            }
        });
    }

    /**
     * Removes the current page. isError true queues the question's id in ids for Delwrong.
     */
    public void VipRemove(boolean isError) {
        int size = mViewPagerFragments.size();
        // Last remaining page: wrong-answer mode queues the id and leaves through Delwrong, while
        // collection mode just closes.
        if (size == 0 || size == 1) {
            if (isError) {
                // The conditional covers the whole concatenation, so a null list appends nothing.
                ids += iproblemList == null ? "" : iproblemList.get(pagerid).getId() + ",";
                Delwrong(ids);
            } else {
                finish();
            }
            return;
        }
// 如果想动态删除孩子，需要两步：1.remove(),2.adapter.notfiyDataChanged
        zuo_vPager.removeView(mViewPagerFragments.get(pagerid).getView());
        mViewPagerFragments.remove(pagerid);
        if (isError) {
            if (iproblemList != null && iproblemList.size() > 0)
                ids += iproblemList.get(pagerid).getId() + ",";
        }
        iproblemList.remove(pagerid);
        fAdapter.notifyDataSetChanged();
        // Clamps to the new last page. Example: 3 pages, removing index 2 leaves size 2, so 3 > 2
        // and pagerid becomes 1.
        if (pagerid + 1 > iproblemList.size()) {
            pagerid = pagerid - 1;
        }
        zuo_vPager.setCurrentItem(pagerid);
        // Invoked directly so the page now at this index is refreshed even when the index did not
        // change.
        onPageChangeListener.onPageSelected(pagerid);
    }

    /**
     * Creates both progress dialogs, then requests the questions. The spinner shows only when a
     * request is made; without a network nothing loads and the screen stays empty.
     */
    public void LoadingView() {
        spdialog = new SpotsDialog(this, "正在出题...");

        sdRemove = new SpotsDialog(this, "正在移除...");

        pMap = new HashMap<>();
        pMap.put("questionIds", questionstr);
        if (CustomUtils.isNetWorkConnected(this)) {
            iproblem.ProblemMethods(Config.EduGetQuestionMeth, pMap,
                    resultCallback);
            spdialog.show();
        }
    }

    /**
     * 创建ViewPager的Fragment对象
     */
    private void createViewPagerFragments() {
        // Clears any stored answer state before getProblem can store fresh entries for these
        // questions.
        DemoApplication
                .getInstance().pService.remove("SaveProblem");
        mViewPagerFragments = new ArrayList<Fragment>();
        for (int i = 0; i < iproblemList.size(); i++) {
            // Mode 0 marks every question as collected.
            if (litype == 0) {
                iproblemList.get(i).setCollectionState(1);//此时为套题
            } else if (iproblemList.get(i) != null && wrquList.get(i) != null) {
                // A question without an id ends the loop, so it and every later question get no
                // page.
                if (iproblemList.get(i).getId() == null)
                    break;

                if (iproblemList.get(i).getId().equals(wrquList.get(i).getQuestionLibId())) {
                    iproblemList.get(i).setDidWrongCount(wrquList.get(i).getDidWrongCount());
                    iproblemList.get(i).setWrongTime(wrquList.get(i).getWrongTime());
                }
                if (CollList != null) {
                    // Marks the question collected if any collection record has the same id;
                    // duplicates simply set it again.
                    for (int j = 0; j < CollList.size(); j++) {
                        if (iproblemList.get(i).getId().equals(CollList.get(j).getQuestionLibId())) {
                            iproblemList.get(i).setCollectionState(1);
                        }
                    }
                }
            }
            // Page label such as "3/10" for the fourth of ten questions is "4/10": position is i +
            // 1 over the total.
            String idx = i + 1 + "/" + iproblemList.size();
            // Type ids 1 to 5 choose the fragment class; a question of any other type gets no page
            // and no label.
            if (iproblemList.get(i).getQuestionType().getId().equals(1)) {
                //单选题
                mViewPagerFragments.add(QuestionZtiSingleFragment.newInstance(iproblemList.get(i), getProblem(i), false, idx));
                questionType.append("单选,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(2)) {
                questionType.append("多选,");
                //多选题
                mViewPagerFragments.add(QuestionZtiMultipleFragment.newInstance(iproblemList.get(i), getProblem(i), false, idx));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(3)) {
                //判断题
                mViewPagerFragments.add(QuestionZtiJudgeFragment.newInstance(iproblemList.get(i), getProblem(i), false, idx));
                questionType.append("判断,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(4)) {
                //不定项
                mViewPagerFragments.add(QuestionZtiMultipleFragment.newInstance(iproblemList.get(i), getProblem(i), false, idx));
                questionType.append("不定项,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(5)) {
                //简答题
                questionType.append("简答,");
                mViewPagerFragments.add(QuestionZtiAnswerFragment.newInstance(iproblemList.get(i), getProblem(i), false, idx));
            }
        }
        // The adapter is created over the finished list, so pages exist before the first page is
        // selected.
        fAdapter = new FragmentPagerAdt(
                getSupportFragmentManager(), zuo_vPager, mViewPagerFragments);
        zuo_vPager.setOnPageChangeListener(onPageChangeListener);
        // Keeps two pages on each side of the current one alive.
        zuo_vPager.setOffscreenPageLimit(2);//缓存2页
        zuo_vPager.setCurrentItem(0);
        // In wrong-answer mode the first page is synced with the analysis toggle at once, since no
        // swipe has happened yet.
        if (litype == 2)
            onPageChangeListener.onPageSelected(pagerid);
        // The page menu gets the question list and the matching type labels.
        coMenu = new ContactPopMenu(this, iproblemList, questionType.toString(), null);

    }

    /**
     * 获取收藏列表，成功后加载题目
     */
    public void getCollection() {

        // Without a valid course id nothing is requested, and no questions are loaded.
        Integer CourseId = CustomUtils.getCourseIdForApplication();
        if (!CustomUtils.CourseIdIsOk(CourseId)) return;

        CustomUtils.GetCollectionList(ZcollectionOrDelAct.this, CourseId, subcourseId, null, null, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed collection request still loads the questions, just without collected
                // marks.
                LoadingView();
            }

            @Override
            public void onResponse(String response) {
                // An empty response loads nothing; a result other than 1 loads questions with no
                // collection list.
                if (response != null && !response.equals("")) {
                    int result = CustomUtils.ReJsonStr(response);
                    if (result == 1) {
                        CollList = iproblem
                                .WrongOrColltionlist(
                                        CustomUtils.ReJsonVstr(response, "V"),
                                        false);
                    }
                    LoadingView();
                }
            }
        });
    }

    /**
     * 移除错误题目
     *
     * @param ids 要移除的题目id，以逗号分隔
     */
    public void Delwrong(String ids) {
        // The emptiness check reads the field ids while the parameter is what gets sent; every
        // caller in this class passes the field. Offline with pending ids, nothing happens and the
        // activity stays open.
        if (this.ids.trim().equals("")) finish();
        else if (CustomUtils.isNetWorkConnected(this)) {
            spdialog = new SpotsDialog(ZcollectionOrDelAct.this, getString(R.string.mian_remove_wrong));
            spdialog.show();
            pMap = new HashMap<String, String>();
            pMap.put("ids", ids);
            // The server also needs the signed-in account's id.
            pMap.put("userId", DemoApplication.getInstance()
                    .getAccount().getId() + "");
            iproblem.ProblemMethods(Config.EduDelWrongReview, pMap,
                    delwrongsCallback);


        }
    }

    /**
     * 移除错误题目回调
     */
    OkHttpClientManager.ResultCallback delwrongsCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.mian_remove_wrong_error));
            spdialog.cancel();
            finish();
        }

        @Override
        public void onResponse(String response) {
            spdialog.cancel();
            // Clears stored answer state, as createViewPagerFragments did on loading.
            DemoApplication
                    .getInstance().Clearn("SaveProblem");
            int result = 0;
            if (response != null && !response.equals("")) {
                result = CustomUtils.ReJsonStr(response);
                if (result == 1) {
                    BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.mian_remove_wrong_success));
                }
            }
            // An empty response leaves result at 0 and shows the error; a code other than 0 or 1
            // shows no message.
            if (result == 0) {
                BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.mian_remove_wrong_error));
            }
            finish();
        }
    };
    /**
     * 网络连接获取数据回调
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.load_fail_question));
            finish();
            spdialog.cancel();
        }

        @Override
        public void onResponse(String response) {

            if (response != null && !response.equals("")) {
                int result = CustomUtils.ReJsonStr(response);
                // A result other than 1 shows nothing and keeps the activity open with no pages.
                if (result == 1) {
                    iproblemList = iproblem.ListQuestionLibDate(response, true);
                    if (iproblemList != null) {
                        createViewPagerFragments();
                    } else {
                        BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.load_fail_question));
                        finish();
                    }
                }
            } else {
                BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.load_fail_question));
                finish();
            }
            spdialog.cancel();
        }
    };

    /**
     * 按当前是否展开解析刷新指定页
     *
     * @param index 页序号
     */
    public void LookerTest(int index) {
        if (mViewPagerFragments != null && mViewPagerFragments.size() > index && mViewPagerFragments.get(index) != null) {

            if (mViewPagerFragments.get(index).getClass().getSimpleName().equals("QuestionZtiSingleFragment"))
                ((QuestionZtiSingleFragment) mViewPagerFragments.get(index)).RefreshView(isSelect);
            else if (mViewPagerFragments.get(index).getClass().getSimpleName().equals("QuestionZtiMultipleFragment"))
                ((QuestionZtiMultipleFragment) mViewPagerFragments.get(index)).RefreshView(isSelect);
            else if (mViewPagerFragments.get(index).getClass().getSimpleName().equals("QuestionZtiAnswerFragment"))
                ((QuestionZtiAnswerFragment) mViewPagerFragments.get(index)).RefreshView(isSelect);
            else if (mViewPagerFragments.get(index).getClass().getSimpleName().equals("QuestionZtiJudgeFragment"))
                ((QuestionZtiJudgeFragment) mViewPagerFragments.get(index)).RefreshView(isSelect);
        } else {
            BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.crash_toast));
        }
    }

    /**
     * 获取已经做过的题目保存的信息
     *
     * @param index 题目序号
     * @return 已保存的做题信息，没有则为null
     */
    public SaveProblem getProblem(int index) {
        if (savplm == null)
            return null;
        for (SaveProblem inveper : savplm) {
            if (inveper.getDidQuestionId().equals(
                    iproblemList.get(index).getId())) {
                DemoApplication
                        .getInstance()
                        .setProblem(
                                new SaveProblem(iproblemList.get(index).getChapterId(),
                                        inveper.getDidQuestionId(),
                                        inveper.getDidAnswer(),
                                        inveper.getAnswerCorrect(),
                                        iproblemList.get(index).getScore()
                                )
                        );
                return inveper;
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for analytics starts here and ends in onPause.
        JAnalyticsInterface.onPageStart(this,getClass().getCanonicalName());//统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this,getClass().getCanonicalName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared statics are cleared only if the pager belongs to this instance, so a newer
        // instance's pager and menu stay intact.
        if (zuo_vPager != null && zuo_vPager.getContext() == this) {
            zuo_vPager = null;
            coMenu = null;
        }
    }

    /**
     * 监听返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only on key down: pending wrong-question deletions are sent first, and
        // the event is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Delwrong(ids);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
