/*
 * Shows a course's chapter practice page. It reads the course from the fragment arguments and
 * shows or hides the paper-type buttons from that course's paper info. On the first visible load
 * it takes the chapters from the course and asks the server for the user's progress per chapter,
 * then builds one row per chapter with a done count and a progress bar. Tapping a row checks login
 * and a one-time share requirement, then hands the row's Filter and the whole filter list to the
 * parent QuestionBankFragment. The top buttons open other practice screens or request today's
 * daily practice, and chapters reload on retry, on any activity result and on a refresh event.
 */
package com.evvinix.lorvivo.activity.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.TouchAmin;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.dialog.SharePop;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.AppDailyPractice;
import com.evvinix.lorvivo.entity.question.AppDailyPracticeSet;
import com.evvinix.lorvivo.entity.question.Filter;
import com.evvinix.lorvivo.entity.question.ProblemInfoLocalBean;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 章节练习Fragment
 */

@SuppressLint("HandlerLeak")
public class QuestionBankChildFragment extends RxLazyFragment {
    @BindString(R.string.all_loading)
    String all_loading;
    @BindView(R.id.question_past_years)
    TextView question_past_years;
    @BindView(R.id.question_test_before)
    TextView question_test_before;
    @BindView(R.id.question_simulation)
    TextView question_simulation;
    @BindView(R.id.question_everyday)
    TextView question_everyday;
    @BindView(R.id.question_history)
    TextView question_history;
    @BindView(R.id.question_wrong)
    TextView question_wrong;
    @BindView(R.id.question_collection)
    TextView question_collection;
    @BindView(R.id.cha_listview)
    LinearLayout cha_listview;
    @BindView(R.id.load_view)
    View load_view;
    @BindView(R.id.tv_chapter_no_data)
    TextView tvChapterNoData;
    /**
     * Chapters of idCourse, set by getChapter and read later by the progress request's callback.
     */
    List<Course> chapterList;
    IProblem iproblem = new ProblemImpl();
    /**
     * Daily-practice list from the last request; getTestOneDay clears it first so a failed reply
     * cannot reuse an older list.
     */
    List<AppDailyPractice> dPractslist;
    List<WrongOrColltion> wrongOrCollection;
    /**
     * One Filter per rendered chapter row, rebuilt by each loadChapterView; shared with the parent
     * fragment and passed to the daily practice screen.
     */
    List<Filter> filters;
    /**
     * Read once when the fragment is created; while it is null every top button does nothing after
     * the login check.
     */
    Course deftCourse = DemoApplication.getInstance().getDeftCourse();
    /**
     * Progress records from the server; only replaced on a status-1 reply, so a failed reply
     * leaves the previous list in place.
     */
    List<ProblemInfoLocalBean> problemInfoLocalBeanList;
    LoadingHelper lohelper;
    ICourse icCourse = new CourseImpl();
    /**
     * These five flags become true when any chapter holds a question of type 1 to 5 and are never
     * set back to false here.
     */
    boolean isdan = false;
    boolean isduo = false;
    boolean ispan = false;
    boolean isbu = false;
    boolean isjian = false;
    /**
     * Chapter id to number of done question ids, kept in chapter order and rebuilt on each render.
     */
    Map<Integer, Integer> paperMap;
    private SharePop sharePop;
    private SpotsDialog spdialog;
    private Course idCourse;
    private PopGg popGg;
    /**
     * Makes lazyLoad fetch only once; later reloads come from retry, onActivityResult or the
     * refresh event.
     */
    private boolean isFirstLoad = true;

    /**
     * The course is stored as a Serializable under "idCourse", the same key finishCreateView reads
     * back.
     */
    public static QuestionBankChildFragment newInstance(Course idCourse) {
        QuestionBankChildFragment questionBankChildFragment = new QuestionBankChildFragment();
        Bundle args = new Bundle();
        args.putSerializable("idCourse", idCourse);
        questionBankChildFragment.setArguments(args);
        return questionBankChildFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lorvivo_questionbank;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initView dereferences this course at once, so the argument must be present.
        idCourse = (Course) getArguments().getSerializable("idCourse");
        // initView must run first so the buttons exist; initData creates lohelper, which
        // getChapter needs.
        initView();
        initData();
    }

