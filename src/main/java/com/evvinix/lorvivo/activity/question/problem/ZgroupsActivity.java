/*
 * Runs a combined practice session. It takes question ids from the launching intent or picks them
 * from a filter map, loads those questions from the server, shows one fragment per question in a
 * ViewPager, and submits the answers kept by the application object. Control flows from onCreate
 * to LoadingView, then resultCallback, then createViewPagerFragments; after that, page changes,
 * the answer-sheet popup and the bottom buttons drive the UI. Submitting goes from PostTexstPapers
 * (a confirm dialog) to PostPapers (the upload) to the result screen on request code 6, and
 * onActivityResult then switches this screen into read-only review mode. The isSelect flag, shared
 * by the analysis button, page changes and review mode, decides whether each fragment shows its
 * analysis.
 */
package com.evvinix.lorvivo.activity.question.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import com.evvinix.lorvivo.adapter.question.AnswerSheetAdapter;
import com.evvinix.lorvivo.adapter.question.FragmentPagerAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.AnswerSheetPop;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.AnswerSheetLocalBean;
import com.evvinix.lorvivo.entity.question.Filter;
import com.evvinix.lorvivo.entity.question.ProblemInfoLocalBean;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.MapValueSorting;
import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
 * 描述：组合题
 ******************************************************************************/
public class ZgroupsActivity extends FragmentActivity implements View.OnClickListener {
    private View zuoti_back;
    /**
     * One fragment per question with a recognised type, in question order; the pager adapter and
     * LookerTest both index into this list.
     */
    private ArrayList<Fragment> mViewPagerFragments;
    /**
     * 试题加载
     */
    private IProblem iproblem = new ProblemImpl();
    /**
     * Questions parsed from the server response; null until loading succeeds, then indexed by page
     * position for collection state and the last-page toast.
     */
    List<QuestionLib> iproblemList;
    /**
     * 翻页控件
     */
    public static ViewPager zuo_vPager;
    private Course idCourse; // 课程
    private Filter filter;
    /**
     * Upper limit on how many ids LoadingView picks from the filter map; lowered to the map size
     * when PaperStart is -1.
     */
    private int zuotinum;
    /**
     * txnum chooses which filter map supplies candidate ids (1 to 5, any other value uses
     * getSecrenmap); type defaults to -1 and is only forwarded to the result screen.
     */
    private int type, txnum;
    private TextView zuo_btnpagenum;
    private TextView zuo_parsing;
    private ImageView zuo_collection;
    private TextView zuo_colltxt;// 收藏
    private TextView zuo_test;
    /**
     * @Fields fAdapter : ViewPager适配器
     */
    FragmentPagerAdt fAdapter;
    /**
     * Request parameters for the question fetch, holding the single key questionIds with the
     * comma-separated id list.
     */
    private Map<String, String> pMap = null;
    private SpotsDialog spdialog;
    /**
     * When this is -1, LoadingView drops the chapter ids stored in the application; otherwise it
     * drops the didQuestionIds from the filter's info bean, if that array is present.
     */
    private int PaperStart;
    private View zuo_collectionView;
    /**
     * @Fields pagerid : 当前显示Id
     */
    int pagerid;
    /**
     * Snapshot of the application's saved answers, re-read on every PostTexstPapers call to count
     * answered questions.
     */
    List<SaveProblem> spromlistAs;
    /**
     * 判断是否选中解析
     */
    boolean isSelect = false;
    /**
     * 防止双击
     */
    long lastClick = 0L;
    /**
     * Comma-separated question ids; when LoadingView builds it, every id is followed by a comma.
     * The same string is sent with the submitted paper.
     */
    String questionstr = "";
    /**
     * Start time in milliseconds, taken in onCreate; PostPapers turns the difference into whole
     * elapsed seconds.
     */
    private long isTimeOut;
    /**
     * 错题或已做/已收藏
     */
    List<WrongOrColltion> wrquList;
    /**
     * Number of short-answer (type 5) questions that got a page; sent to the server on submit.
     */
    private int anwerQuestionCount = 0;
    /**
     * Created lazily by getAnswerSheetPop and then reused, so later openings only refresh its
     * data.
     */
    private AnswerSheetPop answerSheetPop;

