/*
 * Shows a course's comments on one page of a pager, lets a logged-in buyer post a comment, and
 * lets users like a comment. Loading starts once, from lazyLoad or from setItem, whichever first
 * finds an item (setItem also needs the page to be visible). Both call calledAfterViewInjection,
 * which requests page one through QuestionImpl; resultCallback then fills the adapter. Posting
 * goes through CommitData, which reloads the list when it gets status 1. A like updates its row at
 * once and is sent through the same CustomUtils.PostCourseComt call; the change is undone if the
 * request fails.
 */
package com.evvinix.lorvivo.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.adapter.home.ZkHomeCommentAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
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
import com.ruffian.library.RTextView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教程评论
 */
public class ZkHomeCommentFragment extends RxLazyFragment {
    /**
     * Filled by ButterKnife view binding; these fields are null before the binding runs.
     */
    @BindView(R.id.et_zk_home_comment)
    EditText etZkHomeComment;
    @BindView(R.id.rtv_zk_home_comment_commit)
    RTextView rtvZkHomeCommentCommit;
    @BindView(R.id.rv_zk_home_comment)
    RecyclerView rvZkHomeComment;
    @BindView(R.id.ll_zk_home_comment_commit)
    LinearLayout llZkHomeCommentCommit;
    private SpotsDialog spdialog;
    private ZkHomeCommentAdapter zkHomeCommentAdapter;
    private Item item;
    private Map<String, String> pMap = null;
    private IQuestion icimpl = new QuestionImpl();
    /**
     * Set to false when the first load starts, so lazyLoad and setItem start it at most once
     * between them.
     */
    public boolean isFirstLoad = true; // 第一次加载数据
    /**
     * Read when the instance is built and again in setItem. Its id is the courseId for both list
     * requests and new comments, and a null course skips both.
     */
    private Course selCourse = DemoApplication.getInstance().getDeftCourse();
    private List<AppComment> allListComments;
    /**
     * Reset to 1 after a successful post. List requests send a fixed pageIndex of 1.
     */
    private int indexp = 1;
    private ViewPagerForScrollView viewPager;
    /**
     * Time in milliseconds of the last accepted post, or 0 before any. It drives the three-second
     * throttle in onViewClicked.
     */
    private long isTimeOut = 0;

    /**
     * A fragment made this way has no pager and no item until setItem supplies one.
     */
    public ZkHomeCommentFragment() {
    }

    /**
     * The pager and item go straight into fields rather than arguments. setRetainInstance in
     * onCreate keeps them when the activity is recreated.
     */
    @SuppressLint("ValidFragment")
    public ZkHomeCommentFragment(ViewPagerForScrollView viewPager, Item item) {
        this.viewPager = viewPager;
        this.item = item;
    }