    @Override
    protected void lazyLoad() {
        // isVisible and isFirstLoad must both hold, so a hidden page does not load until it is
        // shown.
        if (isVisible && isFirstLoad) {
            getChapter();
            isFirstLoad = false;
        }
    }

    private void initView() {
        // Each paper type shows its button only when its flag equals 1; any other value hides it.
        question_simulation.setVisibility(idCourse.getPaperInfo().getType1() == 1 ? View.VISIBLE : View.GONE);
        question_past_years.setVisibility(idCourse.getPaperInfo().getType4() == 1 ? View.VISIBLE : View.GONE);
        question_test_before.setVisibility(idCourse.getPaperInfo().getType3() == 1 ? View.VISIBLE : View.GONE);
        question_simulation.setOnTouchListener(new TouchAmin());
        question_everyday.setOnTouchListener(new TouchAmin());
        question_history.setOnTouchListener(new TouchAmin());
        question_wrong.setOnTouchListener(new TouchAmin());
        question_collection.setOnTouchListener(new TouchAmin());
        question_test_before.setOnTouchListener(new TouchAmin());
        question_past_years.setOnTouchListener(new TouchAmin());
    }

    private void initData() {
        // The guard prevents a second registration if the view is built again, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        popGg = new PopGg(getActivity(), 0);
        sharePop = new SharePop(getActivity());
        sharePop.setType(1);
        lohelper = new LoadingHelper(getActivity(), load_view);
        // Retry reruns the whole load: chapters first, then progress.
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                getChapter();
            }
        });
    }

    /**
     * Chapters come from the course object, not the network; only progress is fetched. With no
     * course the error view is shown and nothing is requested.
     */
    public void getChapter() {
        if (idCourse != null) {
            lohelper.showLoading();
            chapterList = idCourse.getChapters();
            getQuestionInfo();
        } else {
            lohelper.showError("");
        }
    }

    public void getQuestionInfo() {
        if (idCourse != null) {
            Map<String, String> params = new HashMap<>();
            params.put("subcourseId", idCourse.getId() + "");
            // doTypeId is always sent as 1 for this request.
            params.put("doTypeId", 1 + "");
            // When offline, the error view is shown at once and no request is made.
            if (CustomUtils.isNetWorkConnected(getActivity())) {
                //获取我的题库数据
                icCourse.CourseMethods(Config.EduGetUserSummryMeth, params, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        lohelper.showError("");
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty reply or a status other than 1 skips parsing, but the chapters
                        // are still rendered below with whatever progress list is held.
                        if (response != null && !response.equals("")) {
                            if (CustomUtils.ReJsonStr(response) == 1) {
                                response = CustomUtils.ReJsonListstr(response, "chapters");
                                problemInfoLocalBeanList = icCourse.InforproblemDate(response, false);
                                if (problemInfoLocalBeanList != null) {
                                    // The parsed list is reversed in place; matching below is by
                                    // id, so the order only affects which record is found first.
                                    Collections.reverse(problemInfoLocalBeanList);
                                }
                            }
                        }
                        // Called even on a failed reply, so chapters still appear with zero
                        // progress.
                        loadChapterView(chapterList, problemInfoLocalBeanList);
                        lohelper.HideLoading(View.GONE);
                    }
                });
            } else {
                lohelper.showError("");
            }
        }
    }

    /**
     * 加载章节内容
     *
     * @param corals 大标题
     * @param list   小标题数据
     */
    public void loadChapterView(List<Course> corals, List<ProblemInfoLocalBean> list) {
        // A null chapter list returns before filters and paperMap are reset, so the previous ones
        // stay.
        if (null == corals) {
            return;
        }
        filters = new ArrayList<>();
        paperMap = new LinkedHashMap<>();
        // If the list is empty, the no-data text replaces the list, but only when both views are
        // bound.
        if (cha_listview == null || corals == null || corals.isEmpty()) {
            if (tvChapterNoData != null && cha_listview != null) {
                tvChapterNoData.setVisibility(View.VISIBLE);
                cha_listview.setVisibility(View.GONE);
            }
            return;
        }
        cha_listview.setVisibility(View.VISIBLE);
        // Clears old rows so a reload does not add the chapters a second time.
        cha_listview.removeAllViews();
        for (int i = 0; i < corals.size(); i++) {
            View view_sub = getLayoutInflater().inflate(R.layout.chapter_list_item_sub, null);
            TextView title_sub = (TextView) view_sub.findViewById(R.id.zuoti_name);
            TextView state_sub = (TextView) view_sub.findViewById(R.id.zuoti_context);
            TextView ztstate_sub = (TextView) view_sub.findViewById(R.id.zuoti_ztstate);
            ProgressBar  progressBar = (ProgressBar)view_sub.findViewById(R.id.chater_item_progressBar);
            // Each entry is a pair of question id and question type.
            Integer[][] qstypes = corals.get(i).getQuestionIdTypes();
            Filter filter = new Filter();
            Map<Integer, Integer> map1 = new LinkedHashMap<>();
            Map<Integer, Integer> map2 = new LinkedHashMap<>();
            Map<Integer, Integer> map3 = new LinkedHashMap<>();
            Map<Integer, Integer> map4 = new LinkedHashMap<>();
            Map<Integer, Integer> map5 = new LinkedHashMap<>();
            // A chapter without type data gets no row and no Filter, so filters may hold fewer
            // entries than corals.
            if (null == qstypes) {
                continue;
            }
            // With an empty array the row keeps its layout texts and the Filter gets no maps or
            // counts.
            if (qstypes.length != 0) {
                for (int j = 0; j < qstypes.length; j++) {

                    // For example, {{101,1},{102,3}} gives map1 {101=1} and map3 {102=3}, a size
                    // of 2 and the text "0 / 2". Types outside 1 to 5 count toward the size but go
                    // into no map.
                    int qid = qstypes[j][0];
                    int type = qstypes[j][1];
                    if (type == 1) {
                        isdan = true;
                        map1.put(qid, type);
                    } else if (type == 2) {
                        isduo = true;
                        map2.put(qid, type);
                    } else if (type == 3) {
                        ispan = true;
                        map3.put(qid, type);
                    } else if (type == 4) {
                        map4.put(qid, type);
                        isbu = true;
                    } else if (type == 5) {
                        map5.put(qid, type);
                        isjian = true;
                    }
                }
                filter.setTidanMap(map1);
                filter.setTiduoMap(map2);
                filter.setTipanMap(map3);
                filter.setTibuMap(map4);
                filter.setTijianeMap(map5);
                filter.setQuesIdTypessize(qstypes.length);
                filter.setSubid(corals.get(i).getId());
                state_sub.setText(0 + " / " + qstypes.length);
                progressBar.setProgress(0);
                // The progress bar keeps its value within 0 to max, so a later done count above
                // the total shows as full.
                progressBar.setMax(qstypes.length);
            }
            if (list != null) {
                for (ProblemInfoLocalBean problemInfoLocalBean : list) {
                    // Only the first record whose id matches the chapter is used, because of the
                    // break below.
                    if (problemInfoLocalBean.getId().equals(corals.get(i).getId())) {
                        problemInfoLocalBean.setSubcourseId(idCourse.getId());
                        filter.setInforprobm(problemInfoLocalBean);
                        progressBar.setProgress(problemInfoLocalBean.getDidQuestionIds().length);
                        paperMap.put(corals.get(i).getId(), problemInfoLocalBean.getDidQuestionIds().length);
                        // The shown count is capped at the total. For example, 12 done of 10 shows
                        // "10 / 10" and "已完成", 3 of 10 shows "3 / 10" with an empty status, and 0
                        // done leaves the status as it was.
                        state_sub.setText((problemInfoLocalBean.getDidQuestionIds().length > qstypes.length ? qstypes.length : problemInfoLocalBean.getDidQuestionIds().length) + " / " + qstypes.length);
                        if (problemInfoLocalBean.getDidQuestionIds().length >= qstypes.length) {
                            ztstate_sub.setText("已完成");
                        } else if (problemInfoLocalBean.getDidQuestionIds().length < qstypes.length && problemInfoLocalBean.getDidQuestionIds().length != 0) {
                            ztstate_sub.setText("");
                        }
                        break;
                    }
                }
            }
            // A chapter with no record gets an empty record for this course, so the parent always
            // receives a non-null info object.
            if (filter.getInforprobm() == null) {
                filter.setInforprobm(new ProblemInfoLocalBean(idCourse.getId()));
            }
            filters.add(filter);
            title_sub.setText(corals.get(i).getName());
            // The listener captures this row's own filter and the shared filters list as they
            // stand when clicked.
            view_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in account only a toast is shown.
                    if (null == DemoApplication.getInstance().getAccount()) {
                        CustomUtils.Toastpop(getActivity(), getString(R.string.person_back));
                        return;
                    } else {
                        String config = DemoApplication.getInstance().getAccount().getOrderDetails().getConfig();
                        boolean isFirstDoQuestion = SPUtils.getInstance().getBoolean(Config.IS_FIRST_DO_QUESTION, true);
                        // The share prompt appears while the first-time flag is unset (it defaults
                        // to true) and the order config is empty or lacks the course id as a
                        // substring. Passing this check lets the click go on to the parent.
                        if (isFirstDoQuestion && (config == null || config.isEmpty() || !config.contains(String.valueOf(idCourse.getId())))) {
                            CustomUtils.EduAlertDialog(getActivity(), "做题前需要先分享哦", "请分享后再做练习",
                                    "暂不", "分享", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    }, new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // The share popup is anchored under the history
                                            // button, then the alert closes.
                                            sharePop.showAsDropDown(question_history, null, null, null);
                                            sweetAlertDialog.dismiss();
                                        }
                                    }).show();
                            return;
                        }
                    }
                    // Nothing happens unless the parent is a QuestionBankFragment. clickTestis
                    // gets the tapped view and its filter before initChapterPop gets every filter.
                    if (getParentFragment() != null && getParentFragment() instanceof QuestionBankFragment) {
                        QuestionBankFragment questionBankFragment = (QuestionBankFragment) getParentFragment();
                        questionBankFragment.clickTestis(v, filter);
                        questionBankFragment.initChapterPop(filters, idCourse);
                    }
                }
            });
            cha_listview.addView(view_sub);
        }
    }

    /**
     * Every button first requires a logged-in account, then a non-null deftCourse.
     */
    @OnClick({R.id.question_past_years, R.id.question_test_before, R.id.question_simulation,
            R.id.question_history, R.id.question_everyday, R.id.question_wrong,
            R.id.question_collection})
    void Clicked(View v) {
        if (null == DemoApplication.getInstance().getAccount()) {
            CustomUtils.Toastpop(getActivity(), getString(R.string.person_back));
            return;
        }
        switch (v.getId()) {
            //模拟试题
            case R.id.question_simulation:
                if (null != deftCourse) {
                    Intent intent = new Intent(getActivity(), QuestionTestPagerActivity.class);
                    intent.putExtra("chaCourse", deftCourse);
                    intent.putExtra("idCourse", idCourse);
                    startActivity(intent);
                }
                break;

            //每日一练
            case R.id.question_everyday:
                if (null != deftCourse) {
                    getTestOneDay();
                }
                break;

            //练习记录
            case R.id.question_history:
                if (null != deftCourse) {
                    Intent intent2 = new Intent(getActivity(), QuestionRecordActivity.class);
                    intent2.putExtra("SubId", idCourse.getId());
                    // Dotypeid is sent as 3 for this record screen.
                    intent2.putExtra("Dotypeid", 3);
                    //章节练习记录
                    intent2.putExtra("chaCourse", deftCourse);
                    startActivity(intent2);
                }
                break;

            //错题
            case R.id.question_wrong:
                if (null != deftCourse) {
                    Intent intentwrong = new Intent(getActivity(), QuestionCollectionOrDelActivity.class);
                    intentwrong.putExtra("CourseId", idCourse.getId());
                    intentwrong.putExtra("chaCourse", deftCourse);
                    // The same activity serves wrong questions and the collection; Litype 2 here
                    // and 0 for the collection picks the list.
                    intentwrong.putExtra("Litype", 2);
                    startActivity(intentwrong);
                }
                break;

            //收藏夹
            case R.id.question_collection:
                if (null != deftCourse) {
                    Intent intentco = new Intent(getActivity(), QuestionCollectionOrDelActivity.class);
                    intentco.putExtra("CourseId", idCourse.getId());
                    intentco.putExtra("chaCourse", deftCourse);
                    intentco.putExtra("Litype", 0);
                    startActivity(intentco);
                }
                break;

            //历年真题
            case R.id.question_past_years:
                if (null != deftCourse) {
                    Intent intent = new Intent(getActivity(), QuestionTestPagerActivity.class);
                    intent.putExtra("chaCourse", deftCourse);
                    intent.putExtra("idCourse", idCourse);
                    intent.putExtra("materiaProper", 2);
                    startActivity(intent);
                }
                break;

            //考前押题
            case R.id.question_test_before:
                if (null != deftCourse) {
                    Intent intent = new Intent(getActivity(), QuestionTestPagerActivity.class);
                    intent.putExtra("chaCourse", deftCourse);
                    intent.putExtra("idCourse", idCourse);
                    intent.putExtra("materiaProper", 3);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获得每日一练
     */
    public void getTestOneDay() {
        // The spinner is shown before the network check, so the offline path must dismiss it.
        spdialog = new SpotsDialog(getActivity(), getString(R.string.course_loading));
        spdialog.show();
        Map<String, String> params = new HashMap<>();
        dPractslist = null;
        // The request uses deftCourse's id, while the reply is matched against idCourse below.
        params.put("courseId", deftCourse.getId() + "");
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            //获得每日一练
            iproblem.ProblemMethods(Config.EduDayList, params, resultCallback);
        } else {
            spdialog.dismiss();
            BUG.showToast("无网络链接");
        }
    }

    /**
     * One shared callback handles every daily-practice request.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // A failed request also puts the chapter area into its error view through lohelper.
            spdialog.dismiss();
            //请求异常后的UI处理
            lohelper.showError("");
        }

        @Override
        public void onResponse(String response) {
            spdialog.dismiss();
            // The spinner is dismissed first, then a detached fragment stops before it uses
            // getActivity or startActivity.
            if (!isAdded()) {
                return;
            }
            AppDailyPractice appDailyPractice = null;
            if (response != null && !response.equals("")) {
                // A status other than 1 shows a toast; dPractslist then stays null, so the null
                // branch below shows the toast a second time.
                if (CustomUtils.ReJsonStr(response) == 1) {
                    dPractslist = iproblem.AppDayslist(response, true);
                } else {
                    BUG.showToast("暂无试题！");
                }

                if (dPractslist != null) {
                    for (AppDailyPractice dPractice : dPractslist) {
                        if (dPractice != null) {
                            AppDailyPracticeSet moudelselt = dPractice.getAppDailyPracticeSet();
                            if (moudelselt != null) {
                                // The subcourse ids are compared as int values. The loop does not
                                // break, so the last matching practice wins.
                                if (moudelselt.getSubcourseId() != null && moudelselt.getSubcourseId().intValue() == idCourse.getId().intValue()) {
                                    appDailyPractice = dPractice;
                                }
                            }
                        }
                    }
                    if (null != appDailyPractice) {
                        // Passes the question set, subcourse id and practice id, along with
                        // wrongOrCollection and the chapter filters as Serializable extras.
                        startActivity(new Intent(getActivity(), QuestionChallordayZproblemAct.class)
                                .putExtra("Questionstr", appDailyPractice.getAppDailyPracticeSet().getQuestionIdSet())
                                .putExtra("SubcourseId", appDailyPractice.getAppDailyPracticeSet().getSubcourseId())
                                .putExtra("DayId", appDailyPractice.getAppDailyPracticeSet().getId())
                                .putExtra("wrongCollection", (Serializable) wrongOrCollection)
                                .putExtra("filter", (Serializable) filters)
                        );
                    } else {
                        BUG.showToast("暂无试题！");
                    }
                } else {
                    BUG.showToast("暂无试题！");
                }
            } else {
                BUG.showToast("暂无试题！");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the share SDK so a share started here can finish. Then
        // chapters reload for any request code, refreshing progress after practice.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        getChapter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in initData so the bus stops delivering to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // The refresh runs only while the page is visible and its view is prepared. A hidden page
        // skips it and, with isFirstLoad already false, will not reload on its own when shown.
        if (event.getEventType() != null && "REFRESH_QUESTION_BANK".equals(event.getEventType())) {
            if (isVisible && isPrepared) {
                getChapter();
            }
        }
    }
}