    /**
     * Reads the launch extras, binds the toolbar views to this click listener and starts loading.
     * requestWindowFeature must run before setContentView, or Android throws. The submit button is
     * made visible here, and only onActivityResult hides it again.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lorvivo_zuodome_groups);
        super.onCreate(arg0);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Timing starts before the questions are fetched, so the submitted duration includes load
        // time.
        isTimeOut = System.currentTimeMillis();
        Bundle bun = getIntent().getExtras();
        zuotinum = bun.getInt("Zuotinum");
        txnum = bun.getInt("Txnum");
        filter = (Filter) bun.getSerializable("SelectMap");
        PaperStart = bun.getInt("PaperStart");
        questionstr = bun.getString("Questionstr");
        idCourse = (Course) bun.getSerializable("idCourse");
        type = bun.getInt("type", -1);
        // Questions the user collected earlier; createViewPagerFragments sets collection state 1
        // on every loaded question whose id matches one of these.
        wrquList = (List<WrongOrColltion>) bun.getSerializable("WrongOrColltionList");

        mViewPagerFragments = new ArrayList<Fragment>();
        zuo_btnpagenum = (TextView) findViewById(R.id.zuo_btnpagenum);
        zuo_parsing = (TextView) findViewById(R.id.zuo_parsing);
        zuoti_back = (View) findViewById(R.id.zuoti_back);
        zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);// 翻页控件
        zuo_collectionView = (View) findViewById(R.id.zuo_collectionView);
        zuo_collection = (ImageView) findViewById(R.id.zuo_collection);
        zuo_colltxt = (TextView) findViewById(R.id.zuo_colltxt);
        zuo_test = (TextView) findViewById(R.id.zuo_test);
        zuo_btnpagenum.setOnClickListener(this);
        zuo_parsing.setOnClickListener(this);
        zuo_collectionView.setOnClickListener(this);
        zuoti_back.setOnClickListener(this);
        zuo_test.setVisibility(View.VISIBLE);
        zuo_test.setOnClickListener(this);
        LoadingView();
    }

    /**
     * Builds the popup on first use with the current question list and review flag; later calls
     * only push the newest isReturn into it. Choosing an item dismisses the sheet and moves the
     * pager to that item's position 300 ms later. The sheet's post action goes through the same
     * confirm dialog as the submit button. mPosition is reset to 0 only when the popup is first
     * created.
     */
    private AnswerSheetPop getAnswerSheetPop() {
        if (null == answerSheetPop) {
            answerSheetPop = new com.evvinix.lorvivo.dialog.AnswerSheetPop(this, iproblemList, new AnswerSheetAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final AnswerSheetLocalBean answerSheetLocalBeans, int p) {
                    answerSheetPop.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            zuo_vPager.setCurrentItem(answerSheetLocalBeans.getPosition());
                        }
                    }, 300);//300毫秒
                }
            }, new com.evvinix.lorvivo.dialog.AnswerSheetPop.OnPostListener() {
                @Override
                public void onPost() {
                    PostTexstPapers();
                }
            }, isReturn);
            mPosition = 0;
        } else {
            answerSheetPop.refreshData(isReturn);
        }
        return answerSheetPop;
    }

    /**
     * Ignores any click that comes within 1000 ms of the last accepted one. lastClick moves only
     * on accepted clicks, so with clicks at 0, 800 and 1001 ms the second is dropped and the third
     * runs. The current page index is read first because the collection and analysis branches act
     * on that page.
     */
    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return;
        }
        lastClick = System.currentTimeMillis();
        pagerid =  zuo_vPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.zuo_btnpagenum: {
                // 显示答题卡
                new XPopup.Builder(this)
                        .asCustom(getAnswerSheetPop())
                        .show();
                break;
            }
            case R.id.zuo_collectionView:
                // The button stays disabled until the request answers; the error path and the end
                // of the response path both re-enable it.
                zuo_collectionView.setEnabled(false);
                if (iproblemList != null) {
                    final QuestionLib collectQuestion = iproblemList.get(pagerid);
                    // Sends the filter's subcourse id, or 0 when the filter, its info bean or the
                    // id is null.
                    CustomUtils.Collection(this, collectQuestion, filter != null && filter.getInforprobm() != null && filter.getInforprobm().getSubcourseId() != null ? filter.getInforprobm().getSubcourseId() : 0, 0,
                            new OkHttpClientManager.ResultCallback<String>() {

                                @Override
                                public void onError(Request arg0, Exception arg1) {
                                    zuo_collectionView.setEnabled(true);
                                    BUG.showToast(ZgroupsActivity.this, ZgroupsActivity.this.getString(R.string.collection_error));
                                }

                                @Override
                                public void onResponse(String arg0) {
                                    if (arg0 != null && !arg0.equals("")) {
                                        // A ReJsonStr of 1 marks a successful call; the nested
                                        // state then says whether the question is now collected
                                        // (1) or not. Storing it on the question lets
                                        // onPageSelected redraw the star when the user comes back
                                        // to this page.
                                        if (CustomUtils.ReJsonStr(arg0) == 1) {
                                            try {
                                                int state = new JSONObject(CustomUtils.ReJsonVtr(arg0)).getInt("state");
                                                collectQuestion.setCollectionState(state);
                                                if (state == 1) {
                                                    zuo_collection.setBackgroundResource(R.drawable.question_content_collection_blue);
                                                    zuo_colltxt.setText(ZgroupsActivity.this.getString(R.string.collection_cancel));
                                                    BUG.showToast(ZgroupsActivity.this, ZgroupsActivity.this.getString(R.string.collection_success));
                                                } else {
                                                    zuo_collection.setBackgroundResource(R.drawable.question_content_collection_normal);
                                                    BUG.ShowMessage(ZgroupsActivity.this, ZgroupsActivity.this.getString(R.string.cancel_success), 0);
                                                    zuo_colltxt.setText(ZgroupsActivity.this.getString(R.string.collection_add));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                BUG.showToast(ZgroupsActivity.this, ZgroupsActivity.this.getString(R.string.collection_error));
                                            }
                                        } else {
                                            BUG.showToast(ZgroupsActivity.this, ZgroupsActivity.this.getString(R.string.collection_error));
                                        }
                                    }
                                    zuo_collectionView.setEnabled(true);
                                }
                            });
                }
                break;
            case R.id.zuo_parsing:
                // 解析
                if (!isSelect) {
                    zuo_parsing.setText(ZgroupsActivity.this.getString(R.string.analysis_close));
                    isSelect = true;
                } else {
                    zuo_parsing.setText(ZgroupsActivity.this.getString(R.string.analysis_look));
                    isSelect = false;
                }
                LookerTest(pagerid);
                break;
            // Back and submit share one path: both open the submit confirm dialog instead of
            // leaving directly.
            case R.id.zuoti_back:
                // 返回
            case R.id.zuo_test:
                // 交卷
                PostTexstPapers();
                break;
            default:
                break;
        }
    }

    /**
     * When no ids came with the intent, builds questionstr from one of the filter's maps: it drops
     * ids already done, orders the rest and keeps at most zuotinum of them. A null filter with no
     * preset ids returns before any request, so nothing loads and the progress dialog never
     * appears. The fetch also needs a network connection and a non-empty id list; otherwise the
     * method ends with no request and no message.
     */
    public void LoadingView() {
        spdialog = new SpotsDialog(this, this.getString(R.string.mian_out_of_question));
        if (questionstr.equals("")) {
            if (filter == null) {
                return;
            }
            //取要查询的试题id
            Map SelectListMap;
            if (txnum == 1) {
                SelectListMap = filter.getTidanMap();
            } else if (txnum == 2) {
                SelectListMap = filter.getTiduoMap();
            } else if (txnum == 3) {
                SelectListMap = filter.getTipanMap();
            } else if (txnum == 4) {
                SelectListMap = filter.getTibuMap();
            } else if (txnum == 5) {
                SelectListMap = filter.getTijianeMap();
            } else {
                SelectListMap = filter.getSecrenmap();
            }
            ProblemInfoLocalBean infoprb = filter.getInforprobm();
            // Done ids come from one of two sources. With PaperStart -1 they are the chapter ids
            // stored in the application; otherwise they are the filter info's didQuestionIds. If
            // the info bean or its id array is null and PaperStart is not -1, nothing is removed.
            if (infoprb == null || filter.getInforprobm() == null || PaperStart == -1 || (filter.getInforprobm().getDidQuestionIds() == null)) {
                if (PaperStart == -1) {
                    // Clamps the count to the number of candidates, e.g. zuotinum 20 with 12
                    // candidates becomes 12.
                    if (SelectListMap.size() < zuotinum) {
                        zuotinum = SelectListMap.size();
                    }
                    Map mAp = new HashMap<>();
                    String subid = DemoApplication.getInstance().getDidChaptId(filter.getSubid());
                    if (subid != null) {
                        // Keeps a full copy before removing so it can be restored. The stored
                        // string is split on commas and each part is removed as an Integer key; a
                        // part that is not a number makes Integer.valueOf throw
                        // NumberFormatException.
                        mAp.putAll(SelectListMap);
                        String[] str = subid.split(",");
                        for (int i = 0; i < str.length; i++) {
                            int key = Integer.valueOf(str[i]);
                            SelectListMap.remove(key);
                        }
                        // If every candidate was already done, the stored chapter record is
                        // cleared and the full copy is used again, so a finished chapter starts
                        // over instead of loading nothing.
                        if (SelectListMap.size() == 0) {
                            DemoApplication.getInstance().SaveDidChaptId(filter.getSubid(), null);
                            SelectListMap = mAp;
                        }
                    }
                }
            } else {
                // Here the filter info's didQuestionIds are removed from the candidates, and the
                // chapter record stored in the application is left untouched.
                for (int i = 0; i < filter.getInforprobm().getDidQuestionIds().length; i++) {
                    int key = filter.getInforprobm().getDidQuestionIds()[i];
                    SelectListMap.remove(key);
                }
            }
            // Orders the candidates with a MapValueSorting comparator built over the same map;
            // this TreeMap order, not the source map's order, decides which ids are taken.
            Map map3 = new TreeMap<>(new MapValueSorting(SelectListMap));

            map3.putAll(SelectListMap);

            Iterator iteratorRemove = map3.entrySet().iterator();
            while (iteratorRemove.hasNext()) {
                Map.Entry entry = (Map.Entry) iteratorRemove.next();
                // Appends each key with a trailing comma and stops once the count reaches
                // zuotinum. Java's split drops the trailing empty piece, so with zuotinum 2 and
                // keys 7, 9, 12 the string becomes "7,", then "7,9,", which splits into two parts
                // and ends the loop. If zuotinum is 0 or larger than the number of keys, the count
                // never matches and every key is taken.
                questionstr += entry.getKey() + ",";
                if (questionstr.split(",").length == zuotinum) {
                    break;
                }
            }
        }
        pMap = new HashMap<String, String>();
        pMap.put("questionIds", questionstr);
        // The dialog is shown only when a request is actually sent; resultCallback is responsible
        // for dismissing it.
        if (CustomUtils.isNetWorkConnected(this) && !questionstr.equals("")) {
            iproblem.ProblemMethods(Config.EduGetQuestionMeth, pMap, resultCallback);
            spdialog.show();
        }
    }

    /**
     * Handles the question fetch. A network error, an empty body, a status other than 1 or an
     * empty parsed list each shows a load-failure message and finishes the activity; only a
     * non-empty list goes on to build the pages. The progress dialog is dismissed on every path.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            BUG.ShowMessage(ZgroupsActivity.this, "亲>_<,加载失败！", 0);
            if (spdialog != null && spdialog.isShowing()) {
                spdialog.dismiss();
            }
            finish();
        }

        @Override
        public void onResponse(String arg0) {
            if (arg0 != null && !arg0.equals("")) {
                if (CustomUtils.ReJsonStr(arg0) == 1) {
                    iproblemList = iproblem.ListQuestionLibDate(arg0, true);
                    if (iproblemList != null && iproblemList.size() != 0) {
                        createViewPagerFragments();
                    } else {
                        BUG.ShowMessage(ZgroupsActivity.this, "亲>_<,加载失败！", 0);
                        finish();
                    }
                } else {
                    BUG.ShowMessage(ZgroupsActivity.this, "亲>_<,加载失败！", 0);
                    finish();
                }
            } else {
                BUG.ShowMessage(ZgroupsActivity.this, "亲>_<,加载失败！", 0);
                finish();
            }
            if (spdialog != null) {
                if (spdialog.isShowing()) {
                    spdialog.dismiss();
                }
            }
        }
    };
    /**
     * mPosition and mAsTemp are static, so every instance of this activity shares them; onDestroy
     * resets both to 0.
     */
    public static int mPosition;
    public static int mAsTemp = 0;
    /**
     * Collects one type label per page, in the same order as the pages.
     */
    StringBuffer questionType = new StringBuffer(); // 试题类型（单选、多选、简答、判断）

    /**
     * Resets the application's "SaveProblem" store, then builds one fragment per typed question,
     * labelled with its position, such as "3/10" for the third of ten. Type ids 1, 2, 3 and 5 get
     * the single, multiple, judge and answer fragments, and type 4 reuses the multiple-choice
     * fragment. Questions with a null or any other type id get no page. Questions found in
     * wrquList get collection state 1 before their fragment is created, so the first
     * onPageSelected already shows them as collected.
     */
    private void createViewPagerFragments() {
        DemoApplication.getInstance().Clearn("SaveProblem");
        for (int i = 0; i < iproblemList.size(); i++) {
            if (wrquList != null) {
                for (int t = 0; t < wrquList.size(); t++) {
                    if (iproblemList.get(i).getId().equals(wrquList.get(t).getQuestionLibId())) {
                        iproblemList.get(i).setCollectionState(1);
                    }
                }
            }
            String cont = (i + 1) + "/" + iproblemList.size();
            if (iproblemList.get(i).getQuestionType() == null) {
                continue;
            }
            int questionTypeId = iproblemList.get(i).getQuestionType().getId();

            if (questionTypeId == 1) {
                // 单选题
                QuestionZtiSingleFragment tif = QuestionZtiSingleFragment.newInstance(
                        iproblemList.get(i), null, false, cont);
                mViewPagerFragments.add(tif);
                questionType.append(getString(R.string.main_radio));

            } else if (questionTypeId == 2) {
                // 多选题
                questionType.append(getString(R.string.main_multiple_choices));
                QuestionZtiMultipleFragment tif = QuestionZtiMultipleFragment.newInstance(
                        iproblemList.get(i), null, false, cont);
                mViewPagerFragments.add(tif);
            } else if (questionTypeId == 3) {
                // 判断题
                QuestionZtiJudgeFragment tif = QuestionZtiJudgeFragment.newInstance(
                        iproblemList.get(i), null, false, cont);
                mViewPagerFragments.add(tif);
                questionType.append(getString(R.string.main_judgment));
            } else if (questionTypeId == 4) {
                // 不定项
                QuestionZtiMultipleFragment tif = QuestionZtiMultipleFragment.newInstance(
                        iproblemList.get(i), null, false, cont);
                mViewPagerFragments.add(tif);
                questionType.append(getString(R.string.main_uncertainty));
            } else if (questionTypeId == 5) {
                // 简答题
                ++anwerQuestionCount;
                questionType.append(getString(R.string.main_short_answer));
                QuestionZtiAnswerFragment tif = QuestionZtiAnswerFragment.newInstance(iproblemList.get(i),
                        null, false, cont);
                mViewPagerFragments.add(tif);

            }
        }
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), zuo_vPager,
                mViewPagerFragments);
        zuo_vPager.setOnPageChangeListener(onPageChangeListener);
        // Called by hand because setCurrentItem(0) on a pager already at item 0 does not fire the
        // listener; without this call the first page would keep the default collection look and
        // analysis state.
        onPageChangeListener.onPageSelected(0);
        zuo_vPager.setCurrentItem(0);
    }

    /**
     * Keeps the collection button and the analysis view in step with the shown page. It first
     * resets the button to the not-collected look, then switches it to collected when the
     * question's state equals 1. It then refreshes that page's fragment with the current isSelect
     * and shows a toast when the page is the last one.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int i) {
            /** 改变UI */
            zuo_colltxt.setText(ZgroupsActivity.this.getString(R.string.collection_add));
            zuo_collection.setBackgroundResource(R.drawable.question_content_collection_normal);
            if (iproblemList == null && iproblemList.size() == 0) {

            } else {
                if (iproblemList.get(i).getCollectionState() != null && iproblemList
                        .get(i).getCollectionState().equals(1)) {
                    zuo_collection.setBackgroundResource(R.drawable.question_content_collection_blue);
                    zuo_colltxt.setText(ZgroupsActivity.this.getString(R.string.collection_cancel));
                }

                LookerTest(i);
                if (i + 1 == iproblemList.size()) {
                    BUG.showToast(ZgroupsActivity.this, ZgroupsActivity.this
                            .getString(R.string.mian_last_question));
                }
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
    protected void onDestroy() {
        // Resets the shared static counters so the next session does not inherit them.
        mPosition = 0;
        mAsTemp = 0;
        // Clears the static pager only if it still belongs to this activity, so a newer instance
        // that already stored its own pager keeps it.
        if (zuo_vPager != null && zuo_vPager.getContext() == this) {
            zuo_vPager = null;
        }
        super.onDestroy();
    }

    /**
     * Becomes true once the user returns from the result screen; the answer sheet receives it when
     * it is created or refreshed.
     */
    private boolean isReturn = false;

    /**
     * Overrides without calling super, so the framework saves no view or fragment state for this
     * activity.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Uploads the answers saved in the application object. If either that list or the question
     * list is null, it returns RESULT_OK and finishes; an empty answer list just finishes. With
     * answers and a connection it sends the paper; without a connection it shows a submit-error
     * toast. The server status then decides the next step: 1 opens the result screen, 1001 logs in
     * again and reruns this method, and any other status offers a retry.
     */
    public void PostPapers() {
        List<SaveProblem> setProblemList = DemoApplication.getInstance().getsetProblem();
        if (setProblemList != null && iproblemList != null) {
            spdialog = new SpotsDialog(this,
                    this.getString(R.string.evaluation_result));
            if (setProblemList.size() > 0) {
                spdialog.show();
                if (CustomUtils.isNetWorkConnected(this)) {
                    // Elapsed time is sent as whole seconds since onCreate, e.g. 125,400 ms
                    // becomes "125"; the subcourse and chapter ids fall back to 0 when the filter
                    // chain is null.
                    CustomUtils.SavaUserPapger(this, 1,
                            filter != null && filter.getInforprobm() != null && filter.getInforprobm().getSubcourseId() != null ? filter.getInforprobm().getSubcourseId().intValue() : 0,
                            filter == null || filter.getSubid() == null ? 0 : filter.getSubid().intValue(),
                            0,
                            questionstr,
                            ((System.currentTimeMillis() - isTimeOut) / 1000) + "", true,
                            setProblemList,
                            anwerQuestionCount,
                            new OkHttpClientManager.ResultCallback<String>() {

                                @Override
                                public void onError(Request arg0, Exception arg1) {
                                    spdialog.dismiss();
                                    // 重新提交或者放弃
                                    SubmitAgain();
                                    BUG.showToast(ZgroupsActivity.this, ZgroupsActivity.this.getString(R.string.submit_papers_error_ager));
                                }

                                @Override
                                public void onResponse(String arg0) {
                                    spdialog.dismiss();
                                    if (arg0 != null
                                            && !arg0.equals("")) {
                                        int state = CustomUtils.ReJsonStr(arg0);
                                        if (state == 1) {
                                            // Posts refresh events on the default EventBus, then
                                            // opens the result screen with request code 6;
                                            // onActivityResult turns this screen into review mode
                                            // when that screen returns with code 0.
                                            EventBus.getDefault().post(new MessageEvent("REFRESH_CHART", null));
                                            EventBus.getDefault().post(new MessageEvent("REFRESH_QUESTION_BANK"));
                                            // 跳转结果页
                                            startActivityForResult(
                                                    new Intent(ZgroupsActivity.this,
                                                            PersonalIntelligenteActivity.class)
                                                            .putExtra("SubId", filter != null && filter.getInforprobm() != null ? filter
                                                                    .getInforprobm()
                                                                    .getSubcourseId() : null)
                                                            .putExtra("Message", arg0)
                                                            .putExtra(
                                                                    "idCourse",
                                                                    idCourse)
                                                            .putExtra("type", type)
                                                            .putExtra("Charperid",
                                                                    filter != null ? filter.getSubid() : null),
                                                    6);
                                        } else if (state == 1001) {
                                            // 重新登录后再提交
                                            CustomUtils.userLogin(ZgroupsActivity.this, new OnRefreshView() {

                                                @Override
                                                public void RefreshView() {
                                                    // Restarts the upload after login, so the saved
                                                    // answers are read again before sending.
                                                    PostPapers();

                                                }
                                            });
                                        } else {
                                            spdialog.dismiss();
                                            SubmitAgain();
                                        }
                                    } else {
                                        // An empty response body leaves the user on this screen
                                        // with only a toast.
                                        BUG.showToast(ZgroupsActivity.this, ZgroupsActivity.this.getString(R.string.submit_papers_error));
                                    }
                                    if (spdialog.isShowing()) {
                                        spdialog.dismiss();
                                    }
                                }
                            });
                } else {
                    BUG.showToast(this, this.getString(R.string.submit_papers_error));
                }
            } else {
                finish();
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Offers retry or give up after a failed upload, unless the activity is already finishing.
     * Give up closes the activity, and the finish-job button calls PostPapers again. The first
     * listener goes with the cancel label and the second with the confirm label, the same argument
     * order PostTexstPapers uses.
     */
    private void SubmitAgain() {
        if (!isFinishing()) {
            CustomUtils.EduAlertDialog(this,
                    this.getString(R.string.main_finish_job_again),
                    this.getString(R.string.main_give_up),
                    this.getString(R.string.main_finish_job),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog arg0) {
                            arg0.dismiss();
                            finish();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            PostPapers();
                        }
                    }).show();
        }
    }

    /**
     * 交卷
     */
    public void PostTexstPapers() {
        // Compares the question count with the number of saved answers to choose the dialog. With
        // ten questions and seven answers, r is 3, so the title shows 3 in orange; the cancel-side
        // button submits and the confirm-side one keeps the user working. With no answers, the
        // cancel-side button leaves with RESULT_OK and nothing is sent. When every question is
        // answered, only the confirm-side button submits. If more answers are saved than there are
        // questions, the dialog gets empty titles and null listeners.
        String title;
        //根据已做题数显示提醒交卷的Dialog，如没有做题则提示用户继续做题，反之则提示用户是否交卷
        int zcount = iproblemList != null ? iproblemList.size() : 0;
        int setProblemSize = 0;
        spromlistAs = DemoApplication.getInstance().getsetProblem();
        if (spromlistAs != null) {
            setProblemSize = spromlistAs.size();
        }
        SweetAlertDialog.OnSweetClickListener sure;
        SweetAlertDialog.OnSweetClickListener cancel;
        String sureTitle;
        String cancelTitle = "";
        if (setProblemSize == 0) {
            title = "您一道题都没有做哦！相信自己！";
            cancelTitle = "下次再说";
            sureTitle = "继续做题";
            cancel = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            };
            sure = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            };
        } else {
            int r = zcount - setProblemSize;
            if (r > 0) {
                cancelTitle = getString(R.string.mian_finish_job);
                sureTitle = "继续做题";
                title = "您还有<font color=\"#f2a501\">" + r
                        + "</font>题没做，是否交卷?";
                cancel = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        PostPapers();
                    }
                };
                sure = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                };
            } else if (r == 0) {
                title = getString(R.string.mian_commit_Papers);
                sureTitle = getString(R.string.mian_finish_job);
                cancel = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                };
                sure = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        PostPapers();
                    }
                };
            } else {
                title = "";
                cancelTitle = "";
                sureTitle = "";
                cancel = null;
                sure = null;
            }
        }
        CustomUtils.EduAlertDialog(this, title, cancelTitle, sureTitle, cancel, sure).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0, which equals RESULT_CANCELED, from request 6 puts the screen into review
        // mode. The analysis and submit buttons go away, back now finishes directly, analysis is
        // forced on and the current page is refreshed. isReturn is set so the next answer-sheet
        // opening gets review data. Any other request or result closes this activity.
        if (requestCode == 6 && resultCode == 0) {
            zuo_parsing.setVisibility(View.INVISIBLE);
            // Hiding the submit button also stops onKeyDown from turning the back key into a
            // submit prompt.
            zuo_test.setVisibility(View.GONE);
            zuoti_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // 解析
            isSelect = true;

            pagerid =  zuo_vPager.getCurrentItem();
            LookerTest(pagerid);
            isReturn = true;
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 转换UI
     */
    public void LookerTest(int i) {
        // Pushes the isSelect flag to the fragment at index i; an index past the end is ignored.
        // The fragment is matched by its exact simple class name, so a subclass under another name
        // would not be refreshed.
        if (mViewPagerFragments != null
                && mViewPagerFragments.size() > i) {
            if (mViewPagerFragments.get(i) != null) {
                if (mViewPagerFragments.get(i).getClass().getSimpleName()
                        .equals("QuestionZtiSingleFragment")) {
                    QuestionZtiSingleFragment qform = (QuestionZtiSingleFragment) mViewPagerFragments
                            .get(i);
                    qform.RefreshView(isSelect);
                } else if (mViewPagerFragments.get(i).getClass().getSimpleName()
                        .equals("QuestionZtiMultipleFragment")) {
                    QuestionZtiMultipleFragment qform = (QuestionZtiMultipleFragment) mViewPagerFragments
                            .get(i);
                    qform.RefreshView(isSelect);

                } else if (mViewPagerFragments.get(i).getClass().getSimpleName()
                        .equals("QuestionZtiAnswerFragment")) {
                    QuestionZtiAnswerFragment qform = (QuestionZtiAnswerFragment) mViewPagerFragments
                            .get(i);
                    qform.RefreshView(isSelect);

                } else if (mViewPagerFragments.get(i).getClass().getSimpleName()
                        .equals("QuestionZtiJudgeFragment")) {
                    QuestionZtiJudgeFragment qform = (QuestionZtiJudgeFragment) mViewPagerFragments
                            .get(i);
                    qform.RefreshView(isSelect);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the submit button is visible, back-key down opens the submit confirmation and
        // consumes the event; in review mode the key falls through to the default behaviour.
        if (zuo_test.getVisibility() == View.VISIBLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                PostTexstPapers();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the page start for JAnalytics under the class's canonical name; onPause ends the
        // same page, so the two calls stay paired.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }
}
