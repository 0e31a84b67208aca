/*
 * Shows the details of one course item: its name, lesson count, teachers, price, discount text, a
 * cover image and an HTML description. The item is put on the fragment by newInstance, and
 * onCreateView binds the views, then fills them through calledAfterViewInjection, which ends by
 * calling initWebView. Two clickable views go to one handler: buying needs a logged-in account and
 * sends a broadcast, while the contact view opens a popup. The bindings are released in
 * onDestroyView, and onResume and onPause record matching page start and end events.
 */
package com.evvinix.lorvivo.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.personal.Teacher;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.MyCommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeCourseDetailsFragment extends Fragment {


    @BindView(R.id.cdailt_img)//图片
            ImageView cdailt_img;
    @BindView(R.id.cdailt_cname)//标题
            TextView cdailt_cname;

    @BindView(R.id.cdailt_cks)//课时
            TextView cdailt_cks;

    @BindView(R.id.cdailt_ctname)
            TextView cdailt_ctname;

    @BindView(R.id.cdailt_price)
            TextView cdailt_price;

    @BindView(R.id.cdailt_cyh)//优惠
            TextView cdailt_cyh;

    @BindView(R.id.cdailt_xknum)//选课人数
            TextView cdailt_xknum;

    @BindView(R.id.cdailt_wv)//WebView
            WebView cdailt_wv;

    @BindView(R.id.home_course_details_weixin)//微信
            RelativeLayout home_course_details_weixin;

    @BindView(R.id.course_fgmt_tese)//教质量
            TextView course_fgmt_tese;

    /**
     * The item to show, set only by newInstance and never saved to the Bundle. When it is null the
     * text views keep their layout text and the WebView loads nothing.
     */
    Item citem;
    private PopGg popGg;
    //绑定ButterKnife
    private Unbinder unbinder;

    /**
     * Builds a separate fragment and sets the item straight on its field, so the item lives only
     * in memory, and setRetainInstance is what keeps it across a configuration change.
     */
    public HomeCourseDetailsFragment newInstance(Item citem) {
        HomeCourseDetailsFragment fragment = new HomeCourseDetailsFragment();
        fragment.citem = citem;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_fgmt_dailt, container, false);
        // Binding has to come before calledAfterViewInjection, because that method reads the bound
        // views. The Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        calledAfterViewInjection();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A retained instance survives activity recreation, so citem, which is never written to
        // the saved state, is still set when onCreateView runs again.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }


    /**
     * 初始化数据
     */
    @SuppressLint("SetJavaScriptEnabled")
    void calledAfterViewInjection() {
        // Any exception is only logged. If it comes from the item block, the rest is skipped,
        // including initWebView and the login check, so the contact views stay visible.
        try {
            if (citem != null) {
                cdailt_cname.setText(citem.getKcname());
                cdailt_cks.setText("课时:" + citem.getKeshi());
                String ts = "老师:";
                // Nick names that are null are left out and each one is followed by a comma.
                // Teachers named A and B give "老师:A,B,".
                for (int i = 0; i < citem.getTeachers().size(); i++) {
                    if (((Teacher) citem.getTeachers().get(i)).getNickName() != null) {
                        ts += (((Teacher) citem.getTeachers().get(i)).getNickName() + ",");
                    }
                }
                cdailt_ctname.setText(ts);
                cdailt_price.setText("¥" + citem.getDisPrice());//现价
                cdailt_cyh.setText(citem.getDisInfo());// 优惠
                // The count text is the result of CustomUtils.randomChars(4) followed by the
                // course_student string.
                cdailt_xknum.setText(CustomUtils.randomChars(4) + DemoApplication.getContext().getString(R.string.course_student));
                //图片宽度为屏幕宽度，高度为屏幕高度的三分之一
                int width = CustomUtils.getWindowsWidth(getActivity());//获取手机界面宽度
                // The height is a third of the window height, so 1920 gives 640. The width is the
                // full window width, and requestLayout makes the new params take effect.
                cdailt_img.getLayoutParams().height = CustomUtils.getWindowsHeigh(getActivity()) / 3;
                cdailt_img.getLayoutParams().width = width;
                cdailt_img.requestLayout();
                // The image URL is the Config.URL_UrlitemImgs prefix joined with the item's big
                // picture path.
                ImageLoader.getInstance().displayImage(Config.URL_UrlitemImgs + citem.getBigPicUrl(), cdailt_img,
                        DemoApplication.getInstance().options());
            }

            initWebView();
            // With no logged-in account, the WeChat contact row and the teaching-quality label are
            // removed from the layout.
            if (DemoApplication.getInstance().getAccount() == null) {
                home_course_details_weixin.setVisibility(View.GONE);
                course_fgmt_tese.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载详情
     */
    private void initWebView() {
        //使用WebView加载显示详情内容
        WebSettings settings = cdailt_wv.getSettings();
        // JavaScript is on so scripts in the description can run. A plain WebViewClient keeps
        // links that the page opens inside this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        cdailt_wv.setWebChromeClient(new WebChromeClient());
        cdailt_wv.setWebViewClient(new WebViewClient());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 允许加载图片
        settings.setLoadsImagesAutomatically(true);
        // 允许缩放
        settings.setSupportZoom(true);
        // With a wide viewport and overview mode, a page wider than the view is scaled down to fit
        // its width.
        settings.setUseWideViewPort(true); // 自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        cdailt_wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (citem != null) {
            // A null base URL means relative links in the content have no origin to resolve
            // against. The description is first passed through MyCommonUtils.getNewContent and
            // then loaded as UTF-8 HTML.
            cdailt_wv.loadDataWithBaseURL(null, MyCommonUtils.getNewContent(citem.getDescription()), "text/html", "utf-8", null);
        }

    }


    /**
     * One handler for both clickable views, chosen by the view id.
     */
    @OnClick({R.id.home_course_details_buy, R.id.home_course_details_weixin})
    void Clicked(View view) {

        switch (view.getId()) {
            case R.id.home_course_details_buy://购买课程
                // A logged-in user gets a broadcast with the action "BROADCAST_ACTION". Anyone
                // else only sees the unlock-course toast.
                if (DemoApplication.getInstance().getAccount() != null) {
                    Intent intent = new Intent();
                    intent.setAction("BROADCAST_ACTION");
                    getActivity().sendBroadcast(intent);
                } else {
                    CustomUtils.Toastpop(getActivity(), getString(R.string.main_unlock_the_course));
                }
                break;
            case R.id.home_course_details_weixin:// 获取老师微信
                // The popup is created on the first click and reused. onDestroyView clears it, so
                // the next view builds a new one with the current activity.
                if (popGg == null) {
                    popGg = new PopGg(getActivity(), 1);
                }
                popGg.showAsDropDown(view, getString(R.string.main_get_teacher_wechat));//弹出PopupWindow
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both calls use the canonical class name, so each start in onResume pairs with the end
        // logged in onPause.
        JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getActivity(), getClass().getCanonicalName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑ButterKnife
        unbinder.unbind();
        popGg = null;
    }
}
