/*
 * Shows a titled web page in a WebView, taking its URL, title and item id from intent extras,
 * while PayWebViewClient steers navigation and PayJsInterface lets the page close the screen.
 * onCreate binds the views and then runs init. A retry from the loading helper reloads the same
 * URL. The back key and the back view both finish the activity. Analytics page timing is bracketed
 * by onResume and onPause, and activity results are forwarded to UMShareAPI.
 */
package com.evvinix.lorvivo.activity.course.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.socialize.UMShareAPI;

@SuppressLint("SetJavaScriptEnabled")
public class PayActivity extends Activity {
    /**
     * Filled from intent extras in initExtras; each stays null when its extra is absent.
     */
    String url;
    String title;
    String itemId;
    @BindView(R.id.hd_details_title)
    TextView ag_topname;
    @BindView(R.id.hd_details_wv1)
    WebView wv1;
    @BindView(R.id.hd_details_loading)
    RelativeLayout web_loading;
    private LoadingHelper lohelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from locking to portrait is swallowed so the page still opens.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }
        setContentView(R.layout.hd_pay_type);
        // Binding must come before init, since every init step touches the bound views.
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.ag_back})
    void Clicked(View v) {
        if (v.getId() == R.id.ag_back) {
            finish();
        }

    }

    @SuppressLint("JavascriptInterface")
    void init() {
        // Order matters: extras come first because the web client is built with itemId, view setup
        // comes before data because LoadUrl uses lohelper, and data comes last to set the title
        // and start loading.
        initExtras();
        initWebView();
        initView();
        initData();
    }

    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("itemId")) {
                // Values are read as Serializable and cast, so a non-String extra under one of
                // these keys would throw ClassCastException.
                itemId = (String) extras.getSerializable("itemId");
            }
            if (extras.containsKey("Title")) {
                title = (String) extras.getSerializable("Title");
            }
            if (extras.containsKey("Url")) {
                url = (String) extras.getSerializable("Url");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wv1.destroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once instead of walking back through the web page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initWebView() {
        WebSettings se = wv1.getSettings();
        // Passing true also clears the disk cache, so each opening fetches the pages again.
        wv1.clearCache(true);
        se.setJavaScriptEnabled(true);
        se.setJavaScriptCanOpenWindowsAutomatically(true);

        se.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        se.setLoadsImagesAutomatically(true);
        se.setLoadsImagesAutomatically(true);
        se.setLoadWithOverviewMode(true);
        se.setMediaPlaybackRequiresUserGesture(false); // 设置播放音频支持自动播放，不需要手动点击开始播放：

        wv1.setWebChromeClient(new WebChromeClient());
        wv1.setWebViewClient(new PayWebViewClient(this, web_loading, itemId, getIntent().getStringExtra("provinceId")));
        // Exposes PayJsInterface to page scripts as the global object Phone, for example
        // Phone.GoMyCourseForPay().
        wv1.addJavascriptInterface(new PayJsInterface(this), "Phone");

    }

    private void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                // Retry reloads the URL taken from the extras, not whatever page was last shown.
                LoadUrl(PayActivity.this.url);
            }
        });
    }

    private void initData() {
        if (TextUtils.isEmpty(title)) {
            title = DemoApplication.getContext().getString(R.string.hd_details_title);
        }
        ag_topname.setText(title);
        LoadUrl(url);
    }

    public void LoadUrl(String url) {
        // Offline, the helper shows the no-internet error and nothing loads. Online, the helper is
        // hidden and web_loading stays visible until PayWebViewClient.onPageFinished hides it. An
        // empty URL returns early, after the helper is hidden, leaving a blank page.
        if (CustomUtils.isNetWorkConnected(this)) {
            lohelper.HideLoading(View.GONE);
            if (wv1 != null) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                web_loading.setVisibility(View.VISIBLE);
                wv1.loadUrl(url);
            }
        } else {
            lohelper.showLoading();
            lohelper.showError(getString(R.string.main_no_internet));

        }

    }

}
