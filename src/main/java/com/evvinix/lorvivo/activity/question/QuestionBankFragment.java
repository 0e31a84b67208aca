/*
 * Shows a question bank as tabbed pages, one QuestionBankChildFragment per subject course that the
 * server returns for the locally saved profession choice, and opens a course picker when the app
 * has no default course. A second part drives a chapter overlay: clickTestis builds question-type
 * choices for one chapter Filter, changeState counts done questions per subject into paperMap, and
 * a count button sets doNumber. The two overlay action buttons then find how far the chapter was
 * done, ask before redoing a finished one, and StartFor fetches a wrong/collection list before
 * launching ZgroupsActivity or ZproblemActivity with these values as extras. Fields such as txnum,
 * paperStart, doNumber, paperMap and zig carry state between these steps, and changeState reads
 * the adapter that ClickTestis creates.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.problem.ZgroupsActivity;
import com.evvinix.lorvivo.activity.question.problem.ZproblemActivity;
import com.evvinix.lorvivo.adapter.question.ChpterTypeGridAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.dialog.ProfessionChoicePop;
import com.evvinix.lorvivo.entity.course.AllCourseQuestionRsBean;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.Filter;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.evvinix.lorvivo.entity.question.ScreeningState;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.anim.AnimationUtil;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.tablayout.SlidingTabLayout;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 题库
 */
public class QuestionBankFragment extends RxLazyFragment {

    //上面的TabLayout
    @BindView(R.id.tl_all_question_bank)
    SlidingTabLayout tlQuestionBank;
    @BindView(R.id.index_top)
    LinearLayout llTop;
    @BindView(R.id.question_all_list_viewPager)
    ViewPager vpQuestionBank;
    @BindView(R.id.question_child_guide)
    RelativeLayout rlGuide;

    @BindView(R.id.iv_fg_share)
    ImageView ivShare;


    /**
     * Parallel lists: the title at index i belongs to the fragment at index i, and both are
     * cleared and refilled on every successful load.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private LoadingHelper loadingHelper;
    private PopGg popGg;
    private ProfessionChoicePop professionChoicePop;
    /**
     * Id of the application's default course; null sends initData to the course picker instead of
     * the network request.
     */
    private Integer selectLastCourseId;

    private ProfessionSaveLocalBean professionSaveLocalBean;
    private SpotsDialog spotsDialog;
    private CommonPagerAdapter commonPagerAdapter;
    /**
     * Kept so the previous listener can be removed before a new one is attached on reload;
     * otherwise each reload would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public static QuestionBankFragment newInstance() {
        return new QuestionBankFragment();
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Runs on the main thread because refreshData touches views; only "ISlOGIN" reloads, while
     * "UPDATE_LOCATION" and any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getEventType() != null) {
            switch (event.getEventType()) {
                case "ISlOGIN":
                    refreshData();
                    break;
                case "UPDATE_LOCATION":
                    break;

                default:
                    break;
            }
        }

    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_question_bank;
    }

    void init() {
        initView();
        initData();
    }

    /**
     * The add button opens the course picker; the close button and a tap on the overlay background
     * both hide the chapter overlay.
     */
    @OnClick({R.id.chap_pop_close, R.id.chapter_view, R.id.question_child_add_child})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.question_child_add_child:

                showPop();

                break;
            case R.id.chap_pop_close:
            case R.id.chapter_view:


                chapter_view.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public void refreshData() {
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the chapter overlay whenever the fragment pauses, so it is closed on return; the
        // null check guards an unbound view.
        if (null != chapter_view)
            chapter_view.setVisibility(View.GONE);
    }

