/*
 * Bottom popup for buying a class option of the application's default course. On creation it posts
 * the course id, bxtype as courseAttr, and the dlId to the video-list endpoint. A successful
 * response is parsed through the pay DAO into an expandable list, whose groups are all kept
 * expanded. Picking an item stores it in select_item and shows its discounted price next to its
 * struck-through full price. The buy text then opens PayActivity on the H5 pay page for that
 * item's id. If the logged-in user's order config already contains the item's config, a
 * confirmation dialog is shown first. LoadingHelper shows the loading, error and empty states, and
 * its retry button repeats the request.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.pay.PayActivity;
import com.evvinix.lorvivo.adapter.home.HomeDetailexpandableListAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.IPay;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dao.impl.PayImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseSetList;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.BanXing;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyCoursePopup extends BottomPopupView {
    private ExpandableListView expandableListView;
    private HomeDetailexpandableListAdapter homeDetailexpandableListAdapter;
    private IPay ipay = new PayImpl();
    List<CourseSetList> crlist;
    /**
     * The parsed list from the last successful response, used to build the adapter.
     */
    private List<BanXing> liscout;
    private LoadingHelper loadingHelper;
    private TextView selfgmt_comfig;
    private TextView selfgmt_comfig_video_moneny;
    private TextView selfgmt_comfig_video_moneny_big;
    /**
     * Sent to the server as courseAttr, so it chooses which set of class options is listed.
     */
    private String bxtype;
    private Context context;
    /**
     * A new map is built on every request, so a retry sends the current default course id.
     */
    Map<String, String> pMap = null;
    private ICourse courseimpl = new CourseImpl();
    /**
     * Stays null until the adapter reports a selection, and the buy click checks it before doing
     * anything.
     */
    private Item select_item;

    public BuyCoursePopup(Context context, String bxtype) {
        super(context);
        this.context = context;
        this.bxtype = bxtype;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Casts the context to Activity, so the popup must be created from an Activity.
        loadingHelper = new LoadingHelper((Activity) context, findViewById(R.id.load_view));
        expandableListView = (ExpandableListView) findViewById(R.id.fgmt_course_group_buy_pop);
        selfgmt_comfig = (TextView) findViewById(R.id.selfgmt_comfig_video);
        selfgmt_comfig_video_moneny = (TextView) findViewById(R.id.selfgmt_comfig_video_moneny);
        selfgmt_comfig_video_moneny_big = (TextView) findViewById(R.id.selfgmt_comfig_video_moneny_big);
        loadingHelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                CourseListBx();
            }
        });
        selfgmt_comfig.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {// 　点击购买
                // An item without an id is treated the same as no selection, and both only show a
                // toast.
                if (select_item == null || select_item.getId() == null) {//尚未选择购买课程
                    BUG.showToast(context, context.getString(R.string.home_content_select_class));
                } else {
                    final User activeUserInfo = DemoApplication.getInstance().getAccount();
                    // Ownership test: if the user's order config contains the selected item's
                    // config, a confirmation is shown. Cancel only closes it; confirm opens the
                    // same pay screen as a direct purchase.
                    if (activeUserInfo != null && select_item != null && activeUserInfo.getOrderDetails().getConfig().contains(select_item.getConfig())) {
                        //已拥有课程的购买判断
                        CustomUtils.EduAlertDialog(context, context.getString(R.string.main_has_buy_course), context.getString(R.string.cancel), context.getString(R.string.main_buy_confirm), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // PayActivity gets three extras: "Url" is Config.URL_PAth followed
                                // by "H5Pay.html", "Title" is a string resource, and "itemId" is
                                // the item id as a String.
                                context.startActivity(new Intent(context, PayActivity.class).putExtra("Url", Config.URL_PAth + "H5Pay.html").putExtra("Title", context.getString(R.string.hd_details_title)).putExtra("itemId", String.valueOf(select_item.getId())));
                                sDialog.dismiss();
                            }
                        }).show();
                    } else {
                        //点击购买
                        context.startActivity(new Intent(context, PayActivity.class).putExtra("Url", Config.URL_PAth + "H5Pay.html").putExtra("Title", context.getString(R.string.hd_details_title)).putExtra("itemId", String.valueOf(select_item.getId())));
                    }
                }
            }
        });
        CourseListBx();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_course_tobuy_pop;
    }

    /**
     * Caps the popup at 70 percent of the window height; for example, a 2000-pixel window gives at
     * most 1400 pixels.
     */
    @Override
    protected int getMaxHeight() {
        // 设置最大高度为屏幕的0.7
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    /**
     * With no default course this returns without touching the loading view. When offline it shows
     * the error state, whose retry calls this method again.
     */
    public void CourseListBx() {
        if (DemoApplication.getInstance().getDeftCourse() == null) {//默认课程为空
        } else {
            pMap = new HashMap<>();
            Course deftCourse = DemoApplication.getInstance().getDeftCourse();
            pMap.put("courseId", deftCourse.getId() + "");
            pMap.put("courseAttr", bxtype);
            pMap.put("dlId", StaticUtils.getDaiLiID());
            if (CustomUtils.isNetWorkConnected(context)) {
                loadingHelper.showLoading();
                courseimpl.CallPostAsyn(Config.HomeGetVideoListMore, pMap, resultCallback);
            } else {
                loadingHelper.showError("网络异常,点击重试");
            }
        }
    }


    /**
     * onError shows the empty state with a retry message. onResponse hides the loader first, so a
     * null or empty body leaves nothing visible. A body whose ReJsonStr code is not 1, or that
     * parses to an empty list, shows "no data".
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.showEmptyData("好像出错了,点击重试");
        }

        @Override
        public void onResponse(String response) {
            loadingHelper.HideLoading(View.GONE);
            if (response != null && !response.equals("")) {
                if (CustomUtils.ReJsonStr(response) == 1) {
                    liscout = ipay.listBanXing(response, true);
                    if (liscout.size() == 0) {
                        loadingHelper.showEmptyData("暂无数据");
                    } else {
                        // A new adapter is built on each successful response. Its selection
                        // callback is the only place where select_item and the price texts are
                        // set.
                        homeDetailexpandableListAdapter = new HomeDetailexpandableListAdapter((Activity) context, liscout);
                        homeDetailexpandableListAdapter.setItemComfig(new HomeDetailexpandableListAdapter.ItemComfig() {

                            @Override
                            public void select_comfig(Item item) {
                                select_item = item;
                                if (selfgmt_comfig_video_moneny != null) {
                                    selfgmt_comfig_video_moneny.setText("¥ " + item.getDisPrice());
                                    selfgmt_comfig_video_moneny_big.setText("¥ " + item.getPrice());
                                    // setFlags replaces all existing paint flags with exactly
                                    // strike-through and anti-aliasing.
                                    selfgmt_comfig_video_moneny_big.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                }
                            }
                        });
                        expandableListView.setAdapter(homeDetailexpandableListAdapter);
                        // groups stay expanded: clicks on a group header are consumed
                        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                return true;
                            }
                        });
                        // A freshly set adapter has every group collapsed, so the count equals the
                        // group count. Because it is captured before the loop, the children added
                        // by each expansion do not change the bound.
                        int count = expandableListView.getCount();
                        for (int i = 0; i < count; i++) {
                            expandableListView.expandGroup(i);
                        }
                    }
                } else {
                    loadingHelper.showEmptyData("暂无数据");
                }
            }
        }
    };
}
