/*
 * Renders an item's HTML description in a WebView as the third page of a pager. The item comes
 * from the constructor or from setItem. initWebView runs at most once per instance, triggered by
 * lazyLoad or by setItem while the page is visible; both share isFirstLoad. Tapped links load in
 * the same WebView, and each finished page resets the view to wrap its content.
 */
package com.evvinix.lorvivo.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.util.MyCommonUtils;
import com.evvinix.lorvivo.widget.ViewPagerForScrollView;
import com.google.gson.Gson;

//家 详情 相关信息
public class ZkHomeDetailsFragment extends RxLazyFragment {
    @BindView(R.id.wv_zk_home_details)
    WebView wvZkHomeDetails;
    private ViewPagerForScrollView viewPager;
    private Item item;
    private static final String TAG = "ZkHomeDetailsFragment";
    /**
     * lazyLoad clears this even when initWebView returned early for a missing item. After that,
     * setItem only stores the item.
     */
    public boolean isFirstLoad = true;

    public ZkHomeDetailsFragment() {
    }

    @SuppressLint("ValidFragment")
    public ZkHomeDetailsFragment(ViewPagerForScrollView viewPager, Item item) {
        this.viewPager = viewPager;
        this.item = item;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zk_home_details;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Index 2 in the pager; the course page uses 0.
        if (viewPager != null) {
            viewPager.setObjectForPosition(parentView, 2);
        }
    }
    /**
     * Loads straight away only if nothing has loaded yet and the base class's isVisible is true.
     * Otherwise lazyLoad picks up the stored item.
     */
    public void setItem(Item item) {
        this.item = item;
        if(isFirstLoad && isVisible ){
            initWebView();
            isFirstLoad = false;
        }
    }
    @Override
    protected void lazyLoad() {
        if(isFirstLoad){
            initWebView();
            isFirstLoad = false;
        }
    }

    private void initWebView() {
        // Without an item or an item id, nothing is configured or loaded.
        if (item == null || item.getId() == null) {
            return;
        }
        // Logs the whole item as JSON at error level on every load.
        Log.e(TAG, "moxiaoyu:::::::" + new Gson().toJson(item));
        WebSettings webSettings = wvZkHomeDetails.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wvZkHomeDetails.setWebChromeClient(new WebChromeClient());
        // This plain client is replaced by the custom one set after loading starts.
        wvZkHomeDetails.setWebViewClient(new WebViewClient());
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        // With overview mode below, a wide viewport scales the page down to the screen width.
        webSettings.setUseWideViewPort(true);

        //缩小内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        wvZkHomeDetails.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The description goes through getNewContent before loading. A null base URL leaves
        // relative links with no base to resolve against.
        String data = MyCommonUtils.getNewContent(item.getDescription());
        wvZkHomeDetails.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

        wvZkHomeDetails.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps every tapped link inside this WebView rather
                // than handing it to another app.
                wvZkHomeDetails.loadUrl(url);//在当前WebView中加载跳转的链接
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Assumes the WebView's parent is a RelativeLayout; any other parent type makes
                // this cast throw.
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) wvZkHomeDetails
                        .getLayoutParams();
                linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                linearParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                wvZkHomeDetails.setLayoutParams(linearParams);
                // 网页加载完成时
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 网页开始加载时
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // 网页加载失败
                super.onReceivedError(view, request, error);
            }
        });

    }

}