    private void initView() {
        loadingHelper = new LoadingHelper(getActivity(), parentView.findViewById(R.id.load_view));
        // Retry simply repeats the whole initData flow.
        loadingHelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                initData();
            }
        });


        popGg = new PopGg(getActivity(), 1);

        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();

        //选择专业的临时变量
        professionChoicePop = new ProfessionChoicePop(getActivity(), onProfessionChooseListener);

        // The share icon shows popGg as a dropdown anchored to the icon, with the teacher-contact
        // string as its text.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popGg == null) {
                    popGg = new PopGg(getActivity(), 0);
                }
                popGg.showAsDropDown(v, getString(R.string.main_get_teacher_wechat));
            }
        });


    }

    /**
     * Decides between the picker and the request: with no default course id it hides the loading
     * view and opens the picker, otherwise it goes on to getAllCourseQuestion.
     */
    private void initData() {
        loadingHelper.showLoading();
        selectLastCourseId = DemoApplication.getInstance().getDeftCourse().getId();
        if (selectLastCourseId == null) {
            loadingHelper.HideLoading(View.GONE);
            showPop();
        }else {loadingHelper.showError("===");


            getAllCourseQuestion();
        }
    }

    private void getAllCourseQuestion() {
        // The profession choice lives in the application object; without one the screen shows an
        // empty state, hides the guide and sends no request.
        professionSaveLocalBean = DemoApplication.getInstance().getProfessionChoose();
        if (professionSaveLocalBean == null) {
            loadingHelper.showEmptyData("暂无数据");
            if (null != rlGuide) rlGuide.setVisibility(View.GONE);

            return;
        }
        else {
            if (null != rlGuide) rlGuide.setVisibility(View.VISIBLE);
        }
        // Joins child course ids with '|': ids 3, 7 and 9 give "3|7|9|", and the trailing
        // separator is cut to "3|7|9". With no child courses the string stays empty and is still
        // sent.
        String subCourseIds = "";
        for (Course course : professionSaveLocalBean.getChildCourses()) {
            subCourseIds += course.getId() + "|";
        }
        if (!StringUtils.isEmpty(subCourseIds)) {
            subCourseIds = subCourseIds.substring(0, subCourseIds.length() - 1);
        }

        Map<String, String> params = new HashMap<String, String>();
        if (null != subCourseIds) {
            params.put("subCourseIds", subCourseIds);
        }

        // userId is added only when an account is present, so the same endpoint serves signed-out
        // users.
        if (null != DemoApplication.getInstance().getAccount()) {
            params.put("userId", DemoApplication.getInstance().getAcountId() + "");
        }


        // Without a network connection the error view is shown and no request is made.
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            loadingHelper.showLoading();
            icCourse.CourseMethods(Config.GET_ALL_COURSE_QUESTION_NO_LOGIN, params, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    loadingHelper.showError("");
                    if (null != rlGuide) rlGuide.setVisibility(View.GONE);

                }

                @Override
                public void onResponse(String response) {
                    loadingHelper.HideLoading(View.GONE);
                    try {

                        AllCourseQuestionRsBean rsBean = JsonUtils.deserialize(response, AllCourseQuestionRsBean.class);

                        // A load counts as successful only when S equals "1" and V holds at least
                        // one course; each course becomes one tab.
                        if ("1".equals(rsBean.getS()) && rsBean.getV().size() > 0) {
                            if (null != rlGuide) rlGuide.setVisibility(View.VISIBLE);

                            tabNames.clear();
                            fragments.clear();
                            for (Course course : rsBean.getV()) {
                                addChildFragment(course);
                            }
                            // The child fragment manager makes the pages children of this
                            // fragment, and the tab layout is re-bound to the pager after each new
                            // adapter.
                            commonPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), tabNames, fragments);
                            vpQuestionBank.setAdapter(commonPagerAdapter);
                            tlQuestionBank.setViewPager(vpQuestionBank);
                            if (pageChangeListener != null) {
                                vpQuestionBank.removeOnPageChangeListener(pageChangeListener);
                            }
                            pageChangeListener = new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // The selected index is stored in the static
                                    // Config.CURRENT_MAJOR_POSITION, and the setCurrentItem call
                                    // after attaching restores that tab on every reload.
                                    Config.CURRENT_MAJOR_POSITION = position;
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            };
                            vpQuestionBank.addOnPageChangeListener(pageChangeListener);
                            vpQuestionBank.setCurrentItem(Config.CURRENT_MAJOR_POSITION);


                        } else {
                            loadingHelper.showEmptyData("暂无试题");
                            if (null != rlGuide) rlGuide.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingHelper.showEmptyData("IP请求被限制，切换网络重试");
                        if (null != rlGuide) rlGuide.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            loadingHelper.showError("");
        }

    }

    /**
     * Adds title and fragment together so tabNames and fragments keep the same indexes.
     */
    private void addChildFragment(Course course) {
        tabNames.add(course.getName());
        QuestionBankChildFragment fragment = QuestionBankChildFragment.newInstance(course);
        fragments.add(fragment);
    }


    /**
     * 选择专业弹窗
     */
    private void showPop() {
        // The picker slides in from the top through XPopup.
        new XPopup.Builder(getActivity())
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(getSelectCoursePop())
                .show();
    }

    //选择和处理专业信息
    private ProfessionChoicePop getSelectCoursePop() {
        // A new picker is built on every open, replacing the one created in initView.
        professionChoicePop = new ProfessionChoicePop(getActivity(), onProfessionChooseListener);
        return professionChoicePop;
    }

    //专业选择弹窗监听
    ProfessionChoicePop.OnProfessionChooseListener onProfessionChooseListener = new ProfessionChoicePop.OnProfessionChooseListener() {
        // Announces a profession change with two events; this fragment's own subscriber ignores
        // both, since it reacts only to "ISlOGIN".
        @Override
        public void onProfessionChoose() {
            // 用EventBus通知切换了专业
            EventBus.getDefault().post(new MessageEvent("CUT_COURSE",null));
            EventBus.getDefault().post(new MessageEvent("SELECT_LEARNNING",null));
        }
    };


    @BindView(R.id.cha_gridimg)
    GridView cha_gridimg;
    @BindView(R.id.cha_num100)
    TextView cha_num100;
    @BindView(R.id.cha_num20)
    TextView cha_num20;
    @BindView(R.id.cha_num30)
    TextView cha_num30;
    @BindView(R.id.cha_num50)
    TextView cha_num50;
    @BindView(R.id.chap_pop_exe)
    TextView chap_pop_exe;
    @BindView(R.id.chap_pop_test)
    TextView chap_pop_test;
    @BindView(R.id.chapter_contview)
    View chapter_contview;
    @BindView(R.id.chapter_view)
    View chapter_view;
    /**
     * Course given to initChapterPop; its id goes into the collection-list request and the
     * launched intent.
     */
    Course idCourse;

    /**
     * doNumber comes from the chosen count button, paperStart from paperMap (with -1 meaning redo
     * the chapter), and txnum is the tid of the chosen type, 0 meaning all types.
     */
    int doNumber = 0;// 做题数量
    int paperStart = 0;//当时做到了第几题了
    int txnum = 0;//题型
    TextView tvOldView;
    ChpterTypeGridAdt zig;
    List<ScreeningState> iniImgs;
    /**
     * Maps a subject id to how many of its done questions match the selected question type.
     */
    Map<Integer, Integer> paperMap = new HashMap<>();
    Intent initIntent;
    List<WrongOrColltion> wrongOrCollections;
    ICourse icCourse =new CourseImpl() ;

    @BindColor(R.color.edu_prj_txt)
    public int textColor;
    @BindColor(R.color.white)
    public int whiteColor;

    /**
     * Starts the overlay on grid position 0 (all types), attaches the grid and count listeners,
     * and preselects cha_num20 by calling its click handler directly, so doNumber starts as the
     * number shown on that button.
     */
    public void initChapterPop(final List<Filter> sFilters, Course idCourse) {
        this.idCourse = idCourse;

        changeState(0, sFilters);

        cha_gridimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {
                changeState(position, sFilters);
            }

        });
        // Each button gets its own listener instance, but they share tvOldView, so only one button
        // is selected at a time.
        cha_num20.setOnClickListener(new OnClikedBg());
        cha_num30.setOnClickListener(new OnClikedBg());
        cha_num50.setOnClickListener(new OnClikedBg());
        cha_num100.setOnClickListener(new OnClikedBg());
        new OnClikedBg().onClick(cha_num20);
    }


    private void changeState(int position, List<Filter> sFilters) {

        // The grid position is mapped to the ScreeningState built in ClickTestis, and its tid, not
        // the position, picks the map, because types without questions are left out. Example: a
        // chapter with only single-choice and judgement questions gives tids [0, 1, 3], so
        // position 2 means tid 3 and the tipan map.
        ScreeningState state = (ScreeningState) zig.getItem(position);

        // A fresh LinkedHashMap keeps the order of sFilters; when sFilters is null it stays empty,
        // so ClickChatper finds no match and paperStart keeps its earlier value.
        paperMap = new LinkedHashMap<>();

        if (sFilters == null) {
            return;
        }
        for (int i = 0; i < sFilters.size(); i++) {

            int execnum=0;
            Integer[] didQuestionIds = null;
            // By default execnum is every done question of the subject, which is the count used
            // for position 0, all types.
            if (sFilters.get(i).getInforprobm() != null) {
                didQuestionIds = sFilters.get(i).getInforprobm().getDidQuestionIds();
                execnum= didQuestionIds.length;
            }
            Map<Integer, Integer> map = null;
            if (state.getTid() == 1) {
                map = sFilters.get(i).getTidanMap();
            } else if (state.getTid() == 2) {
                map = sFilters.get(i).getTiduoMap();
            } else if (state.getTid() == 3) {
                map = sFilters.get(i).getTipanMap();
            } else if (state.getTid() == 4) {
                map = sFilters.get(i).getTibuMap();
            }
            else if (state.getTid() == 5) {
                map = sFilters.get(i).getTijianeMap();
            } else {
                map = sFilters.get(i).getSecrenmap();
            }

            // 获取全部题且做过的
            if (position != 0 && didQuestionIds != null ) {
                execnum = 0;
                for (int j = 0; j < didQuestionIds.length; j++) {
                    for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                        if (String.valueOf(entry.getKey()).equals(String.valueOf(didQuestionIds[j]))) {
                            execnum++;
                        }
                    }
                }
            }
            // Keyed by subject id, so a repeated subid keeps the count of the later filter.
            paperMap.put(sFilters.get(i).getSubid(), execnum);

        }


        // txnum records the chosen tid for ClickChatper and for the intent extra "Txnum".
        txnum = state.getTid();

        zig.setSelectIndex(position);
        zig.notifyDataSetChanged();
    }


    public void clickTestis(View va, Filter filter) {   // 模拟考试中、章节练习中点击了某个章节
        new ClickTestis(filter).onClick(va);
    }

    private class ClickTestis implements View.OnClickListener {

        Filter filter;

        public ClickTestis(Filter filter) {
            this.filter = filter;
        }


        //  点击了某个章节
        @Override
        public void onClick(View v) {
            // Builds the type choices afresh for each chapter: "all" first, then each type whose
            // map is non-empty, always in tid order 1 to 5.
            iniImgs = null;
            iniImgs = new ArrayList<>();
            iniImgs.add(new ScreeningState(0, " 全部 "));

            if (filter.getTidanMap().size() != 0)
                iniImgs.add(new ScreeningState(1, " 单选 "));
            if (filter.getTiduoMap().size() != 0)
                iniImgs.add(new ScreeningState(2, " 多选 "));
            if (filter.getTipanMap().size() != 0)
                iniImgs.add(new ScreeningState(3, " 判断 "));
            if (filter.getTibuMap().size() != 0)
                iniImgs.add(new ScreeningState(4, " 不定项 "));
            if (filter.getTijianeMap().size() != 0)
                iniImgs.add(new ScreeningState(5, " 简答 "));

            // zig is replaced here; changeState and the highlight both read this adapter, and
            // txnum is reconciled with the new type list through selectTid.
            zig = new ChpterTypeGridAdt(getActivity(), iniImgs);
            cha_gridimg.setAdapter(zig);
            txnum = zig.selectTid(txnum);

            // The exe button passes true and opens ZgroupsActivity, the test button passes false
            // and opens ZproblemActivity; both listeners are replaced on every open, so they hold
            // the current chapter's filter.
            chap_pop_exe.setOnClickListener(new ClickChatper(filter, true));

            chapter_view.setVisibility(View.VISIBLE);

            // The overlay becomes visible first, then its content animates in with modal_in.
            AnimationUtil.OptAnimationShow(chapter_contview, getActivity(), R.anim.modal_in);
            chap_pop_test.setOnClickListener(new ClickChatper(filter, false));
        }
    }



    private class ClickChatper implements View.OnClickListener {

        int slectnum;
        String questionstr = "";
        Filter filter;  // 点击的章节实体类
        boolean istesttrue;

        public ClickChatper(Filter filter, boolean istesttrue) {
            this.filter = filter;
            this.istesttrue = istesttrue;
        }

        @Override
        public void onClick(final View v) {


            // The overlay is hidden before anything else, including when paperMap is null and
            // nothing is launched.
            chapter_view.setVisibility(View.GONE);
            if (paperMap == null) return;
            // Finds this chapter's done count by subid; if no entry matches, paperStart keeps its
            // value from the previous click.
            for (Map.Entry<Integer, Integer> entry : paperMap.entrySet()) {
                if (filter.getSubid() != null && filter.getSubid().equals(entry.getKey())) {
                    paperStart = entry.getValue();
                }
            }


            // slectnum is the number of questions of the chosen type in this chapter; the final
            // else covers tid 0, all types.
            if(txnum == 1) {
                slectnum = filter.getTidanMap().size();
            } else if(txnum == 2) {
                slectnum = filter.getTiduoMap().size();
            } else if(txnum == 3) {
                slectnum = filter.getTipanMap().size();
            } else if(txnum == 4) {
                slectnum = filter.getTibuMap().size();
            }else if(txnum == 5) {
                slectnum = filter.getTijianeMap().size();
            }
            else {
                slectnum = filter.getSecrenmap().size();
            }


            // Example: 12 done out of 12 single-choice questions opens the confirm dialog, where
            // "continue" sets paperStart to -1 and launches, and "close" only dismisses; 5 done
            // out of 12 launches directly with paperStart 5.
            if (paperStart >= slectnum) {

                //做过的数量大于等于篇幅题目
                SweetAlertDialog.OnSweetClickListener closeListene = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismiss();
                    }
                };
                SweetAlertDialog.OnSweetClickListener affirmListener = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        paperStart = -1;  // 标注已经重做整个章节
                        StartFor(filter, questionstr, istesttrue);

                        sweetAlertDialog.dismiss();
                    }

                };

                CustomUtils.EduAlertDialog(v.getContext(),
                        ("您完成该章节（题型）所有题目，是否继续做题?"),
                        "关闭", "继续做题",
                        closeListene,
                        affirmListener).show();
            } else {
                StartFor(filter, questionstr, istesttrue);
            }
        }

    }


    /**
     * Stops silently when the application's course id fails CourseIdIsOk; otherwise it shows a
     * spinner, picks the target activity, and requests the collection list for this course and
     * chapter subid.
     */
    public void StartFor(Filter filter, String questionstr, boolean istesttrue) {

        Integer sharePriviledgeId = CustomUtils.getCourseIdForApplication();

        if (!CustomUtils.CourseIdIsOk(sharePriviledgeId)) return;


        spotsDialog = new SpotsDialog(getActivity(), getString(R.string.mian_out_of_question));

        if (istesttrue) {
            initIntent = new Intent(getActivity(), ZgroupsActivity.class);
        } else {
            initIntent = new Intent(getActivity(), ZproblemActivity.class);
        }

        spotsDialog.show();

        CustomUtils.GetCollectionList(getActivity(),
                sharePriviledgeId, idCourse.getId(),
                filter.getSubid(), 0,
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {

                        spotsDialog.dismiss();
                        BUG.showToast( getString( R.string.crash_toast ) );

                    }

                    @Override
                    public void onResponse(String response) {
                        // A null or empty response launches nothing, but the spinner is still
                        // dismissed after this block.
                        if (response != null && !response.equals("")) {
                            wrongOrCollections = null;
                            // The list is parsed only when the status code is 1; otherwise an
                            // empty list is sent, so the "WrongOrColltionList" extra is always
                            // present.
                            if (CustomUtils.ReJsonStr(response) == 1) {
                                wrongOrCollections = new ProblemImpl().WrongOrColltionlist(CustomUtils.ReJsonVstr(response, "V"),false);
                            }
                            if (wrongOrCollections == null) {
                                wrongOrCollections = new ArrayList<>();
                            }
                            Bundle myBundle = new Bundle();
                            myBundle.putSerializable("WrongOrColltionList", (Serializable) wrongOrCollections);
                            initIntent.putExtras(myBundle);
                            // The launched screen receives the question count, type tid, start
                            // position, question string, chapter filter, course and type 0, and is
                            // started with request code 0.
                            initIntent.putExtra("Zuotinum", doNumber);
                            initIntent.putExtra("Txnum", txnum);
                            initIntent.putExtra("PaperStart", paperStart);// 已经做了多少题
                            initIntent.putExtra("Questionstr", questionstr);
                            initIntent.putExtra("SelectMap", filter);// 点击的章节实体类
                            initIntent.putExtra("idCourse",idCourse);
                            initIntent.putExtra("type", 0);


                            startActivityForResult(initIntent, 0);
                        }
                        spotsDialog.dismiss();
                    }

                });


    }

    /**
     * Single selection among the count buttons: the previous button is deselected and recoloured
     * with textColor, the tapped one turns white, and doNumber is parsed from its trimmed text, so
     * non-numeric text throws NumberFormatException.
     */
    public class OnClikedBg implements View.OnClickListener {

        public OnClikedBg() {

        }

        @Override
        public void onClick(View v) {
            if (tvOldView != null) {
                tvOldView.setSelected(false);
                tvOldView.setTextColor(textColor);
            }
            v.setSelected(true);
            TextView textView = (TextView) v;
            textView.setTextColor(whiteColor);
            doNumber = Integer.valueOf(textView.getText().toString().trim());
            tvOldView = textView;
        }
    }


}
