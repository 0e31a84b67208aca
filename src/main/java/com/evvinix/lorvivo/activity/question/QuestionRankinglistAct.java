/*
 * Shows a course's question-count leaderboard in a one-page ViewPager, with a header row for the
 * signed-in user's own name, count and rank. onCreate binds the views and calls init, which reads
 * the "chaCourse" extra, sizes and loads the avatar, and starts RankinglistLoading only when a
 * course was passed. The reply reaches presultCallback, which parses the list and calls
 * InitViewPager. InitViewPager sorts the list, pulls the user's own entry into aranking and fills
 * the header through IsRankingView. The isranking flag is shared state: IsRankingView toggles it
 * and clicked reads it to pick a page.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.home.TViewPager;
import com.evvinix.lorvivo.adapter.question.challenge.RankingListAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.AppRankingList;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class QuestionRankinglistAct extends Activity {
    @BindView(R.id.question_ranking_xkb)
    TextView question_ranking_xkb;

    @BindView(R.id.question_ranking_day)
    TextView question_ranking_day;

    @BindView(R.id.rank_back)
    View rank_back;

    @BindView(R.id.rank_share)
    TextView rank_share;

    @BindView(R.id.rank_switch_view)
    View rank_switch_view;

    /**
     * Not bound by annotation; init finds it with findViewById before any request is sent, so the
     * callbacks can use it.
     */
    ViewPager rank_viewPager;
    @BindView(R.id.ranking_number)
    TextView ranking_number;

    @BindView(R.id.ranking_rnaks)
    TextView ranking_rnaks;
    @BindView(R.id.ranking_username)
    TextView ranking_username;

    ArrayList<View> listvs;
    /**
     * Passed as the request parameters to both list requests; nothing here fills it, so both
     * requests go out with a null map.
     */
    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();
    private RoundImageView perimg;
    @BindColor(R.color.lorvivo_forget_txt)
    public int edutxtcl;
    @BindColor(R.color.white)
    public int whitetxtcl;
    List<User> xkbuserlist;
    List<AppRankingList> rankinglist;
    User xkbuser;
    AppRankingList aranking;
    /**
     * True when the header should next show the question-count entry and false when it should next
     * show the xkbuser entry; IsRankingView flips it after each switch.
     */
    boolean isranking = true;
    LoadingHelper lohelper;
    Course allCourse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_ranking);
        ButterKnife.bind(this);
        init();

    }

    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        initExtras();
        rank_viewPager = (ViewPager) findViewById(R.id.rank_viewPager);
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
            }
        });
        int windowsWidth = CustomUtils.getWindowsWidth(this);
        perimg = (RoundImageView) findViewById(R.id.perimg);
        // The avatar becomes a square one sixth of the window width, so a 1080 px wide window
        // gives 180 x 180; requestLayout applies the changed params.
        perimg.getLayoutParams().height = windowsWidth / 6;
        perimg.getLayoutParams().width = windowsWidth / 6;
        perimg.requestLayout();
        User account = DemoApplication.getInstance().getAccount();
        if (account != null) {
            String aimg = account.getSmalImageUrl();
            // The stored small image path gets Config.URL_PAth prefixed to it; no avatar is
            // requested when no account is signed in.
            ImageLoader.getInstance().displayImage(Config.URL_PAth + aimg, perimg, DemoApplication.getInstance().optionsAvatar());
        }
        // Without a course extra no request is made, and the loading view keeps its initial state.
        if (allCourse != null) {
            RankinglistLoading();

        }

    }

    /**
     * 读取传入的课程
     */
    private void initExtras() {
        Bundle b = this.getIntent().getExtras();
        // A missing bundle or missing key leaves allCourse null, which skips loading in init.
        if (b != null && b.containsKey("chaCourse")) {
            allCourse = (Course) b.getSerializable("chaCourse");
        }
    }

    @OnClick({R.id.rank_back, R.id.rank_switch_view})
    void clicked(View view) {
        int i = view.getId();
        // rank_switch_view moves to page 1 while isranking is true and back to page 0 otherwise;
        // the header text is refreshed by pageListener when the page changes, not here.
        if (i == R.id.rank_back) {
            finish();
        } else if (i == R.id.rank_switch_view) {
            if (rank_viewPager != null) {
                if (isranking) {
                    rank_viewPager.setCurrentItem(1);
                } else {
                    rank_viewPager.setCurrentItem(0);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the "SaveProblem" entry, then forwards the result to UMShareAPI so that a share
        // started from this screen gets its outcome.
        DemoApplication.getInstance().Clearn("SaveProblem");
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //学分币排行加载回调
    OkHttpClientManager.ResultCallback<String> phxresultCallback = new OkHttpClientManager.ResultCallback<String>() {


        @Override
        public void onError(Request request, Exception e) {
            lohelper.showError("");
        }

        @Override
        public void onResponse(String response) {

            // A null or empty body shows the error view. A status of 1 from ReJsonStr means
            // success, and the list is then parsed from the "V" field. Any other status shows the
            // empty-data message.
            if (response == null || response.equals("")) {
                lohelper.showError("");
            } else {
                if (CustomUtils.ReJsonStr(response) == 1) {

                    String v = CustomUtils.ReJsonVstr(response, "V");
                    xkbuserlist = iproblem.XkbUserlist(v, false);
                    if (xkbuserlist != null) {
                        InitViewPager();
                    }

                    // Hidden after every successful status, even when parsing gave null and no
                    // pager was built.
                    lohelper.HideLoading(View.GONE);
                } else {
                    lohelper.showEmptyData("暂无排行！\n" + " 学员正在上榜中！");
                }
            }
        }
    };

    //排行榜加载回调
    OkHttpClientManager.ResultCallback<String> presultCallback = new OkHttpClientManager.ResultCallback<String>() {


        @Override
        public void onError(Request request, Exception e) {
            lohelper.showError("");
        }

        @Override
        public void onResponse(String response) {

            // Handled like phxresultCallback.
            if (response == null || response.equals("")) {
                lohelper.showError("");
            } else {
                if (CustomUtils.ReJsonStr(response) == 1) {


                    String v = CustomUtils.ReJsonVstr(response, "V");
                    rankinglist = iproblem.AppRankinglist(v, false);
                    if (rankinglist != null) {

                        InitViewPager();
                    }
                    lohelper.HideLoading(View.GONE);
                } else {
                    lohelper.showEmptyData("暂无排行！\n" + " 学员正在上榜中！");
                }
            }
        }


    };


    public void IsRankingView() {

        if (rank_viewPager == null) {
            return;
        }

        // With isranking true and an own entry present, shows that entry's name, question count
        // and rank, then sets isranking to false. Otherwise it shows xkbuser only when it is set,
        // and sets isranking back to true.
        if (isranking && aranking != null) {
            setTitleColor(ContextCompat.getColor(this, R.color.edu_fbu_text), ContextCompat.getColor(this,R.color.edu_fbu_text));
            ranking_username.setText("" + aranking.getUserName());
            ranking_number.setText(Html.fromHtml("做  <font color=\"#4488ff\"><big><big>" + aranking.getDidQuestionNum() + "</big></big></font> 题"));

            // A null or zero ranking shows the no-rank text instead of a number.
            if (aranking.getRanking() != null && !aranking.getRanking().equals(0)) {
                ranking_rnaks.setText(Html.fromHtml("第  <font color=\"#4488ff\"><big><big>" + aranking.getRanking() + "</big></big></font> 名"));
            }else {
                ranking_rnaks.setText("暂无排名");
            }
            isranking = false;
        } else {
            if (xkbuser != null && !isranking) {
                setTitleColor(ContextCompat.getColor(this, R.color.personal_report_analysis), ContextCompat.getColor(this,R.color.edu_fbu_text));
                ranking_username.setText("" + xkbuser.getNickName());
                ranking_number.setText(Html.fromHtml("<font color=\"#666666\"><big><big>" + xkbuser.getXkwMoney() + "</big></big></font> 个"));
                ranking_rnaks.setText(Html.fromHtml("第  <font color=\"#666666\"><big><big>" + xkbuser.getRanking() + "</big></big></font> 名"));
                isranking = true;
            }
        }


    }

    /**
     * Both arguments are resolved color values, not resource ids: the first colors the
     * question_ranking_xkb title and the second colors the question_ranking_day title.
     */
    private void setTitleColor(int id1, int id2) {

        question_ranking_xkb.setTextColor(id1);
        question_ranking_day.setTextColor(id2);


    }

    private void InitViewPager() {
        listvs = new ArrayList<>();

        if (rankinglist != null) {
            View vrank = getLayoutInflater().inflate(R.layout.lorvivo_alllist, null);
            ListView rankList = (ListView) vrank.findViewById(R.id.all_listview);
            rankList.setDividerHeight(0);
            // Sorts descending by question count by comparing rhs with lhs, so counts 30, 50, 10
            // end up as 50, 30, 10.
            Collections.sort(rankinglist, new Comparator<AppRankingList>() {
                @Override
                public int compare(AppRankingList lhs, AppRankingList rhs) {
                    return rhs.getDidQuestionNum().compareTo(lhs.getDidQuestionNum());
                }
            });


            // The last entry in sorted order with a non-null ranking becomes aranking; entries
            // whose ranking is null stay in the list.
            for (AppRankingList user : rankinglist) {
                if (user.getRanking() != null) {
                    aranking = user;
                }
            }
            // Removing the own entry keeps it out of the list so that it appears only in the
            // header; IsRankingView must run after aranking is set.
            rankinglist.remove(aranking);
            IsRankingView();
            rankList.setAdapter(new RankingListAdt(this, null, rankinglist, 0));
            listvs.add(vrank);

        }



        // Only the ranking page is added, so the pager holds at most one page.
        TViewPager homepager = new TViewPager(listvs);
        rank_viewPager.setAdapter(homepager);
        rank_viewPager.setCurrentItem(0);
        rank_viewPager.setOnPageChangeListener(pageListener);

    }

    public void XkburserlistLoading() {
        // Clears the previous result and shows the loading view. The request is sent only when a
        // network is connected; otherwise the error view appears at once.
        xkbuserlist = null;
        lohelper.showLoading();
        if (CustomUtils.isNetWorkConnected(this)) {
            iproblem.ProblemMethods(Config.EduXkwMoneyList, pMap, phxresultCallback);

        } else {
            lohelper.showError("");
        }
    }
    public void RankinglistLoading() {
        // Follows the same steps as XkburserlistLoading, but posts to Config.EduRankingList and
        // answers through presultCallback.
        rankinglist = null;
        lohelper.showLoading();
        if (CustomUtils.isNetWorkConnected(this)) {
            iproblem.ProblemMethods(Config.EduRankingList, pMap, presultCallback);

        } else {
            lohelper.showError("");
        }
    }

    /**
     * 页面监听事件
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        //当新的页面被选中时调用
        @Override
        public void onPageSelected(int position) {

            // Each newly selected page switches the header between the two entries, driven by
            // isranking.
            IsRankingView();

        }

        //当前页面被滑动时调用
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        //当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
