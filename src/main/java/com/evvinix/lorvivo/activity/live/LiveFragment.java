/*
 * Shows the live-broadcast list for the default course and routes each tap to the right action.
 * The list is fetched through ILive and shown in a lazily built LiveAdapter; the loading overlay
 * shows empty, error and login-required states. On a tap, the code checks that the user is logged
 * in and that the user's order unlocks the lesson's course. It then opens a live room, opens a
 * replay, shows a notice, or offers an unlock dialog that posts an EventBus message. An "ISlOGIN"
 * EventBus message reloads the list. The user's own course list, if fetched, is passed along to
 * replay and review screens.
 */
package com.evvinix.lorvivo.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.adapter.live.LiveAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IAppGuidMenu;
import com.evvinix.lorvivo.dao.ILive;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.AppGuidMenuImpl;
import com.evvinix.lorvivo.dao.impl.LiveImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.entity.course.OrderDetails;
import com.evvinix.lorvivo.entity.live.VideoTeach;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.zalrerex.activity.LiveNativeActivity;
import com.evvinix.lorvivo.zalrerex.consts.MainConsts;
import com.evvinix.lorvivo.zalrerex.net.HttpRequest;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.LoadingUtil;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.FeedbackPopMenu;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveFragment extends RxLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.load_view_all)
    View loadViewAll;
    @BindView(R.id.iv_live_share)
    ImageView ivLiveShare;
    @BindView(R.id.iv_live_review)
    ImageView ivLiveReview;
    @BindView(R.id.iv_live_suggestion)
    ImageView ivLiveSuggestion;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    @BindView(R.id.srl_live)
    TwinklingRefreshLayout srlLive;
    /**
     * Progress dialog shown while the live room token is fetched; it is created in initView and
     * dismissed by both network outcomes.
     */
    private SpotsDialog spotsDialog;
    private ILive iLive = new LiveImpl();
    private LiveAdapter liveAdapter;
    private LoadingUtil loadingUtils;
    /**
     * Drop-down notice popup, created in initView with mode 1 and replaced by a mode-0 instance
     * when the share icon is tapped.
     */
    private PopGg popGg;
    private IAppGuidMenu iMenu;
    /**
     * Filled only when the course request succeeds with a non-empty list, so it can still be null
     * when passed to the replay and review screens.
     */
    private List<MyCourseRsBean.VBean> mLiveCourseBeanList;      //用户的课程列表

    /**
     * Builds the adapter and the RecyclerView setup once and returns the same instance on every
     * later call, so initView and the list callback share it.
     */
    private LiveAdapter getAdapter() {
        if (liveAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rvLive.setLayoutManager(layoutManager);
            rvLive.setHasFixedSize(true);
            rvLive.setNestedScrollingEnabled(false);
            liveAdapter = new LiveAdapter(null);
            liveAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
            liveAdapter.isFirstOnly(false);
            liveAdapter.bindToRecyclerView(rvLive);
            liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // When isFastClick returns true the tap is handled; otherwise the user only
                    // gets a toast.
                    if (CustomUtils.isFastClick()) {
                        if (DemoApplication.getInstance().getAccount() == null) {
                            CustomUtils.Toastpop(getActivity(), getString(R.string.person_course));
                        } else {
                            VideoTeach liveBean = (VideoTeach) liveAdapter.getItem(position);
                            boolean isPaySwith  = false;
                            //判断用户的订单是否已解锁该直播所属课程
                            orderDetails = DemoApplication.getInstance().getAccount().getOrderDetails();
                            try {
                                // Config holds entries split by "|", each of the form id,flags. A
                                // course counts as unlocked when the first field equals one of the
                                // lesson's sub-course ids and the second field contains "4". For
                                // example, config "12,34|15,2" with sub-course ids "15,12": entry
                                // "15,2" matches id 15 but has no "4", while entry "12,34" matches
                                // 12 and "34" contains "4", so the flag is set.
                                if (orderDetails != null && orderDetails.getConfig() != null && !orderDetails.getConfig().isEmpty()) {
                                    Log.e("laiyiwen", "orderDetails::::: " + orderDetails.getConfig());
                                    String[] configArray = orderDetails.getConfig().split("\\|");
                                    String courseId = liveBean.getSubCourseIdStr();
                                    String[] coursearray = courseId.split(",");
                                    for (String course : coursearray) {
                                        for (String text : configArray) {
                                            String[] textarray = text.split(",");
                                            if (textarray[0].equals(course) && textarray[1].contains("4")) {
                                                isPaySwith = true;
                                                // This break leaves only the inner loop; the outer
                                                // loop goes on, but once the flag is set it stays
                                                // true.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // States 1, 2 and 4 send locked, priced lessons (price above 0) to the
                            // unlock dialog. State 3 always just shows the ended notice. Any other
                            // state does nothing.
                            switch (liveBean.getState()) {
                                case 1: //未开始
                                    if(!isPaySwith&&liveBean.getXkwMoney()>0){
                                        toBuy();
                                        return;
                                    }
                                    ToastUtils.showShort("直播还未开始呢~");
                                    break;
                                case 2:   //直播中
                                    if(!isPaySwith&&liveBean.getXkwMoney()>0){
                                        toBuy();
                                        return;
                                    }
                                    goLive(liveBean);
                                    break;
                                case 3://直播结束
                                    popGg.showAsDropDown(rvLive, getString(R.string.main_end_broadcast));
                                    break;
                                case 4: //回放
                                    if(!isPaySwith&&liveBean.getXkwMoney()>0){
                                        toBuy();
                                        return;
                                    }
                                    toVideoPlayBack(liveBean);
                                    break;
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "点击过快", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        return liveAdapter;
    }

    /**
     * Same gate as in the click handler: a locked lesson with a price above 0 gets the unlock
     * dialog; anything else goes to replay.
     */
    private void goPlayBack(final VideoTeach liveBean, boolean isPaySwith) {
        if(!isPaySwith&&liveBean.getXkwMoney()>0){
            toBuy();
            return;
        }
        toVideoPlayBack(liveBean);
    }

    /**
     * Reports the view with mode 2, then opens the replay screen once the server answers. The
     * account is not null-checked here, so callers must already have a logged-in user.
     */
    private void toVideoPlayBack(VideoTeach liveBean) {
        final User user = DemoApplication.getInstance().getAccount();
        CustomUtils.LookLive(getActivity(), liveBean.getId() + "", liveBean.getRoomId(), user.getAccount(), "user", 2, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // Records an analytics count event before the replay screen starts.
                CountEvent countEvent = new CountEvent("onlineplay");
                countEvent.addKeyValue("onlineplay", "VideoCourseLiveAct");//自定义附加为:key-value组合
                JAnalyticsInterface.onEvent(getActivity(), countEvent);
                startActivity(new Intent(getActivity(), VideoPlayBlackAct.class)
                        .putExtra("sectionid", "")
                        .putExtra("Videotitle", liveBean.getTitle())
                        .putExtra("Videoid", liveBean.getId() + "")
                        .putExtra("VideoUrl", liveBean.getVideoUrl())
                        .putExtra("liveCourseBean", (Serializable) mLiveCourseBeanList));
            }
        });
    }

    /**
     * Reports the live view with mode 1. Only a non-empty response while the user is still logged
     * in goes on to fetch the room token under the user's nickname.
     */
    private void goLive(VideoTeach liveBean) {
        final User user = DemoApplication.getInstance().getAccount();
        if (user == null) {
            return;
        }
        CustomUtils.LookLive(getActivity(), liveBean.getId() + "", liveBean.getRoomId(), user.getAccount(), "user", 1, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (response == null || response.equals("") || DemoApplication.getInstance().getAccount() == null) return;
                spotsDialog.show();
                String _nick_name = DemoApplication.getInstance().getAccount().getNickName();
                getLiveVideo(liveBean.getRoomId(), _nick_name, liveBean);
            }
        });
    }

    private OrderDetails orderDetails;


    /**
     * Requests the live room login URL for this room and nickname. An IO error closes the dialog
     * and shows a no-internet toast; a completed request goes to parseJson.
     */
    private void getLiveVideo(final String rid, String nooncan, final VideoTeach videoTeach) {

        String _url = MainConsts.getLiveLogInUrl(rid, "123456", nooncan, 1);
        HttpRequest liveVideoRequest = new HttpRequest();
        liveVideoRequest.setRequestListener(new HttpRequest.IHttpRequestListener() {
            @Override
            public void onIOError(String error) {
                spotsDialog.dismiss();
                ToastUtils.showShort(R.string.main_no_internet);
            }

            @Override
            public void onRequestCompleted(String result) {
                parseJson(result, videoTeach);
            }
        });
        liveVideoRequest.sendRequestWithGET(_url);

    }

    /**
     * The dialog is dismissed first so it closes on every path below. Code 0 with a non-empty
     * access_token opens the live activity for result with request code 1. Code 0 with an empty
     * token does nothing. Any other code shows the server's msg. A missing code or data field
     * throws and shows a load-failure toast.
     */
    private void parseJson(String json, VideoTeach videoTeach) {
        spotsDialog.dismiss();
        try {
            JSONObject result = new JSONObject(json);
            int status = result.getInt("code");
            if (status == 0) {
                JSONObject data = result.optJSONObject("data");
                String access_token = data.optString("access_token");
                if (!TextUtils.isEmpty(access_token)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LiveNativeActivity.class);
                    intent.putExtra("token", access_token);
                    intent.putExtra("videoTeach", videoTeach);
                    startActivityForResult(intent, 1);

                }
            } else {
                ToastUtils.showShort(result.optString("msg"));
            }

        } catch (Exception ex) {
            Log.i("startForLiveNative", ex.toString());
            ToastUtils.showShort("直播加载失败");
        }
    }

    /**
     * Gate for not-yet-started lessons: a locked, priced lesson gets the unlock dialog; otherwise
     * the user gets a "not started yet" toast.
     */
    private void goOrder(VideoTeach liveBean, boolean isPaySwith) {
        if (!isPaySwith&&liveBean.getXkwMoney()>0) {
            toBuy();
            return;
        }
        ToastUtils.showShort("直播还未开始呢~");
    }

    private void showPopGp() {
        popGg.showAsDropDown(rvLive, DemoApplication.getContext().getString(R.string.live_already_booked));
    }

    /**
     * The cancel button only closes the dialog. The confirm button closes it and posts
     * SELECT_COURSE_MORE on EventBus 100 ms later through a Handler on the current thread.
     */
    private void toBuy(){
        CustomUtils.EduAlertDialog(getActivity(),
                getString(R.string.eg_unlock_course), getString(R.string.cancel), getString(R.string.Unlocked),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                },
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEvent("SELECT_COURSE_MORE", null));
                            }
                        }, 100);
                    }
                }).show();
    }

    @Override
    public void finishCreateView(Bundle state) {
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live;
    }

    /**
     * Order matters: spotsDialog, loadingUtils and popGg must exist before refreshData starts the
     * request, because the callbacks and item taps use them. The isRegistered check keeps EventBus
     * from rejecting a second registration if the view is built again.
     */
    private void initView() {
        initRefreshLayout();
        iMenu = new AppGuidMenuImpl();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        spotsDialog = new SpotsDialog(getActivity(), getString(R.string.live_watch_loading));
        getAdapter().addFooterView(getFootView());
        loadingUtils = new LoadingUtil(getActivity(), loadViewAll);
        // Tapping retry on the loading overlay fetches the list again.
        loadingUtils.setLoadingListenerCallBack(new LoadingUtil.LoadingListenerCallBack() {
            @Override
            public void OnCallBackLoadClick() {
                getLiveList();
            }
        });
        popGg = new PopGg(getActivity(), 1);
        refreshData();
    }

    /**
     * Load-more and overscroll are off, so only pull-to-refresh triggers a reload.
     */
    private void initRefreshLayout() {
        srlLive.setEnableLoadmore(false);
        srlLive.setEnableOverScroll(false);
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.drawable.pull_to_refresh);
        srlLive.setHeaderView(headerView);
        srlLive.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getLiveList();
                // Only a code-1 response ends refreshing, so errors and the other codes rely on
                // this 6000 ms timer to stop the header spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srlLive.finishRefreshing();
                    }
                }, 6000);
            }
        });
    }

    /**
     * Sends the request only when the network is connected and a user is logged in; otherwise
     * nothing happens and the course list stays as it was.
     */
    public void getMyCourseList() {
        Map<String, String> map = new HashMap<>();
        if (CustomUtils.isNetWorkConnected(getActivity()) && DemoApplication.getInstance().getAccount() != null) {
            map.put("userId", DemoApplication.getInstance().getAccount().getId() + "");
            iMenu.AppGuidMethods("/tiku/app/getMyCourseAndStudyProgress.do", map, lfResultCallback);
        }
    }

    /**
     * Handles the user's course list. Code "1" stores a non-empty list. Code "1001" logs in again
     * and then repeats the request. A null body from deserialize, or a null status, throws and is
     * caught below.
     */
    OkHttpClientManager.ResultCallback<String> lfResultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            try {
                if (!TextUtils.isEmpty(response)) {

                    MyCourseRsBean myCourseRsBean = JsonUtils.deserialize(response, MyCourseRsBean.class);
                    switch (myCourseRsBean.getS()) {
                        case "1":
                            if (myCourseRsBean.getV().size() > 0) {
                                List<MyCourseRsBean.VBean> liveCourseBean = myCourseRsBean.getV();
                                mLiveCourseBeanList = liveCourseBean;
                            }
                            break;
                        case "1001":
                            //刷新登录状态
                            CustomUtils.userLogin(getActivity(), new OnRefreshView() {
                                @Override
                                public void RefreshView() {
                                    DemoApplication.getInstance().getAccount();
                                    getMyCourseList();
                                }
                            });
                            break;
                    }
                    // Runs for every status code. Each non-null item id is wrapped in pipes, so
                    // ids 7 and 9 give "|7||9|". The string is saved under a key suffixed with the
                    // account id; with no items an empty string is saved.
                    String idstr = "";
                    if (myCourseRsBean.getV() != null && myCourseRsBean.getV().size() > 0) {
                        for (MyCourseRsBean.VBean vBean : myCourseRsBean.getV()) {
                            if (vBean != null && vBean.getItemsId() != null) {
                                idstr += "|" + vBean.getItemsId() + "|";
                            }
                        }
                    }
                    DemoApplication.getInstance().setValueForApplication(Config.MY_COURSE_ITEM_IDS + DemoApplication.getInstance()
                            .getAcountId(), idstr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Unregisters from EventBus only if registered, matching the guarded register in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // The null check is needed because switching on a null String throws.
        if (event.getEventType() != null) {
            switch (event.getEventType()) {
                case "ISlOGIN":
                    refreshData();
                    break;
            }
        }
    }

    //查询列表 刷新数据
    public void refreshData() {
        getLiveList();
    }

    /**
     * Inflated with no parent, so the footer's layout parameters come from the adapter. Tapping it
     * opens the review screen with the user's course list.
     */
    private View getFootView() {
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rv_live_footview, null);
        foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LiveReviewActivity.class)
                        .putExtra("mLiveCourseList", (Serializable) mLiveCourseBeanList));
            }
        });
        return foot;
    }


    /**
     * Asks for the live list of the app-wide default course, which must not be null when this
     * runs.
     */
    private void getLiveList() {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", DemoApplication.getInstance().getDeftCourse().getId() + "");
        iLive.LiveMethods(Config.EduAppLive, map, resultCallback);
    }

    /**
     * The loading overlay is hidden on every response before the result code is checked. Code 1
     * shows the list, or the empty state when it has no items. Code 1001 shows a login prompt
     * whose button opens LoginActivity with the return-flag extra. Code 2000 shows the empty
     * state. Other codes leave the overlay hidden and the list unchanged.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            loadingUtils.ShowError("", -1, false, "");
        }

        @Override
        public void onResponse(String response) {
            loadingUtils.HideLoad();
            if (response == null || response.isEmpty()) {
                loadingUtils.ShowError("", -1, false, "");
                return;
            }
            switch (CustomUtils.ReJsonStr(response)) {
                case 1:
                    srlLive.finishRefreshing();
                    String vto = CustomUtils.ReJsonVtr(response);
                    String livestr = CustomUtils.ReJsonVstr(vto, "videoTeachs");
                    List<VideoTeach> videoTeaches = iLive.listVideoTeachDate(livestr, false);
                    if (videoTeaches == null || videoTeaches.isEmpty()) {
                        loadingUtils.ShowEmpty(R.drawable.live_load_bg, true,
                                getString(R.string.video_live_load_no_data));
                    } else {
                        getAdapter().setNewData(videoTeaches);
                    }
                    break;
                case 1001:
                    loadingUtils.showLogin("未登录状态下无法查看直播列表信息",
                            R.drawable.course_no_login, true, "去登录");
                    loadingUtils.setJumpListenerCallBack(new LoadingUtil.JumpListenerCallBack() {
                        @Override
                        public void OnCallBackJumpClick() {
                            startActivity(new Intent(getActivity(), LoginActivity.class)
                                    .putExtra(getString(R.string.INTENT_LOGIN_RETURN),
                                            getString(R.string.INTENT_LOGIN_RETURN_TRUE)));
                        }
                    });
                    break;
                case 2000:
                    loadingUtils.ShowEmpty(R.drawable.live_load_bg, true, "暂无直播列表信息");
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        getLiveList();
    }


    @OnClick({R.id.iv_live_share, R.id.iv_live_review, R.id.iv_live_suggestion})
    public void onViewClicked(View view) {
        // Every icon requires a logged-in user; a logged-out user gets the same prompt as a tap on
        // a list item.
        if (DemoApplication.getInstance().getAccount() == null) {
            CustomUtils.Toastpop(getActivity(), getString(R.string.person_course));
            return;
        } else {
            switch (view.getId()) {
                case R.id.iv_live_share:
                    // Replaces the shared popGg field with a mode-0 popup, so later
                    // ended-broadcast notices from list taps also use this instance.
                    popGg = new PopGg(getActivity(), 0);
                    popGg.showAsDropDown(view, getString(R.string.main_get_teacher_wechat));
                    break;
                case R.id.iv_live_review:
                    // Unlike the footer, this opens the review screen without the course list
                    // extra.
                    startActivity(new Intent(getActivity(), LiveReviewActivity.class));
                    break;
                case R.id.iv_live_suggestion:
                    if (DemoApplication.getInstance().getAccount() != null) {
                        new FeedbackPopMenu(getActivity(), null, 3).showAsDropDown(rvLive);
                    }
                    break;
            }
        }
    }
}