    /**
     * Builds the adapter on the first call, which must come after rvZkHomeComment is bound, and
     * wires it to the RecyclerView. Later calls return the same adapter. It starts with no data
     * until resultCallback supplies a list.
     */
    private ZkHomeCommentAdapter getAdapter() {
        if (zkHomeCommentAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvZkHomeComment.setLayoutManager(linearLayoutManager);
            // Disabled so the list does not scroll on its own inside the page's outer scrolling
            // container.
            rvZkHomeComment.setNestedScrollingEnabled(false);
            zkHomeCommentAdapter = new ZkHomeCommentAdapter(null);

            zkHomeCommentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            // false replays the fade-in every time a row is bound, not only the first time.
            zkHomeCommentAdapter.isFirstOnly(false);
            zkHomeCommentAdapter.bindToRecyclerView(rvZkHomeComment);

            zkHomeCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.like:
                            // A logged-out tap goes to giveLike only to show the login prompt. A
                            // logged-in tap on a row already liked does nothing.
                            if (DemoApplication.getInstance().getAccount() == null) {
                                giveLike(getAdapter().getItem(position));
                            } else if (!getAdapter().getItem(position).isZan()) {
                                getAdapter().getItem(position).setZan(true);
                                // Optimistic update: a null count is treated as 0, so it becomes
                                // 1, and a count of 4 becomes 5. giveLike undoes this if the
                                // request fails.
                                getAdapter().getItem(position).setDiggUp((getAdapter().getItem(position).getDiggUp() == null ? 0 : getAdapter().getItem(position).getDiggUp()) + 1);
                                getAdapter().notifyItemChanged(position);
                                giveLike(getAdapter().getItem(position));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return zkHomeCommentAdapter;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Hands this page's root view to the pager under position 3. A fragment made with the
        // no-argument constructor skips this.
        if (viewPager != null) {
            this.viewPager.setObjectForPosition(parentView, 3);
        }
        // onViewClicked shows this dialog, so a post cannot be handled before this method has run.
        spdialog = new SpotsDialog(getActivity());
    }

    @Override
    protected void lazyLoad() {
        // Loads only if an item is already present. Otherwise setItem starts the load when the
        // item arrives while the page is visible.
        if (isFirstLoad && item != null) {
            calledAfterViewInjection();
            isFirstLoad = false;
        }
    }

    public void setItem(Item item) {
        this.item = item;
        // Re-reads the default course, which may have changed since the field was initialised.
        selCourse = DemoApplication.getInstance().getDeftCourse();
        // isVisible comes from the base class. An invisible page waits for lazyLoad instead.
        if (isFirstLoad && isVisible) {
            calledAfterViewInjection();
            isFirstLoad = false;
        }
    }

    /**
     * 点赞
     *
     * @param item
     */
    private void giveLike(final AppComment item) {
        // With no account, shows a login prompt instead of sending anything.
        if (DemoApplication.getInstance().getAccount() != null) {
            // Sends a zero course id, empty text and the comment's id. CommitData uses the same
            // call with the course id, the text and a zero comment id.
            if (item != null)
                CustomUtils.PostCourseComt(getActivity(), 0, "", item.getId(), new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Rolls back the optimistic like, so 5 returns to 4, and redraws the list.
                        item.setZan(false);
                        item.setDiggUp(item.getDiggUp() - 1);
                        getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.equals("")) {
                            // A status of 1 only shows a toast. Any other status leaves the liked
                            // state as shown.
                            int status = CustomUtils.ReJsonStr(response);
                            switch (status) {
                                case 1:
                                    ToastUtils.showShort("点赞成功");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });

        } else {
            SweetAlertDialog.OnSweetClickListener onCancelListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            };
            SweetAlertDialog.OnSweetClickListener onConfirmListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    // Started on the activity, not the fragment, so the result for request code 10
                    // goes to the activity's onActivityResult.
                    getActivity().startActivityForResult(new Intent(getContext(), LoginActivity.class), 10);
                    sDialog.dismiss();
                }
            };
            CustomUtils.EduAlertDialog(getActivity(), "您需要登录，才能点赞哦！", "关闭", "登录", onCancelListener, onConfirmListener).show();
        }
    }

    /**
     * 保留实例
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this instance and its fields, including the constructor-set pager and item, when
        // the activity is recreated.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    void calledAfterViewInjection() {
        // A missing item or item id means there is nothing to load. Nothing is requested while
        // offline either.
        if (item == null || item.getId() == null) {
            return;
        }
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            ChallengepagerLoading();
        }
    }


    @OnClick(R.id.rtv_zk_home_comment_commit)
    void onViewClicked() {
        // Checks run in order: logged in, course bought, text non-empty with a course set, length,
        // then throttle. The first check that fails shows its message and stops the post.
        if (DemoApplication.getInstance().getAccount() != null) {
            if (!DemoApplication.getInstance().isCourseBuy(item
                    .getConfig())) {
                BUG.ShowMessage(getActivity(), "未购买不能评价", 1);
                return;
            }
            if (!etZkHomeComment.getText().toString().trim().equals("")
                    && selCourse != null) {
                // The empty check trims the text, but this length counts it as typed, spaces
                // included. "abcd" is refused and "abcde" is sent.
                if (etZkHomeComment.getText().toString().length() < 5)
                    BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
                else {
                    // Example: a post accepted at 10,000 ms blocks a tap at 12,500 ms (2,500 <
                    // 3,000) but allows one at 13,000 ms.
                    if (isTimeOut == 0 || (System.currentTimeMillis() - isTimeOut) >= 3000) {
                        spdialog.show();
                        // Hides the soft keyboard before the request if the input method is
                        // active.
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        CommitData();
                        // Stamped right after CommitData starts the request, whether or not the
                        // request later succeeds.
                        isTimeOut = System.currentTimeMillis();
                    } else
                        BUG.ShowMessage(getActivity(), "禁止快速发言！", 1);
                }
            } else {
                BUG.ShowMessage(getActivity(), "不能为空！", 1);
            }
        } else {
            CustomUtils.Toastpop(getActivity(),
                    getActivity().getString(R.string.person_course));
        }
    }


    private void CommitData() {
        // spdialog, shown by onViewClicked, is dismissed in both callbacks, so a failed post never
        // leaves it open.
        CustomUtils.PostCourseComt(getActivity(), selCourse.getId(), etZkHomeComment.getText().toString(), 0, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                spdialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                if (response != null && !response.equals("")) {
                    int status = CustomUtils.ReJsonStr(response);
                    switch (status) {
                        case 1:
                            // On status 1 the input is cleared and page one is reloaded, so the
                            // new comment shows up in the list.
                            indexp = 1;
                            etZkHomeComment.setText("");
                            ChallengepagerLoading();
                            break;
                        default:
                            break;
                    }
                }
                spdialog.dismiss();
            }

        });

    }


    /**
     * 课程评论获取
     */
    public void ChallengepagerLoading() {
        // Always asks for page 1. With no default course, nothing is requested.
        if (selCourse != null) {
            pMap = new HashMap<>();
            pMap.put("courseId", selCourse.getId() + "");
            pMap.put("pageIndex", 1 + "");
            icimpl.QuestionMethods(Config.EduCComtList, pMap,
                    resultCallback);
        }
    }


    /**
     * 课程评论列表回调
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int status = CustomUtils.ReJsonStr(response);
                // Cleared before the switch, so after a non-1 status this field holds no list. The
                // adapter keeps whatever it already shows.
                allListComments = null;
                switch (status) {
                    case 1:
                        allListComments = icimpl.GetCcomtList(
                                CustomUtils.ReJsonVstr(response, "V"), false);
                        // setNewData replaces the whole list, so reloading after a post does not
                        // append duplicates.
                        getAdapter().setNewData(allListComments);
                        // The comment input bar becomes visible only after a successful load.
                        llZkHomeCommentCommit.setVisibility(View.VISIBLE);
                        break;
                    case 2000:
                        if (allListComments == null || allListComments.size() == 0)
                            break;
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zk_home_comment;
    }

    @Override
    public void onResume() {
        // onPause ends the analytics page that this call starts, using the class's canonical name
        // as the page name.
        super.onResume();
        /**
         * 页面开始
         */
        JAnalyticsInterface.onPageStart(getActivity(), this.getClass().getCanonicalName());

    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 页面结束
         */
        JAnalyticsInterface.onPageEnd(getActivity(), this.getClass().getCanonicalName());

    }

}
