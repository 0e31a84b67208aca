/*
 * Bottom popup that lists the teaching classes of the current default course, lets the user pick
 * one, and opens the payment page for it. The constructor inflates the layout, wires the confirm
 * button and at once calls CourseListBx, which posts the course parameters. resultCallback then
 * builds the expandable adapter, whose selection callback stores select_item and shows its prices.
 * The confirm handler reads select_item, so nothing can be bought until the list has loaded and an
 * item is chosen. Showing, dismissing and the showing state all go through the inner popupWindow
 * rather than through this PopupWindow itself.
 */
package com.evvinix.lorvivo.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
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
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseToBuyPop extends PopupWindow {

    /**
     * The popup actually displayed; the overridden showAsDropDown, dismiss and isShowing all
     * delegate to it.
     */
    private PopupWindow popupWindow;
    private Activity context;
    private ICourseComfig icomfig;
    private String bxtype;

    private TextView selfgmt_comfig;
    private TextView selfgmt_comfig_video_moneny;
    private TextView selfgmt_comfig_video_moneny_big;
    private ExpandableListView expandableListView;
    private LoadingHelper loadingHelper;
    private IPay ipay = new PayImpl();
    private List<BanXing> liscout;
    Map<String, String> pMap = null;
    private ICourse courseimpl = new CourseImpl();
    List<CourseSetList> crlist;
    private HomeDetailexpandableListAdapter homeDetailexpandableListAdapter;
    /**
     * Set only by the adapter's selection callback and null until the user picks an item, which
     * the confirm handler checks.
     */
    private Item select_item;

    public CourseToBuyPop(Activity context, String bxtype, ICourseComfig icomfig) {
        this.context = context;
        this.icomfig = icomfig;
        this.bxtype = bxtype;
        View v = View.inflate(context, R.layout.home_course_tobuy_pop, null);
        loadingHelper = new LoadingHelper(this.context, v.findViewById(R.id.load_view));
        loadingHelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                // A retry from the error or empty view repeats the same request for the current
                // default course.
                CourseListBx();
            }
        });
        // Limits the content area to three fifths of the window height; the division happens
        // first, so a 1920 px window gives 1920 / 5 = 384, times 3 = 1152 px.
        v.findViewById(R.id.selfgmt_conview).getLayoutParams().height = CustomUtils.getWindowsHeigh(context) / 5 * 3;
        v.findViewById(R.id.selfgmt_conview).requestLayout();
        this.expandableListView = (ExpandableListView) v.findViewById(R.id.fgmt_course_group_buy_pop);
        selfgmt_comfig = (TextView) v.findViewById(R.id.selfgmt_comfig_video);
        selfgmt_comfig_video_moneny = (TextView) v.findViewById(R.id.selfgmt_comfig_video_moneny);
        selfgmt_comfig_video_moneny_big = (TextView) v.findViewById(R.id.selfgmt_comfig_video_moneny_big);

        popupWindow = new PopupWindow(v, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // PopupWindow needs a non-null background for touches outside it to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        selfgmt_comfig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocks the purchase with a toast until an item with an id has been selected.
                if (select_item == null || select_item.getId() == null) {
                    BUG.showToast(CourseToBuyPop.this.context, CourseToBuyPop.this.context.getString(R.string.home_content_select_class));
                    return;
                }
                User user = DemoApplication.getInstance().getAccount();
                // If the user's order details already contain this item's config, the user must
                // confirm before paying again; the cancel button only closes the alert.
                if (user != null && select_item != null && user.getOrderDetails().getConfig().contains(select_item.getConfig())) {
                    CustomUtils.EduAlertDialog(CourseToBuyPop.this.context, CourseToBuyPop.this.context.getString(R.string.main_has_buy_course), CourseToBuyPop.this.context.getString(R.string.cancel), CourseToBuyPop.this.context.getString(R.string.main_buy_confirm), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Opens the H5 payment page, passing the page URL, the title
                                    // and the selected item id as a string.
                                    CourseToBuyPop.this.context.startActivity(new Intent(CourseToBuyPop.this.context, PayActivity.class)
                                            .putExtra("Url", Config.URL_PAth + "H5Pay.html")
                                            .putExtra("Title", CourseToBuyPop.this.context.getString(R.string.hd_details_title))
                                            .putExtra("itemId", String.valueOf(select_item.getId())));
                                    sweetAlertDialog.dismiss();
                                }
                            }).show();
                } else {
                    // With no logged-in user or no matching config, goes straight to the payment
                    // page with the same extras.
                    CourseToBuyPop.this.context.startActivity(new Intent(CourseToBuyPop.this.context, PayActivity.class)
                            .putExtra("Url", Config.URL_PAth + "H5Pay.html")
                            .putExtra("Title", CourseToBuyPop.this.context.getString(R.string.hd_details_title))
                            .putExtra("itemId", String.valueOf(select_item.getId())));

                }

            }
        });
        // Loading starts in the constructor, so the list may still be fetching when the popup is
        // first shown.
        CourseListBx();
    }

    public interface ICourseComfig {
        void close();
    }

    @Override
    public void showAsDropDown(View parent) {
        // The adapter exists only after a successful load, so ChangeShowState is skipped before
        // that.
        if (this.homeDetailexpandableListAdapter != null) {
            homeDetailexpandableListAdapter.ChangeShowState();
        }
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Ignores drop-down anchoring and places the popup at the bottom of the parent's window.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // These flags are set after showing, so update() is needed to apply them to the window
        // already on screen.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }

    @Override
    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            // A network or server failure shows the empty view with a tap-to-refresh message,
            // which leads to OnRetryClick.
            loadingHelper.showEmptyData("好像出错了，点击刷新!!!");
        }

        @Override
        public void onResponse(String sResponse) {
            // The loading view is hidden before the body is checked, so a null or empty response
            // leaves the area blank with no retry prompt.
            loadingHelper.HideLoading(View.GONE);
            if (sResponse == null || sResponse.equals("")) {
                return;
            }
            // Only a result of 1 from ReJsonStr gets parsed; any other value, like an empty parsed
            // list, shows the refresh prompt.
            if (CustomUtils.ReJsonStr(sResponse) == 1) {

                liscout = ipay.listBanXing(sResponse, true);
                if (liscout.size() == 0) {
                    loadingHelper.showEmptyData("没有数据，点击刷新!!!");
                    return;
                }
                homeDetailexpandableListAdapter = new HomeDetailexpandableListAdapter(context, liscout);
                homeDetailexpandableListAdapter.setItemComfig(new HomeDetailexpandableListAdapter.ItemComfig() {
                    @Override
                    public void select_comfig(Item item) {
                        CourseToBuyPop.this.select_item = item;
                        if (selfgmt_comfig_video_moneny != null) {

                            selfgmt_comfig_video_moneny.setText("¥ " + item.getDisPrice());
                            selfgmt_comfig_video_moneny_big.setText("¥ " + item.getPrice());
                            // Setting the flags replaces the paint's existing ones with
                            // strike-through plus anti-aliasing, so the regular price appears
                            // crossed out beside the discounted one.
                            selfgmt_comfig_video_moneny_big.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        }
                    }
                });
                expandableListView.setAdapter(homeDetailexpandableListAdapter);
                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning true consumes group clicks, so groups cannot be collapsed and
                        // stay expanded.
                        return true;
                    }

                });
                // 展开所有group
                int groupCount = expandableListView.getCount();
                // Right after setAdapter every group is collapsed, so getCount returns the group
                // count; three classes give three rows and groups 0 to 2 are expanded.
                for (int i = 0; i < groupCount; i++) {
                    expandableListView.expandGroup(i);
                }
            } else {
                loadingHelper.showEmptyData("没有数据，点击刷新!!!");
            }

        }

    };

    /*
     * 获取教学班
     */
    public void CourseListBx() {
        // Without a default course nothing is requested and the loading view is left as it is.
        if (DemoApplication.getInstance().getDeftCourse() != null) {
            // A fresh map on each call, so an isDl entry from an earlier call does not carry over.
            pMap = new HashMap<String, String>();

            Course deftcourse = DemoApplication.getInstance().getDeftCourse();
            pMap.put("courseID", deftcourse.getId() + "");
            pMap.put("courseAttr", bxtype);
            pMap.put("dlId", StaticUtils.getDaiLiID());

            // isDl is added only when StaticUtils.isDaiLi accepts the course; courseAttr always
            // carries the bxtype given to the constructor.
            if (StaticUtils.isDaiLi(deftcourse)) {
                pMap.put("isDl", "1");
            }

            // When offline, no request is sent and the error view with its retry action is shown
            // instead.
            if (CustomUtils.isNetWorkConnected(context)) {
                loadingHelper.showLoading();
                courseimpl.CallPostAsyn(Config.HomeGetVideoListMore, pMap, resultCallback);
            } else {
                loadingHelper.showError("请检查网络连接！！");
            }
        }
    }
}
