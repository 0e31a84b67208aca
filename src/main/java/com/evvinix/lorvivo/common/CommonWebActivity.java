/*
 * Shows a legal text page in a WebView, chosen by the integer "type" intent extra: 0 sets the
 * agreement title and loads Config.USER_AGREEMENT, 1 sets the privacy title and loads
 * Config.USER_PRIVACY. initViews colours the status bar and then configures and loads the WebView
 * in initData. onDestroy releases the WebView, and the back icon closes the activity.
 */
package com.evvinix.lorvivo.common;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxBaseActivity;
import com.githang.statusbar.StatusBarCompat;

//此公共页作为承载用户端的常用信息提示如用户协议、隐私政策等信息
public class CommonWebActivity extends RxBaseActivity{
    @BindView(R.id.iv_user_agreement_back)
    ImageView ivUserAgreementBack;
    @BindView(R.id.tv_user_agreement_title)
    TextView  tvUserAgreementTitle;
    private WebView wvUserAgreement;
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        initData();
    }

    private void initData() {
        // The WebView has no binding annotation, so it is looked up here and is null until
        // initData has run.
        wvUserAgreement = (WebView) findViewById(R.id.wv_user_agreement);
        WebSettings webSetting = wvUserAgreement.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        wvUserAgreement.setWebChromeClient(new WebChromeClient());
        wvUserAgreement.setWebViewClient(new WebViewClient());
        // SINGLE_COLUMN layout and overview mode (below) make pages fit the screen width.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadsImagesAutomatically(true);        // 支持自动加载图片
        webSetting.setLoadsImagesAutomatically(true);        // 支持自动加载图片
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);//设置为false为可以自动播放多媒体
        // A missing extra gives -1, which like any value other than 0 or 1 matches no case, so
        // neither the title nor the url is taken from Config.
        int type = getIntent().getIntExtra("type", -1);
        String url="";
        switch (type) {
            case 0:
                tvUserAgreementTitle.setText("APP用户使用协议");
                url=  Config.USER_AGREEMENT;
                break;
            case 1:
                tvUserAgreementTitle.setText("隐私政策");
                url=   Config.USER_PRIVACY;
                break;
        }
        wvUserAgreement.loadUrl(url);
        //loadUrl()必须在webView初始化完成之后
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown, while the activity is still
        // being torn down; this relies on initData having assigned it.
        wvUserAgreement.destroy();
        super.onDestroy();
    }

    /**
     * Wired through the generated binding, which wraps this in a debouncing click listener.
     */
    @OnClick(R.id.iv_user_agreement_back)
    public void onViewClicked() {
        finish();
    }
}
