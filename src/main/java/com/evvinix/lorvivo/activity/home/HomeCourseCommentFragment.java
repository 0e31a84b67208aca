/*
 * Shows a paged list of comments for one course and lets a signed-in user post a comment or like
 * one. The course arrives through newInstance or setItem; a fragment built with a
 * ViewPagerForScrollView hands its view to the pager and waits for setItem.
 * calledAfterViewInjection sets up the loading helper and fetches page 1. ChallengepagerLoading
 * sends courseId and pageIndex, and the shared resultCallback either replaces the list or appends
 * to it. indexp and isRefresh are the paging state that every request path shares. The views must
 * be bound in onCreateView before setItem runs, because the loading code uses them directly.
 */
package com.evvinix.lorvivo.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.adapter.course.CourseCommentAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IQuestion;
import com.evvinix.lorvivo.dao.impl.QuestionImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.question.AppComment;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ViewPagerForScrollView;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 课程详情 评论
 */
public class HomeCourseCommentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.srl_course_comment)
    SwipeRefreshLayout srlCourseComment;
    @BindView(R.id.rv_course_comment)
    RecyclerView rvCourseComment;
    @BindView(R.id.edu_ccmt_txt)
    TextView edu_ccmt_txt;

    @BindView(R.id.edu_ccmt_post)
    TextView edu_ccmt_post;

    @BindView(R.id.load_view)
    View load_view;

    /**
     * Drives load_view through its loading, error and empty-data states, and offers a retry
     * action.
     */
    LoadingHelper lohelper;
    SpotsDialog spdialog;
    /**
     * One-based page number sent as pageIndex. Load-more increments it; pull-to-refresh and a
     * successful post reset it to 1.
     */
    int indexp = 1;
    /**
     * Time in milliseconds of the last post that was sent, or 0 if none. Clicked uses it for the
     * 3-second throttle.
     */
    long isTimeOut = 0;
    Map<String, String> pMap = null;

    private Unbinder unbinder;
    private CourseCommentAdapter courseCommentAdapter;
    private Item citem;
    private ViewPagerForScrollView viewPager;


    public HomeCourseCommentFragment() {
    }

    /**
     * This is an instance method, so it needs an existing fragment to call it. It returns a new
     * fragment with citem and selCourse set and no pager, so that fragment's onCreateView starts
     * loading at once.
     */
    public HomeCourseCommentFragment newInstance(Item item, Course course) {
        HomeCourseCommentFragment fragment = new HomeCourseCommentFragment();
        fragment.citem = item;
        fragment.selCourse = course;
        return fragment;
    }

    /**
     * With a pager, onCreateView gives the view to the pager at position 3 and does not load.
     * Loading then waits for setItem.
     */
    @SuppressLint("ValidFragment")
    public HomeCourseCommentFragment(ViewPagerForScrollView viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lorvivo_search_lsitview, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (courseCommentAdapter != null) {
            rvCourseComment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvCourseComment.setAdapter(courseCommentAdapter);
        }
        if (viewPager != null) viewPager.setObjectForPosition(view, 3);
        else calledAfterViewInjection();
        return view;
    }


    /**
     * Sets the item and course and starts the first load. It uses srlCourseComment and load_view,
     * so it must only run after onCreateView has bound them.
     */
    public void setItem(Item item, Course course) {
        this.citem = item;
        this.selCourse = course;
        calledAfterViewInjection();
    }

    /**
     * Creates the adapter and layout manager on first use and attaches them to rvCourseComment
     * once. Every other method goes through this getter, so the adapter always exists before data
     * reaches it.
     */
    private CourseCommentAdapter getAdapter() {
        if (courseCommentAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvCourseComment.setLayoutManager(manager);
            courseCommentAdapter = new CourseCommentAdapter(null);
            //动画效果
            courseCommentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            courseCommentAdapter.isFirstOnly(false);
            rvCourseComment.setAdapter(courseCommentAdapter);
            // A pre-load number of 2 asks for the next page when the list is 2 items from its end.
            courseCommentAdapter.setPreLoadNumber(2);
            courseCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Marks the request as load-more so resultCallback appends the page instead of
                    // replacing the list. For example, page 2 becomes page 3.
                    isRefresh = false;
                    indexp++;
                    ChallengepagerLoading();
                }
            });
            courseCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.like:
                            // A logged-out user is only asked to log in. A comment is liked only
                            // once per local state. The count is raised and the row redrawn before
                            // the server call, so a diggUp of 4 shows as 5 straight away.
                            if (DemoApplication.getInstance().getAccount() == null) {
                                giveLike(getAdapter().getItem(position));
                            } else if (!getAdapter().getItem(position).isZan()) {
                                getAdapter().getItem(position).setZan(true);
                                getAdapter().getItem(position).setDiggUp((getAdapter().getItem(position).getDiggUp() == null ? 0 : getAdapter().getItem(position).getDiggUp()) + 1);
                                getAdapter().notifyItemChanged(position);
                                giveLike(getAdapter().getItem(position));
                            }
                            break;
                    }
                }
            });
        }
        return courseCommentAdapter;
    }

    /**
     * 点赞
     */
    private void giveLike(final AppComment appComment) {

        // Uses the same PostCourseComt call as CommitData, with the values arranged the other way:
        // here course id 0, empty text and the comment's id; there the course id, the text and
        // comment id 0.
        if (DemoApplication.getInstance().getAccount() != null) {
            if (appComment != null) {
                // A failed request undoes the local like, and the user only sees a toast when the
                // result code is 1.
                CustomUtils.PostCourseComt(getActivity(),0,"",appComment.getId(),new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        appComment.setZan(false);
                        appComment.setDiggUp(appComment.getDiggUp() - 1);
                        getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response) {

                        if (response != null && !response.equals("")) {
                            int result = CustomUtils.ReJsonStr(response);
                            if (result == 1) {
                                ToastUtils.showShort("点赞成功");
                            }
                        }
                    }
                });
            }

        } else {
            SweetAlertDialog.OnSweetClickListener clistener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
            CustomUtils.EduAlertDialog(getActivity(), "您需要登录，才能点赞哦！", "关闭", "登录", clistener
                    , new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The login screen is started from the host activity with request code
                            // 10, so its result goes to the activity's onActivityResult, not to
                            // this fragment.
                            getActivity().startActivityForResult(new Intent(
                                    getContext(), LoginActivity.class), 10);
                            sweetAlertDialog.dismiss();
                        }
                    }).show();


        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this instance, with its course, page index and adapter, across configuration
        // changes. Only the view is rebuilt and rebound in onCreateView.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        getAdapter().setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Starts again from page 1 and sets isRefresh, so the response replaces the whole list
        // instead of appending to it.
        indexp = 1;
        isRefresh = true;
        ChallengepagerLoading();
    }

    /**
     * Registers pull-to-refresh, builds the loading helper and starts the first load. When offline
     * it shows an error and sends nothing, and the retry listener repeats the network check before
     * it loads.
     */
    void calledAfterViewInjection() {
        srlCourseComment.setOnRefreshListener(this);
        lohelper = new LoadingHelper(getActivity(), load_view);

        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                if (CustomUtils.isNetWorkConnected(getActivity())) {
                    lohelper.showLoading();
                    ChallengepagerLoading();
                } else lohelper.showError("");
            }
        });
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            lohelper.showLoading();
            // Creates the adapter before the request so that the callback always has a list to
            // fill.
            getAdapter();
            ChallengepagerLoading();
        } else lohelper.showError("");
    }

    @OnClick({R.id.edu_ccmt_post})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.edu_ccmt_post:
                if (DemoApplication.getInstance().getAccount() != null) {
                    if (citem == null) return;
                    if (!DemoApplication.getInstance().isCourseBuy(citem.getConfig())) {
                        BUG.ShowMessage(getActivity(), "未购买不能评价", 1);
                        return;
                    }
                    if (edu_ccmt_txt.getText().toString().trim().equals("") || selCourse == null) {
                        BUG.ShowMessage(getActivity(), "不能为空！", 1);
                        return;
                    } else {
                        // The 5-character minimum counts the raw text, spaces included; blank text
                        // was already rejected above.
                        if (edu_ccmt_txt.getText().toString().length() < 5) {
                            BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
                            return;
                        }
                    }
                    if (isTimeOut != 0) {
                        if ((System.currentTimeMillis() - isTimeOut) < 3 * 1000) {
                            BUG.ShowMessage(getActivity(), "禁止快速发言！", 1);
                            return;
                        }
                    }
                    // Both callbacks in CommitData dismiss this progress dialog, whether the
                    // request succeeds or fails.
                    spdialog = new SpotsDialog(getActivity());
                    spdialog.show();
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    CommitData();
                    // The throttle time is recorded when the request is sent, not when it
                    // succeeds.
                    isTimeOut = System.currentTimeMillis();
                } else {
                    SweetAlertDialog.OnSweetClickListener clistener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    };
                    CustomUtils.Toastpop(getActivity(), getActivity().getString(R.string.person_course));
                }
                break;
        }
    }

    /**
     * On result 1 it clears the input, resets indexp to 1 with isRefresh and reloads the comments. Both the error
     * and the response paths dismiss spdialog.
     */
    private void CommitData() {
        CustomUtils.PostCourseComt(getActivity(),selCourse.getId(),edu_ccmt_txt.getText().toString(),0,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                spdialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                if (response != null && !response.equals("")) {
                    int result = CustomUtils.ReJsonStr(response);
                    if (result == 1) {
                        listComments = null;
                        listComments = new ArrayList<>();
                        indexp = 1;
                        isRefresh = true;
                        edu_ccmt_txt.setText("");
                        ChallengepagerLoading();
                    }
                }
                spdialog.dismiss();
            }
        });
    }

    /**
     * The course whose id is sent for both loading and posting. When it is null, loading shows an
     * error and posting is refused.
     */
    Course selCourse;

    /**
     * Builds the parameters as strings; for example, course id 12 on page 3 sends courseId "12"
     * and pageIndex "3". Without a course it shows the error state and sends no request.
     */
    public void ChallengepagerLoading() {
        if (selCourse != null) {
            pMap = new HashMap<>();
            pMap.put("courseId", "" + (selCourse.getId()));
            pMap.put("pageIndex", "" + indexp);
            final int seq = ++loadSeq;
            icimpl.QuestionMethods(Config.EduCComtList, pMap, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (seq == loadSeq) resultCallback.onError(request, e);
                }

                @Override
                public void onResponse(String response) {
                    if (seq == loadSeq) resultCallback.onResponse(response);
                }
            });
        } else lohelper.showError("");
    }

    IQuestion icimpl = new QuestionImpl();
    List<AppComment> listComments = new ArrayList<>();
    List<AppComment> alllistComments;
    /**
     * True for the first load and for pull-to-refresh, false after a load-more request.
     * resultCallback uses it to choose between replacing the list and appending to it.
     */
    private boolean isRefresh = true;
    private int loadSeq = 0;

    /**
     * One callback serves the first load, refresh, load-more and the reload after a post.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            if (srlCourseComment != null)
                srlCourseComment.setRefreshing(false);
            // A failed load-more restores the page index and marks the footer as failed so it can
            // be retried; a failed refresh shows the error state.
            if (!isRefresh) {
                indexp--;
                getAdapter().loadMoreFail();
            } else lohelper.showError("");
        }

        @Override
        public void onResponse(String response) {
            if (srlCourseComment != null)
                srlCourseComment.setRefreshing(false);
            if (response != null && !response.equals("")) {
                int result = CustomUtils.ReJsonStr(response);

                alllistComments = null;

                if (result == 1) {
                    alllistComments = icimpl.GetCcomtList(CustomUtils.ReJsonVstr(response, "V"), false);

                    // A refresh replaces all rows. A load-more that returns rows appends them and
                    // re-arms load-more; an empty page ends paging. For example, page 2 with 10
                    // rows is appended, and page 3 with 0 rows calls loadMoreEnd.
                    if (isRefresh) {
                        getAdapter().setNewData(alllistComments);
                    } else {

                        if (alllistComments.size() > 0) {
                            getAdapter().addData(alllistComments);
                            getAdapter().loadMoreComplete();
                        } else getAdapter().loadMoreEnd();

                    }
                } else if (result == 2000) {
                    if (alllistComments == null) {
                        lohelper.showEmptyData("暂无评论！说两句吧！");
                        getAdapter().loadMoreEnd();
                        return;
                    }
                }
                // The loading overlay is hidden after any other non-empty response.
                lohelper.HideLoading(View.GONE);
            } else {
                lohelper.showError("");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same class name, so each visible period
        // is reported as one page view.
        JAnalyticsInterface.onPageStart(getActivity(), this.getClass().getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getActivity(), this.getClass().getCanonicalName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The srlCourseComment null checks in resultCallback cover
        // responses that arrive after this point.
        unbinder.unbind();
    }
}
