/*
 * Shows the list of papers for one subcourse and sends a tap on a row either to the answering
 * screen or, when the paper is locked, to a search screen. On create, the extras supply the parent
 * course, a preselected course and the paper category materiaProper. initData then either builds a
 * drop-down of child courses or loads the preselected subcourse directly. testpagerLoading sends
 * the request through IProblem, resultCallback parses the "papers" list, and loadView inflates one
 * row per paper with a Filter built from its question types. idCourse, materiaProper and isbuy are
 * fields shared by these steps, so idCourse must be set before a load is started.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.ZkSearchResultActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.CourseItemMenu;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.Filter;
import com.evvinix.lorvivo.entity.question.Paper;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.ui.CustomGridView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 测试卷
public class ZKQuestionTestPagerActivity extends Activity {

    /** 顶部的图片点击设置 、 测试卷|超才必刊|她题|真题模拟 **/
    @BindView(R.id.question_select_subject_img)
    ImageView question_select_subject_img;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    /** 顶部课程类别选择*/
    @BindView(R.id.question_subject_name)
    TextView question_subject_name;
    @BindView(R.id.tp_back)
    View tp_back;
    /** 测试卷、真题模拟背景*/
    @BindView(R.id.paperseltype_view)
    View paperseltype_view;
    /**
     * Passed in as "selectCourse"; only its subcourse id and name are used, to build idCourse when
     * no child course list is given, and as the search text for locked rows.
     */
    CourseNew selectCourse; //选中的课程
    /**
     * 课程类型 的 数组数据
     */
    Course allCourse;
    /**
     * Created only when allCourse has children; otherwise it stays null and a tap on the subject
     * selector is ignored.
     */
    CourseItemMenu couiItemMenu;

    String actionkey;
    /**
     * 用户
     */
    User user;
    CustomGridView paper_gridimg;
    /**
     * 课程列表
     **/
    LinearLayout tp_listview;
    /**
     * 1常规（测试卷）、2超才（必刊）、3她题(真题模拟)
     **/
    int materiaProper = 1;
    /**
     * Cleared at the start of every load and replaced by the parsed result, so a failed load
     * leaves it null.
     */
    List<Paper> pagerlist;
    /**
     * 加载
     */
    LoadingHelper lohelper;
    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();
    /**
     * Subcourse whose papers are shown. Its id is sent with the request, compared to skip
     * reloading the same subcourse, and used as the key for the purchase lookup in loadView.
     */
    Course idCourse;
    /**
     * One Filter per paper row, rebuilt on every loadView call.
     */
    List<Filter> sFilters; // 每份试卷的筛选设置
    /**
     * A field rather than a local, so its value carries from one paper row to the next unless a
     * branch sets it again.
     */
    boolean isbuy = false;

    @BindColor(R.color.lorvivo_forget_txt)
    public int edutxtcl;
    @BindColor(R.color.white)
    public int whitetxtcl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zk_lorvivo_test_pager);
        // Must follow setContentView so the bound views exist; init reads them right after.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        StatusBarCompat.setStatusBarColor(ZKQuestionTestPagerActivity.this, getResources().getColor(R.color.white));
        // Order matters: the extras set materiaProper and the courses that initData branches on,
        // and initView creates lohelper, which initData and testpagerLoading use.
        initExtras();
        initView();
        initData();
    }

    /**
     * 接收传递过来的数据
     */
    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("chaCourse")) {
                allCourse = (Course) extras.getSerializable("chaCourse");
            }
            if (extras.containsKey("selectCourse")) {
                selectCourse = (CourseNew) extras.getSerializable("selectCourse");
            }
            if (extras.containsKey("materiaProper")) {
                // The stored value must be an Integer; it is unboxed into the int field, so any
                // other type throws ClassCastException.
                materiaProper = (Integer) extras.getSerializable("materiaProper");
            }
        }
    }

    @OnClick({R.id.main_top_back, R.id.question_select_subject})
    void clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back: //回退
                finish();
                break;
            case R.id.question_select_subject:// 选择课程
                if (couiItemMenu != null) {
                    couiItemMenu.showAsDropDown(v);
                    // Switches the arrow icon while the menu is open; the menu's RefreshimgState
                    // callback restores it through setImgState.
                    StaticUtils.setImageDrawabltwo(question_select_subject_img, R.drawable.question_select_back, R.drawable.zk_question_select_more);
                }
                break;
        }
    }

    /**
     * 返回时清除保存的做题数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every return, whatever the request or result code, so saved answering data
        // under "SaveProblem" is always cleared.
        DemoApplication.getInstance().Clearn("SaveProblem");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tp_listview = (LinearLayout) findViewById(R.id.tp_listview);
        paper_gridimg = (CustomGridView) findViewById(R.id.paper_gridimg);
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Any category other than 0 hides this background, including the default 1.
        if (materiaProper != 0) {
            paperseltype_view.setVisibility(View.GONE);
        }
        if (materiaProper == 1) {
            main_top_title.setText(DemoApplication.getContext().getString(R.string.question_bank));
        } else if (materiaProper == 2) {
            main_top_title.setText(DemoApplication.getContext().getString(R.string.paper_ccviewcontext));
        } else if (materiaProper == 3) {
            main_top_title.setText(DemoApplication.getContext().getString(R.string.paper_ytviewcontext));
        }
        if (materiaProper == 7) {
            // Set before the course handling below, so when a course is loaded its name replaces
            // this text.
            question_subject_name.setText("会计电算化");
        }
        if (allCourse != null && allCourse.getChildrens() != null) {
            couiItemMenu = new CourseItemMenu(this, allCourse.getChildrens(), new CourseItemMenu.SelectSubcourseListener() {
                @Override
                public void RefreshSelectSub(Course chilIdCourse) {
                    // Reloads only when the chosen child course has a different id, so picking the
                    // current subcourse again sends no request.
                    if (idCourse == null || !chilIdCourse.getId().equals(idCourse.getId())) {
                        idCourse = chilIdCourse;
                        question_subject_name.setText(idCourse.getName() + "");
                        testpagerLoading();
                    }

                }

                @Override
                public void RefreshimgState() {
                    setImgState();
                }
            });
        } else if (selectCourse != null) {
            // With no child list, a Course is built from the preselected subcourse and loaded at
            // once. With neither extra, idCourse stays null and a retry only shows the error
            // again.
            Course loaCourse = new Course();
            loaCourse.setId(selectCourse.getSubCourseId());
            loaCourse.setName(selectCourse.getSubCourseName());
            idCourse = loaCourse;
            question_subject_name.setText(idCourse.getName() + "");
            testpagerLoading();
        }
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                // Retry reruns the whole load with the current idCourse and materiaProper.
                testpagerLoading();
            }
        });

    }

    private void setImgState() {
        StaticUtils.setImageDrawablone(question_select_subject_img, R.drawable.zk_question_select_more);
    }

    /**
     * 动态加载数据 调用
     */
    public void loadView(final List<Paper> loadlist) {
        // sFilters is reset even when loadlist is null, so an empty result also clears the
        // previous filters.
        sFilters = new ArrayList<Filter>();
        user = DemoApplication.getInstance().getAccount();
        if (loadlist == null) {
            return;
        }
        // 清除布局容器
        tp_listview.removeAllViews();
        // Counts rows unlocked through the quota of a purchase entry for category "3"; it is
        // shared across the whole list, not reset per row.
        int ItemCount = 0;
        for (int i = 0; i < loadlist.size(); i++) {
            TextView isover_text = null;
            RelativeLayout ll_layout = null;
            // Category 1 uses the row with a separate free label; categories 2 and 3 share one
            // layout and differ only in the icon to the right of chater_item_isover.
            if (materiaProper == 1) {
                ll_layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.zk_zuoti_persnal_item, null);
                isover_text = (TextView) ll_layout.findViewById(R.id.zuoti_mf);
            } else if (materiaProper == 2) {
                ll_layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.zuoti_persnal_item_cc, null);
                Drawable drawable = getResources().getDrawable(R.drawable.zk_paper_item_lnzt);
                // setCompoundDrawables draws with the bounds already set on the drawable, so
                // without setBounds the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                TextView textView = (TextView) ll_layout.findViewById(R.id.chater_item_isover);
                textView.setCompoundDrawables(null, null, drawable, null);
            } else if (materiaProper == 3) {
                ll_layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.zuoti_persnal_item_cc, null);
                Drawable drawable = getResources().getDrawable(R.drawable.zk_paper_item_yt);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                TextView textView = (TextView) ll_layout.findViewById(R.id.chater_item_isover);
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                ll_layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.zuoti_persnal_item_cc, null);
            }

            TextView zuoti_name = (TextView) ll_layout.findViewById(R.id.zuoti_name);
            TextView itemisover_text = (TextView) ll_layout.findViewById(R.id.chater_item_isover);
            TextView zuoti_context = (TextView) ll_layout.findViewById(R.id.zuoti_context);
            TextView zuoti_bugtxt = (TextView) ll_layout.findViewById(R.id.zuoti_bugtxt);

            ll_layout.setOnTouchListener(new TouchDark(R.color.zt_select_text));

            // Each inner array is a pair: index 0 is the question type, used as the map key, and
            // index 1 is its state.
            final Integer[][] questionIdtype = loadlist.get(i).getQuestionIdTypes();

            // 加入列表显示
            zuoti_context.setText(loadlist.get(i).getPaper().getIntroduction());// 简介
            zuoti_name.setText(loadlist.get(i).getPaper().getPaperName());// 试卷名称

            // LinkedHashMap keeps the pairs in their given order. With a duplicate type the last
            // state wins, e.g. {{1,0},{2,1},{1,2}} gives {1=2, 2=1}, while the recorded size below
            // is 3.
            Map<Integer, Integer> serchmap = new LinkedHashMap<>();
            Filter sFilter = new Filter();
            for (int j = 0; j < questionIdtype.length; j++) {
                Integer[] iyatyp = questionIdtype[j];
                int questype = iyatyp[0];
                int secstate = iyatyp[1];
                serchmap.put(questype, secstate);
            }
            sFilter.setSecrenmap(serchmap);
            sFilter.setSubid(loadlist.get(i).getId());
            sFilter.setQuesIdTypessize(questionIdtype.length);
            sFilters.add(sFilter);

            // 判断试卷是否是免费的
            if (loadlist.get(i).getPaper().getState().equals(4)) {
                isbuy = true;
                if (materiaProper == 1) {
                    if (isover_text != null) {
                        isover_text.setVisibility(View.VISIBLE);
                        zuoti_bugtxt.setVisibility(View.GONE);
                        itemisover_text.setText(DemoApplication.getContext().getString(R.string.question_study_do_free));
                        itemisover_text.setBackgroundResource(R.drawable.zk_question_everyday_do_over);
                    }
                }
            } else {
                // 判断是否购买了此类综合试卷
                Map<String, Integer> courseBuy = DemoApplication.getInstance().getMateriaBuy(idCourse.getId());
                if (courseBuy != null) {
                    for (Map.Entry<String, Integer> entry : courseBuy.entrySet()) {
                        // A match is either string containing the other, e.g. "3" and "1,3".
                        if ((loadlist.get(i).getPaper().getMateriaProper().indexOf(entry.getKey()) > -1)|| (entry.getKey().indexOf(loadlist.get(i).getPaper().getMateriaProper()) > -1)) {
                            isbuy = true;
                            if (loadlist.get(i).getPaper().getMateriaProper().equals("3")) {
                                // For category "3" the entry value acts as a quota: with value 2,
                                // the first two matching rows unlock as ItemCount goes 0→1→2, and
                                // the third fails because 2 > 2 is false.
                                if (entry.getValue() > ItemCount) {
                                    ItemCount++;
                                    isbuy = true;
                                } else {
                                    isbuy = false;
                                }
                            }
                            break;
                        } else {
                            isbuy = false;
                        }
                    }
                } else {
                    isbuy = false;
                }
            }
            // 判断是否有权限
            if (isbuy) { // 已购买
                // Unlocked rows open the paper with its Filter; locked rows go to the search
                // screen instead.
                ll_layout.setOnClickListener(new OnClikedChatper(loadlist.get(i).getPaper(), sFilter));
                zuoti_bugtxt.setText(DemoApplication.getContext().getString(R.string.question_study_do));
            } else {
                zuoti_bugtxt.setText(DemoApplication.getContext().getString(R.string.question_unlock));
                ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Searches by selectCourse's subcourse name, or by the loaded
                            // subcourse's name when selectCourse was not passed in; any exception
                            // is caught and printed.
                            startActivityForResult(new Intent(ZKQuestionTestPagerActivity.this, ZkSearchResultActivity.class).putExtra("searchText", selectCourse != null ? selectCourse.getSubCourseName() : idCourse.getName()), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            tp_listview.addView(ll_layout);
        }

    }

    /**
     * 调用网络加载 测试试卷
     */
    public void testpagerLoading() {
        // Cleared first, so a failed or pending load never shows the previous list.
        pagerlist = null;
        // 开始加载
        lohelper.showLoading();
        // 网络连接判断
        if (!CustomUtils.isNetWorkConnected(ZKQuestionTestPagerActivity.this) || idCourse == null) {
            lohelper.showError("");
            return;
        }
        actionkey = Config.EduGetPaperBy;
        pMap = new HashMap<>();
        pMap.put("subcourseId", idCourse.getId() + "");// 课程id
        // Categories 1 and 2 send a fixed PaperTypeId; any other category sends itself as
        // materiaProper instead, e.g. 3 sends materiaProper=3.
        if (materiaProper == 1) { // 常规
            pMap.put("PaperTypeId", "1");
        } else if (materiaProper == 2) { // 超才
            pMap.put("PaperTypeId", "4");
        } else {
            pMap.put("materiaProper", materiaProper + "");
        }
        // The request is asynchronous; its result arrives in resultCallback.
        iproblem.ProblemMethods(Config.EduGetPaperByMeth, pMap, resultCallback);
    }

    /**
     * 点击进入试卷做题 的 点击事件
     */
    public class OnClikedChatper implements View.OnClickListener {

        /**
         * Each row gets its own instance, so a tap opens that row's paper and filter.
         */
        Paper paper;
        Filter filter;

        public OnClikedChatper(Paper paper, Filter filter) {
            this.paper = paper;
            this.filter = filter;
        }

        @Override
        public void onClick(View v) {
            startActivityForResult(
                    new Intent(ZKQuestionTestPagerActivity.this, QuestionTestInterfaceActivity.class)
                            .putExtra("Paper", paper)
                            .putExtra("Filter", filter), 1);
            // This activity finishes right after starting the answering screen, so going back from
            // there does not return to this list.
            ZKQuestionTestPagerActivity.this.finish();

        }
    }


    /**
     * 网络回调
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            lohelper.showError("");
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int rnub = CustomUtils.ReJsonStr(response);
                // A 1001 result asks the user to log in, then reruns the load once the view is
                // refreshed.
                if (rnub == 1001) {
                    CustomUtils.userLogin(ZKQuestionTestPagerActivity.this, new OnRefreshView() {
                        @Override
                        public void RefreshView() {
                            testpagerLoading();
                        }
                    });
                } else if (rnub == 1) {
                    String msgInfo = CustomUtils.ReJsonListstr(response, "papers");
                    if (msgInfo == null || "".equals(msgInfo)) {
                        lohelper.showEmptyData("暂无习题，我们正在召唤导师来帮忙");
                    } else {
                        // Rows are built before the loader is hidden, so the list is filled when
                        // it appears.
                        pagerlist = iproblem.ListProblemDate(msgInfo, false);// 解析试卷数据
                        if (pagerlist != null && pagerlist.size() != 0) {
                            // 显示试卷列表
                            loadView(pagerlist);
                            lohelper.HideLoading(View.GONE);
                        } else {
                            lohelper.showEmptyData("暂无习题，我们正在召唤导师来帮忙");
                        }
                    }
                }
            } else {
                lohelper.showError("");
            }
        }
    };
}
