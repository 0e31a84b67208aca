/*
 * Shows the signed-in user's course list and a card for the most recently watched video.
 * finishCreateView calls initView first, which creates loadingUtils and iMenu and registers with
 * EventBus, and then initData, which either shows a login prompt or requests the list. The course
 * list is fetched from the server through the shared resultCallback, and it reloads on
 * pull-to-refresh, on a retry click, or on EventBus events. getVideoCored re-reads the local video
 * record on every resume to show or hide the card. Each response also saves a pipe-delimited
 * string of the course item ids under a key tied to the account.
 */
package com.evvinix.lorvivo.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.adapter.course.MyCourseAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IAppGuidMenu;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.AppGuidMenuImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.LoadingUtil;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseFragment extends RxLazyFragment  implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.learn_record_video_name)
    TextView learn_record_video_name;
    @BindView(R.id.cv_my_course)
    CardView cvMyCourse;
    @BindView(R.id.course_my_data)
    ListView course_my_data;
    @BindView(R.id.index_top)
    LinearLayout ll_index_top;
    @BindView(R.id.load_view_all)
    LinearLayout load_view_all;
    /**
     * Last parsed server response; each response replaces it.
     */
    private MyCourseRsBean myCourseRsBean;
    private IAppGuidMenu iMenu;
    /**
     * Cached account, where null means the signed-out state; it is re-read on the ISlOGIN event
     * and after a re-login triggered by status 1001.
     */
    private User user;
    private SpotsDialog spotsDialog;
    /**
     * Read once in initView to decide whether the top bar is shown.
     */
    private Course defaultCourse;
    /**
     * A new popup is created on every share click, so this only holds the latest one.
     */
    private PopGg popGg;
    private LoadingUtil loadingUtils;
    @BindView(R.id.srl_my_course)
    TwinklingRefreshLayout srlMyCourse;

    @Override
    public int getLayoutResId() {
        return R.layout.fgmt_course_my;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The order matters: initData uses loadingUtils and iMenu, which only exist after initView
        // has run.
        initView();
        initData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is created in initView; dismissing it here keeps it from staying on screen
        // while the fragment is not visible.
        if (spotsDialog != null) {
            spotsDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the local record on each resume, so a video watched in another screen updates
        // the card when the user returns.
        getVideoCored();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in initView, so this only unregisters when a registration
        // actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getEventType() != null) {
            switch (event.getEventType()) {
                case "REFRESH_MY_COURSE":
                    getMyCourseList();
                    break;
                case "ISlOGIN":
                    user = DemoApplication.getInstance().getAccount();
                    initData();
                    break;
            }
        }
    }


    @OnClick({R.id.cv_my_course, R.id.iv_fg_share})
    public void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.cv_my_course:
                // A click while signed out does nothing.
                if (DemoApplication.getInstance().getAccount() == null) {
                    return;
                }
                // Uses the same query as getVideoCored, so tapping the card opens the record the
                // card shows. The Course is built from the subcourse id alone.
                ReadVideoRecord mReadVideoRecord =
                        new ReadVideoRecordUtils().queryVideoRecord
                                (DemoApplication.getInstance().getAcountId(), -1, -1);
                if (mReadVideoRecord != null) {
                    Course course=new Course(mReadVideoRecord.getSubcourseId());
                    startActivity(new Intent(getActivity(), MyCourseVideoActivity.class)
                            .putExtra("subCourse", course)
                            .putExtra("itemId", mReadVideoRecord.getItemId())
                            .putExtra("Type", mReadVideoRecord.getMateriaProperId()).
                                    putExtra("from", 1));
                }
                break;
            case R.id.iv_fg_share:
                // Shows the popup anchored below the tapped share icon.
                popGg = new PopGg(getActivity(), 0);
                popGg.showAsDropDown(view, getString(R.string.main_get_teacher_wechat));
                break;
        }
    }

    private void initView() {
        defaultCourse = DemoApplication.getInstance().getDeftCourse();
        // Course id 491 hides the top bar; any other default course shows it.
        if(defaultCourse.getId().intValue()==491){
            ll_index_top.setVisibility(View.GONE);
        }else{
            ll_index_top.setVisibility(View.VISIBLE);
        }
        initRefreshLayout();
        // The check avoids a second registration if the view is rebuilt while the fragment still
        // exists, since unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        iMenu = new AppGuidMenuImpl();
        user = DemoApplication.getInstance().getAccount();
        spotsDialog = new SpotsDialog(getActivity(), "网络加载中···");
        loadingUtils = new LoadingUtil(getActivity(), load_view_all);
        // The retry button in the error or empty view runs the request again.
        loadingUtils.setLoadingListenerCallBack(new LoadingUtil.LoadingListenerCallBack() {
            @Override
            public void OnCallBackLoadClick() {
                getMyCourseList();
            }
        });


    }

    private void initRefreshLayout() {
        // Only pull-down refresh is enabled, with no load-more and no overscroll.
        srlMyCourse.setEnableLoadmore(false);
        srlMyCourse.setEnableOverScroll(false);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        sinaRefreshView.setArrowResource(R.drawable.pull_to_refresh);
        srlMyCourse.setHeaderView(sinaRefreshView);
        srlMyCourse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The header is closed 6000 ms later in every case, as a fallback. A successful
                // response that has rows closes it sooner through resultCallback.
                getMyCourseList();
                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        srlMyCourse.finishRefreshing();

                    }

                }, 6000);
            }
        });

    }

    private void initData() {
        // When signed out, shows the login prompt; its button opens LoginActivity with the return
        // flag set. When signed in, it clears the loading view and fetches the list.
        if (user == null) {
            loadingUtils.showLogin(getString(R.string.course_no_data_to_login_prompt), R.drawable
                    .course_no_login, true, getString(R.string.course_no_data_to_login));
            loadingUtils.setJumpListenerCallBack(new LoadingUtil.JumpListenerCallBack() {
                @Override
                public void OnCallBackJumpClick() {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra
                            (getString(R.string.INTENT_LOGIN_RETURN), getString(R.string
                                    .INTENT_LOGIN_RETURN_TRUE)));
                }
            });
        } else {
            loadingUtils.HideLoading();
            getMyCourseList();
        }
        // Runs in both branches; when signed out it simply hides the card.
        getVideoCored();
    }

    /**
     * 我的课程
     */
    public void getMyCourseList() {
        Map<String, String> params = new HashMap<String, String>();
        // When offline or signed out, shows the error view without sending a request; its retry
        // calls this method again.
        if (!CustomUtils.isNetWorkConnected(getActivity()) ||
                DemoApplication.getInstance().getAccount() == null) {
            loadingUtils.ShowErrorAll("", -1, false, null);
            return;
        }
        // The user id is sent as a string built by concatenation.
        params.put("userId", "" + DemoApplication.getInstance().getAccount().getId());
        iMenu.AppGuidMethods("/tiku/app/getMyCourseAndStudyProgress.do", params, resultCallback);

    }

    private void getVideoCored() {
        // With no account there is no record to look up, so the card is hidden.
        if (DemoApplication.getInstance().getAccount() == null) {
            cvMyCourse.setVisibility(View.GONE);
            return;
        }
        // The -1, -1 arguments are the same ones used in OnClicks, so the text and the click
        // target stay consistent.
        ReadVideoRecord mReadVideoRecord =
                new ReadVideoRecordUtils().queryVideoRecord
                        (DemoApplication.getInstance().getAcountId(), -1, -1);
        if (mReadVideoRecord != null) {
            cvMyCourse.setVisibility(View.VISIBLE);
            learn_record_video_name.setText(getActivity().getString(R.string
                    .course_learn_video_name_record) + mReadVideoRecord.getVideoName());
        } else {
            cvMyCourse.setVisibility(View.GONE);
        }

    }

    OkHttpClientManager.ResultCallback<String> resultCallback =
            new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // After a request failure the pull gesture is turned off, and only the error
                    // view's retry reaches getMyCourseList again.
                    srlMyCourse.setEnableRefresh(false);
                    loadingUtils.ShowErrorAll("", -1, false, null);
                }

                @Override
                public void onResponse(String response) {
                    // The loading view is hidden before parsing, so each status branch below can
                    // show its own state.
                    loadingUtils.HideLoading();
                    try {
                        if (!TextUtils.isEmpty(response)) {
                            myCourseRsBean = JsonUtils.deserialize(response, MyCourseRsBean
                                    .class);
                            // Status "1" with rows closes the header, re-enables the pull and sets a new adapter.
                            // Status "1" with no rows leaves the current list in place. "1001"
                            // logs in again and refetches, "2000" shows the no-courses prompt, and
                            // any other status shows the error view.
                            switch (myCourseRsBean.getS()) {
                                case "1":
                                    if (myCourseRsBean.getV().size() > 0) {
                                        srlMyCourse.finishRefreshing();
                                        srlMyCourse.setEnableRefresh(true);
                                        MyCourseAdapter grid = new MyCourseAdapter(getActivity(),
                                                myCourseRsBean.getV());
                                        course_my_data.setAdapter(grid);
                                        course_my_data.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case "1001":
                                    // After the re-login finishes, the account is refreshed and
                                    // the request is repeated.
                                    CustomUtils.userLogin(getActivity(), new OnRefreshView() {
                                        @Override
                                        public void RefreshView() {
                                            user = DemoApplication.getInstance().getAccount();
                                            getMyCourseList();
                                        }
                                    });
                                    break;

                                case "2000":
                                    loadingUtils.showLogin(getString(R.string
                                                    .course_no_data_prompt),
                                            R.drawable.course_no_my_data, true, getString(R
                                                    .string
                                                    .course_to_select));
                                    loadingUtils.setJumpListenerCallBack(new LoadingUtil
                                            .JumpListenerCallBack() {
                                        @Override
                                        public void OnCallBackJumpClick() {
                                            // The prompt's button posts SELECT_COURSE_MORE for
                                            // another screen to handle.
                                            EventBus.getDefault().post(new MessageEvent("SELECT_COURSE_MORE", null));
                                        }
                                    });
                                    // With no courses the last-video card is also hidden.
                                    cvMyCourse.setVisibility(View.GONE);
                                    break;
                                default:
                                    loadingUtils.ShowErrorAll("", -1, false, null);
                                    break;
                            }
                            // Built for every status. Items 12 and 34 give "|12||34|", so each id
                            // sits inside its own pair of pipes. Null items or null ids are
                            // skipped, and an empty or missing list stores "".
                            String ids = "";
                            if (myCourseRsBean.getV() != null &&
                                    myCourseRsBean.getV().size() > 0) {
                                for (MyCourseRsBean.VBean vBean : myCourseRsBean.getV()) {
                                    if (vBean != null && vBean.getItemsId() != null) {
                                        ids = ids + "|" + vBean.getItemsId() + "|";
                                    }
                                }
                            }

                            // The key is MY_COURSE_ITEM_IDS followed by the account id, so each
                            // account keeps its own string, and each response overwrites it.
                            DemoApplication.getInstance().setValueForApplication(Config
                                    .MY_COURSE_ITEM_IDS + DemoApplication.getInstance()
                                    .getAcountId(), ids);

                        }
                    } catch (Exception e) {
                        // Any parse failure lands here, including a null status in the switch, and
                        // shows a fixed error message.
                        e.printStackTrace();
                        loadingUtils.ShowErrorAll("IP请求被限制，请切换网络重试", -1, false, null);
                    }
                }
            };

    @Override
    public void onRefresh() {
     // Handles SwipeRefreshLayout refreshes with the same request as the pull refresh.
     getMyCourseList();

    }

}
