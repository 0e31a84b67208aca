/*
 * Loads a paged list of live lessons for the course id passed in the arguments, shows them in a
 * RecyclerView, and sends each tapped item by its state to booking, the live room, an ended notice
 * or a replay. onCreateView binds the views, initView sets up the dialogs, the pull-to-refresh
 * header and the adapter, and init then requests page 1. The shared resultCallback parses each
 * list response, builds a map of purchased video ids, and either replaces or appends adapter data
 * depending on isRefresh. Access to an item depends on its price (xkwMoney), the adapter's
 * purchased-id map, and whether the account's bought-material string for the sub-course contains
 * "4". Entering a live room takes two requests: LookLive records the view, then a login URL
 * request returns the access token handed to LiveNativeActivity.
 */
package com.evvinix.lorvivo.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.iconbottomtab.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.live.ZkLiveChildAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.CustomLoadMoreView;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ILive;
import com.evvinix.lorvivo.dao.impl.LiveImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.OrderDetails;
import com.evvinix.lorvivo.entity.live.VideoTeach;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.zalrerex.activity.LiveNativeActivity;
import com.evvinix.lorvivo.zalrerex.consts.MainConsts;
import com.evvinix.lorvivo.zalrerex.net.HttpRequest;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.FeedbackPopMenu;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZkLiveChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View           rootView;
    private ZkLiveChildAdapter zkLiveChildAdapter;
    private Unbinder       unbinder;
    private ILive          liveImpl  = new LiveImpl();
    private List<VideoTeach> liveList  = new ArrayList<>();
    /**
     * Replaced on each code-1 list response by the purchased ids from that response; every value
     * stored is true.
     */
    private Map<String, Boolean> videoMaps = new HashMap<>();
    /**
     * Rebuilt for every list request, so parameters from an earlier page never carry over.
     */
    private Map<String, String> pMap     = null;
    private Course         course;
    /**
     * Holds the System.currentTimeMillis() value taken when init() sent the first list request.
     */
    long     isTimeOut = 0;
    private int            pageIndex = 1;
    /*是否刷新*/
    private boolean        isRefresh = true;
    /**
     * Order details of the logged-in account, read again on each item click so purchases made
     * since the view was created are seen.
     */
    private OrderDetails   ord;
    private PopGg          popGg;
    private SpotsDialog spDialog;
    private String courseId;
    /**
     * Static, so it is shared by every instance and is overwritten each time initView runs.
     */
    static User user;

    @BindView(R.id.iv_zk_live_child_error)
    ImageView          ivZkLiveChildError;
    @BindView(R.id.srl_fg_zk_live_child)
    TwinklingRefreshLayout srlFgZkLiveChild;
    @BindView(R.id.rv_fg_zk_live_child)
    RecyclerView           rvFgZkLiveChild;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; without one getArguments() returns null and this line
        // throws. The id is later sent as courseAttrId and passed to ZkLiveReviewActivity.
        courseId = getArguments().getString("courseId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zk_live_child, container, false);
        // Binding must come before initView, because the refresh layout, the RecyclerView and the
        // error image are used there. The unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        // The list request goes out only after the adapter and the refresh layout exist, because
        // its callback writes to both.
        init();
        return rootView;
    }

    private void initView() {
        user = DemoApplication.getInstance().getAccount();
        course = DemoApplication.getInstance().getDeftCourse();
        popGg = new PopGg(getActivity(), 1);

        spDialog = new SpotsDialog(getActivity(), getActivity().getString(R.string.live_watch_loading));

        // With no logged-in account, ord stays null until an item click reads it again.
        if (DemoApplication.getInstance().getAccount() != null) {
            ord = DemoApplication.getInstance().getAccount().getOrderDetails();
            Log.e("ZkLiveChild", "ord: " + new Gson().toJson(ord));
        }
        initRefreshLayout();
        // This is the first getAdapter() call, so it also creates the adapter and attaches it to
        // the RecyclerView; the footer opens the review screen.
        getAdapter().addFooterView(getFootView());
        getAdapter().setLoadMoreView(new CustomLoadMoreView());
    }

    private void initRefreshLayout() {
        // Only pull-down refresh is used; the layout's own pull-up loading is turned off.
        srlFgZkLiveChild.setEnableLoadmore(false);
        srlFgZkLiveChild.setEnableOverScroll(false);
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.drawable.pull_to_refresh);
        srlFgZkLiveChild.setHeaderView(headerView);
        srlFgZkLiveChild.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Exceptions from refreshData are swallowed so the refresh gesture still schedules
                // its timeout below.
                try {
                    refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Fallback that stops the spinner after 6000 ms; onResponse stops it sooner, but
                // onError does not. The null check covers a view destroyed in the meantime,
                // because unbind sets the field to null.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (srlFgZkLiveChild != null) {
                            srlFgZkLiveChild.finishRefreshing();
                        }
                    }
                }, 6000);

            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why the asynchronous callbacks check
        // them before use.
        unbinder.unbind();
    }

    void init() {
        course = DemoApplication.getInstance().getDeftCourse();
        liveList = new ArrayList<>();
        // pageIndex is 1 here unless refreshData changed it; the result arrives later in
        // resultCallback.
        getLiveList(pageIndex);

        isTimeOut = System.currentTimeMillis();
    }

    /**
     * Creates the adapter lazily and sets up the RecyclerView only on the first call; later calls
     * return the cached adapter unchanged.
     */
    private ZkLiveChildAdapter getAdapter() {
        if (zkLiveChildAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvFgZkLiveChild.setLayoutManager(linearLayoutManager);
            rvFgZkLiveChild.setHasFixedSize(true);
            rvFgZkLiveChild.setNestedScrollingEnabled(false);

            // Starts with no data; setNewData in resultCallback supplies the first page.
            zkLiveChildAdapter = new ZkLiveChildAdapter(null);
            zkLiveChildAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
            // With false, the slide-in animation plays each time a row appears, not only the first
            // time.
            zkLiveChildAdapter.isFirstOnly(false);
            zkLiveChildAdapter.bindToRecyclerView(rvFgZkLiveChild);

            zkLiveChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The rest of the click handling runs only when CustomUtils.isFastClick()
                    // returns true; otherwise the tap does nothing.
                    if (CustomUtils.isFastClick()) {
                        if (DemoApplication.getInstance().getAccount() == null) {
                            CustomUtils.Toastpop(getActivity(), getString(R.string.person_course));
                            return;
                        }
                        if (DemoApplication.getInstance().getAccount() != null) {
                            ord = DemoApplication.getInstance().getAccount().getOrderDetails();
                            Log.e("ZkLiveChild", "ord: " + new Gson().toJson(ord));
                        }
                        // isGoLook becomes true when this string contains "4". For example "1,4"
                        // grants access whatever the price, while "1,2" or null leaves access to
                        // the price and purchased-map checks.
                        String materiaProper = DemoApplication.getInstance().getBuyMateriaProper(ord, zkLiveChildAdapter.getItem(position).getSubCourseId());
                        Log.e("ZkLiveChild", ": materiaProper::" + materiaProper);
                        Log.e("ZkLiveChild", "zkLiveChildAdapter.getItem(position).getSubCourseId(): " + zkLiveChildAdapter.getItem(position).getSubCourseId());
                        boolean isGoLook = false;
                        if (materiaProper != null && materiaProper.contains("4")) {
                            isGoLook = true;
                        }
                        // Only states 1 to 4 are handled; any other state makes the tap do
                        // nothing.
                        switch (zkLiveChildAdapter.getItem(position).getState()) {
                            case 1:/*订单*/
                                goOrder(zkLiveChildAdapter.getItem(position), isGoLook);
                                break;
                            case 2://直播
                                /*xkwMoney大于0，但当前视频在videoMaps不为空或者有全部课程，说明已经购买了此视频，可直接进入直播教室*/
                                if (zkLiveChildAdapter.getItem(position).getXkwMoney() > 0
                                        && zkLiveChildAdapter.getMap().get((zkLiveChildAdapter.getItem(position).getId() + "")) == null
                                        && !isGoLook) {
                                    // Reached when the item is priced, its id as a string (id 35
                                    // gives "35") is not in the adapter's purchased map, and the
                                    // "4" rule does not apply.
                                    toBuy();
                                } else {
                                    goLive(zkLiveChildAdapter.getItem(position), isGoLook);
                                }
                                break;
                            case 3:/*晚了*/
                                // State 3 only shows the "broadcast ended" popup; no request is
                                // made.
                                popGg.showAsDropDown(rvFgZkLiveChild, getActivity().getString(R.string.main_end_broadcast));
                                break;
                            case 4://回放
                                goPlayBack(zkLiveChildAdapter.getItem(position), isGoLook);
                                break;
                        }
                    }
                }
            });
        }
        return zkLiveChildAdapter;
    }

    //订阅
    private void goOrder(VideoTeach videoTeach, boolean isGoLook) {
        /*xkwMoney大于0，但当前视频在videoMaps不为空或者有全部课程，说明已经购买了此视频，可直接进入直播教室*/
        if (videoTeach.getXkwMoney() > 0
                && zkLiveChildAdapter.getMap().get((videoTeach.getId() + "")) == null
                && !isGoLook) {
            // This repeats the outer price and isGoLook test, so toBuy always runs when the outer
            // branch is taken.
            if (videoTeach.getXkwMoney() > 0 && !isGoLook) {
                //未购买
                toBuy();
            }
        } else {
            // Free or purchased items get the "already booked" popup, except when the account's
            // order details carry a non-empty Etime, which shows a live_start toast instead.
            User account = DemoApplication.getInstance().getAccount();
            if (account != null) {
                if (account.getOrderDetails() != null) {
                    if (account.getOrderDetails().getEtime() == null || account.getOrderDetails().getEtime().equals("")) {
                        ShowPopGp();
                    } else {
                        BUG.showToast(DemoApplication.getContext().getString(R.string.live_start));
                    }
                } else {
                    ShowPopGp();
                }
            } else {
                //未登录
                ShowPopGp();
            }
        }
    }

    //回放
    private void goPlayBack(VideoTeach videoTeach, boolean isGoLook) {
        // Replay requires a logged-in account; without one only a toast is shown.
        User account = DemoApplication.getInstance().getAccount();
        if (account == null) {
            //账号未登陆
            CustomUtils.Toastpop(getActivity(), getActivity().getString(R.string.person_course1));
        } else {
            /*xkwMoney大于0 未购买*/
            if (videoTeach.getXkwMoney() > 0 && !isGoLook) {
                // Only the price and the "4" rule are checked here; the adapter's purchased-id map
                // is not consulted.
                toBuy();
            } else {
                // Records the view with a final int argument of 2, where goLive passes 1. onError
                // is empty, so if recording fails the replay never opens.
                CustomUtils.LookLive(getActivity(), videoTeach.getId() + "", videoTeach.getRoomId(), account.getAccount(), "user", 2, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // Reports an "onlineplay" analytics event before the replay activity
                        // starts.
                        CountEvent account1 = new CountEvent("onlineplay");
                        account1.addKeyValue("onlineplay", "VideoCourseLiveAct"); //这里输入自定义参数
                        JAnalyticsInterface.onEvent(getActivity(), account1);
                        getActivity().startActivity(new Intent(getActivity(), VideoPlayBlackAct.class)
                                .putExtra("sectionid", "")
                                .putExtra("Videotitle", videoTeach.getTitle())
                                .putExtra("Videoid", videoTeach.getId() + "")
                                .putExtra("VideoUrl", videoTeach.getVideoUrl())
                        );
                    }
                });


            }
        }
    }

    //讲座
    private void goLive(VideoTeach videoTeach, boolean isGoLook) {
        // Only price and the "4" rule decide here, so a priced item without "4" access shows the
        // buy dialog even if it passed the map check in the click handler.
        if (videoTeach.getXkwMoney() > 0 && !isGoLook) {
            toBuy();

        } else { //已购买
            // No null check: the item click handler has already returned when no account exists.
            User account = DemoApplication.getInstance().getAccount();
            /*记录直播查看记录*/
            CustomUtils.LookLive(getActivity(), videoTeach.getId() + "", videoTeach.getRoomId(), account.getAccount(), "user", 1, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    // An empty or null response stops the flow silently. Otherwise the loading
                    // dialog stays up until parseJson or onIOError dismisses it.
                    if (response != null && !response.equals("")) {
                        if (DemoApplication.getInstance().getAccount() != null) {
                            spDialog.show();
                            String nickName = DemoApplication.getInstance().getAccount().getNickName();
                            getLiveVideo(videoTeach.getRoomId(), nickName, videoTeach);
                        }
                    }
                }
            });
        }
    }

    //直播状态 显示
    private void ShowPopGp() {
        // Anchored below the RecyclerView, the same anchor as the ended-broadcast popup.
        popGg.showAsDropDown(rvFgZkLiveChild, DemoApplication.getContext().getString(R.string.live_already_booked));
    }

    //去购买
    private void toBuy() {
        // Cancel only closes the dialog. Confirm posts a SELECT_COURSE_MORE MessageEvent on the
        // default EventBus and then closes it.
        CustomUtils.EduAlertDialog(getActivity(), getActivity().getString(R.string.eg_unlock_course), getActivity().getString(R.string.cancel), getActivity().getString(R.string.Unlocked)
                , new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        EventBus.getDefault().post(new MessageEvent("SELECT_COURSE_MORE", null));
                        sDialog.dismiss();
                    }
                }).show();

    }

    private View getFootView() {
        // Inflated with no parent, because the adapter adds it as a footer itself.
        View InflaterViews = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rv_live_footview, null);
        InflaterViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),ZkLiveReviewActivity.class).putExtra("courseId",courseId));
            }
        });
        return InflaterViews;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause using the same canonical class name, so the analytics
        // library can match the two calls.
        JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName()); // 页面统计

    }

    @Override
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getActivity(), getClass().getCanonicalName()); // 页面统计

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets to page 1 in replace mode and reads the default course again before reloading.
     */
    private void refreshData() {
        isRefresh = true;
        pageIndex = 1;
        course = DemoApplication.getInstance().getDeftCourse();

        // Load-more is turned off during the reload; disableLoadMoreIfNotFullPage in
        // resultCallback decides it again once data arrives.
        getAdapter().setEnableLoadMore(false);
        getLiveList(pageIndex);
    }

    /*直播列表*/
    public void getLiveList(final int pageIndex) {
        // A request is sent only when a default course exists and the network is connected;
        // otherwise the error image is shown at once. The pageIndex parameter hides the field of
        // the same name.
        if (course != null) {
            pMap = new HashMap<String, String>();
            pMap.put("pageIndex", pageIndex + "");
            pMap.put("courseAttrId", courseId + "");
            if (CustomUtils.isNetWorkConnected(getActivity())) {
                liveImpl.LiveMethods(Config.EduLiveNoLogin, pMap, resultCallback);
            } else {
                isShowList(false);
            }
        } else {
            isShowList(false);
        }
    }

    /**
     * One callback serves both first loads and appended pages; isRefresh, read when the response
     * arrives, decides which.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            isShowList(false);
        }

        @Override
        public void onResponse(String response) {
            // Stops the pull-to-refresh spinner on any response, including failure codes.
            if (srlFgZkLiveChild != null) {
                srlFgZkLiveChild.finishRefreshing();
            }
            if (response != null && !response.equals("")) {
                // Code 1 carries data. Code 2000 ends loading in append mode and shows the error
                // image in refresh mode. Any other code shows the error image.
                int code = CustomUtils.ReJsonStr(response);
                if (code == 1) {
                    String jsonVstr = CustomUtils.ReJsonVstr(CustomUtils.ReJsonVtr(response), "videoTeachs");
                    /*视频课程list*/
                    final List<VideoTeach> videoTeaches = liveImpl.listVideoTeachDate(jsonVstr, false);
                    // A comma-separated id list. For example "12,,15" gives the keys "12" and
                    // "15", because empty pieces are skipped.
                    String videoTeachIds = (String) CustomUtils.ReObjJsonStr(CustomUtils.ReJsonVtr(response), "videoTeachIds");
                    Map<String, Boolean> map = new HashMap<>();
                    if (videoTeachIds != null && !videoTeachIds.equals("")) {
                        /*已购买视频ids*/
                        String[] split = videoTeachIds.split(",");
                        for (String vJson : split) {
                            if (vJson != null && !vJson.equals(""))
                                map.put(vJson, true);
                        }
                    }
                    // Replaced even when the video list below turns out to be null.
                    videoMaps = map;
                    if (videoTeaches == null) {
                        isShowList(false);
                        return;
                    }
                    if (isRefresh) {
                        if (videoTeaches.size() > 0) {
                            // The map is set before the data so rows are bound with the current
                            // purchase state.
                            getAdapter().setMap(videoMaps);
                            getAdapter().setNewData(videoTeaches);
                            // Turns load-more off when the first page does not fill the screen.
                            getAdapter().disableLoadMoreIfNotFullPage();
                            isShowList(true);
                        } else {
                            isShowList(false);
                        }
                    } else {
                        if (videoTeaches.size() > 0) {
                            /*更新购买视频课程关系*/
                            getAdapter().addMap(videoMaps);
                            getAdapter().addData(videoTeaches);
                            getAdapter().loadMoreComplete();
                            isShowList(true);
                        } else {
                            // An empty page in append mode marks the end of the list rather than
                            // showing the error image.
                            getAdapter().loadMoreEnd();
                        }
                    }
                } else if (code == 2000) {
                    if (!isRefresh) {
                        getAdapter().loadMoreEnd();
                    } else {
                        isShowList(false);
                    }
                } else {
                    isShowList(false);
                }
            } else {
                isShowList(false);
            }
        }
    };

    /**
     * Shows either the list or the error image, never both. Tapping the error image opens the
     * review screen through onViewClicked. Nothing happens once the views have been unbound.
     */
    private void isShowList(boolean isShow) {
        if (rvFgZkLiveChild!=null&&ivZkLiveChildError!=null){
            if (isShow) {
                rvFgZkLiveChild.setVisibility(View.VISIBLE);
                ivZkLiveChildError.setVisibility(View.GONE);
            } else {
                rvFgZkLiveChild.setVisibility(View.GONE);
                ivZkLiveChildError.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onRefresh() {

    }

    private void getLiveVideo(final String roomId, String nickname, final VideoTeach videoTeach) {
        // Built from the room id, a constant string argument, the user's nickname and 1.
        String liveLogInUrl = MainConsts.getLiveLogInUrl(roomId, "123456", nickname, 1);
        HttpRequest request = new HttpRequest();
        request.setRequestListener(new HttpRequest.IHttpRequestListener() {
            @Override
            public void onRequestCompleted(String result) {
                // The result goes to parseJson, which also dismisses the loading dialog shown in
                // goLive.
                parseJson(result, videoTeach);
            }

            @Override
            public void onIOError(String error) {
                spDialog.dismiss();
                BUG.showToast(getString(R.string.main_no_internet));
            }
        });
        request.sendRequestWithGET(liveLogInUrl);
    }

    private void parseJson(String result, VideoTeach videoTeach) {
        // Dismissed first, so the dialog closes on every path below, including the exception path.
        spDialog.dismiss();
        try {
            JSONObject jsObject = new JSONObject(result);
            // getInt throws when "code" is missing, and a missing "data" object makes the next
            // line throw; both end in the catch block's toast.
            int code = jsObject.getInt("code");
            if (code == 0) {
                String roomToken = jsObject.optJSONObject("data").optString("access_token");
                // An empty token ends the flow with no message to the user.
                if (roomToken != null && !roomToken.equals("")) {
                    // 进入直播间
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LiveNativeActivity.class);
                    intent.putExtra("token", roomToken);
                    intent.putExtra("videoTeach", videoTeach);
                    // Started from the host activity with request code 1, so the result returns to
                    // the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 1);
                }
            } else {
                BUG.showToast(jsObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            BUG.showToast("直播加载失败");
        }
    }

    /**
     * Both branches require a logged-in account. The review button and the error image open the
     * same review screen with courseId, and the suggestion button opens a FeedbackPopMenu below
     * the list.
     */
    @OnClick({R.id.iv_live_review, R.id.iv_live_suggestion, R.id.iv_zk_live_child_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_live_suggestion:
                if (DemoApplication.getInstance().getAccount() == null) {
                    CustomUtils.Toastpop(getActivity(), getString(R.string.person_course));
                    return;
                }
                FeedbackPopMenu feedbackPopMenu = new FeedbackPopMenu(getActivity(), null, 3);
                feedbackPopMenu.showAsDropDown(rvFgZkLiveChild);
                break;
            case R.id.iv_live_review:
            case R.id.iv_zk_live_child_error:
                if (DemoApplication.getInstance().getAccount() == null) {
                    CustomUtils.Toastpop(getActivity(), getString(R.string.person_course));
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(),ZkLiveReviewActivity.class).putExtra("courseId",courseId));
                break;
        }
    }
}
