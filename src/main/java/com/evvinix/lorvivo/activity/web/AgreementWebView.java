/*
 * Shows a web page inside the app, with share actions for plain pages, push messages and live
 * rooms. onCreate binds the views, then init reads optional intent extras and sets up a
 * JavaScript-enabled WebView. It loads url, or a string resource when no Url extra was passed.
 * DemoWebViewClient keeps link clicks in the same WebView and hides the loading view when a page
 * finishes. Clicked builds the share popup from whichever of appshare or jpush is set, and both
 * back buttons and the back key destroy the WebView and finish. JAnalytics gets page start and end
 * in onResume and onPause, and UMShareAPI receives activity results.
 */
package com.evvinix.lorvivo.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dialog.SharePop;
import com.evvinix.lorvivo.entity.home.AppNews;
import com.evvinix.lorvivo.push.JPush;
import com.evvinix.lorvivo.util.CustomUtils;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;

@SuppressLint("SetJavaScriptEnabled")
public class AgreementWebView extends Activity {
	@BindView(R.id.ag_back)
	View ag_back;
	@BindView(R.id.ag_topname)
	TextView ag_topname;
	@BindView(R.id.web_share)
	TextView web_share;
	@BindView(R.id.ag_view)
	View ag_view;
	@BindView(R.id.myProgressBar)
	View myProgressBar;
	@BindView(R.id.web_loading)
	View web_loading;
	@BindView(R.id.ag_live_view)
	View ag_live_view;

	@BindView(R.id.ag_live_back)
	View ag_live_back;

	@BindView(R.id.ag_live_share)
	TextView ag_live_share;


	WebView wv1;
	/**
	 * url comes from the Url extra and can later be replaced by the live link returned to the
	 * ag_live_share callback. TargetUrl, Mediaurl and Title are filled only while a share is being
	 * built.
	 */
	String url, Mediaurl, TargetUrl, Title, livestr, roomid;
	SharePop shPop;
	AppNews appshare;
	JPush jpush;
	int typeid;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lorvivo_agreement_view);
		ButterKnife.bind(this);
		init();

	}

	void init() {
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
		// Must run before the url check below, since it is what fills url, roomid, livestr,
		// appshare and jpush.
		initExtras();

		shPop = new SharePop(this);
		myProgressBar.setVisibility(View.GONE);


		// wv1 is looked up here rather than through the binding, so it exists only after init has
		// run.
		wv1 = (WebView) findViewById(R.id.wv1);
		WebSettings webSettings = wv1.getSettings();
		// Passing true also clears cached disk files, so each opening fetches the page afresh.
		wv1.clearCache(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		wv1.setWebChromeClient(new WebChromeClient());
		wv1.setWebViewClient(new DemoWebViewClient());
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadsImagesAutomatically(true);

		webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setMediaPlaybackRequiresUserGesture(false); //视频播放
		// A passed url shows the detail header ag_view with a fixed title.
		if (url != null && !url.equals("")) {
			ag_view.setVisibility(View.VISIBLE);
			ag_topname.setText("详情页");
		} else if (url == null) {
			// With no Url extra, the address from the about_web_url string resource is loaded and
			// the detail header stays hidden.
			url = DemoApplication.getContext().getString(R.string.about_web_url);
		}
		wv1.loadUrl(url);


	}

	/**
	 * Each key is read only if present, so absent extras leave fields at null or 0. Values are
	 * read with getSerializable and cast, so a value of another type throws ClassCastException.
	 */
	private void initExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("Url")) {
				url = (String) extras.getSerializable("Url");
			}
			if (extras.containsKey("TypeWebTopName")) {
				typeid = (Integer) extras.getSerializable("TypeWebTopName");
			}
			if (extras.containsKey("RoomId")) {
				roomid = (String) extras.getSerializable("RoomId");
			}
			if (extras.containsKey("Livetitle")) {
				livestr = (String) extras.getSerializable("Livetitle");

			}
			if (extras.containsKey("AppShare")) {
				appshare = (AppNews) extras.getSerializable("AppShare");
			}
			if (extras.containsKey("Jpush")) {
				jpush = (JPush) extras.getSerializable("Jpush");
			}
		}
	}

	@OnClick( {R.id.web_share, R.id.ag_back, R.id.ag_live_back, R.id.ag_live_share})
	void Clicked(View v) {
		switch (v.getId()) {
			// goBack is followed at once by destroy and finish, so the activity closes whatever
			// the web history holds.
			case R.id.ag_back: {
                if (wv1.canGoBack()) {
                    wv1.goBack();
                }
                wv1.destroy();
                finish();
			}
			break;
			case R.id.ag_live_back:{
				if (wv1.canGoBack()) {
					wv1.goBack();
				}
				wv1.destroy();
				finish();
			}
			break;
			// Asks CustomUtils.LookLive for a live link to roomid as a guest. A non-empty reply
			// replaces url and opens the live share popup under the clicked button. The error
			// callback shows a short message, so a failure is visible to the user.
			case R.id.ag_live_share:{
				// v is copied to a final local so the anonymous callback can reach it.
				final View view = v;
				CustomUtils.LookLive(AgreementWebView.this, "", roomid,
						"", "guest", 0, new OkHttpClientManager.ResultCallback<String>() {

							@Override
							public void onError(final Request request, final Exception e) {
								Toast.makeText(AgreementWebView.this, "获取直播链接失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponse(String json) {
								if(json != null && !json.equals("")){
									url = json;
									shPop.showAsLiveDown(view,url,livestr);
								}
							}
						});
			}
			break;
			// Example: an appshare whose getIsDl() is "1" takes its thumbnail from
			// Config.URL_UrlitemImgs, and any other value takes it from Config.URL_UrlImgs. A
			// jpush instead supplies its own content, link and image.
			case R.id.web_share:
				if (appshare != null) {
					Title = appshare.getTitle();
					TargetUrl = url;
					if (appshare.getIsDl() != null && appshare.getIsDl().equals("1")) {
						Mediaurl = Config.URL_UrlitemImgs + appshare.getThumb();
					} else {
						Mediaurl = Config.URL_UrlImgs + appshare.getThumb();
					}
				} else if (jpush != null) {
					Title = jpush.getContent();
					TargetUrl = jpush.getUrl();
					Mediaurl = jpush.getImgUrl();
				} else {
					// With neither set, the title comes from the title string extra and the
					// imageless web popup is shown. The return skips showAsDropDown.
					Title = getIntent().getStringExtra("title");
					TargetUrl = url;
					shPop.showAsWebDown(v, TargetUrl, Title);
					return;
				}
				shPop.showAsDropDown(v, Title, TargetUrl, Mediaurl);
				break;
			default:
				break;
		}
	}

// 使部分在html中,用户点击html中的链接时,不使用手机自带的浏览器,
// 而是在自己的webview中查看本android 应用内网页
	class DemoWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			//view.loadUrl 直接在自身中加网页
			return true;

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after every finished page, including followed links, so the loading view stays
			// hidden after the first load.
			web_loading.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}
	}

	/**
	 * 处理Webview后退事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the activity instead of stepping back through the web history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			wv1.destroy();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the share SDK can process results from screens it launched during sharing.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	//描述：界面统计/极光统计分析
	@Override
	protected void onResume() {
		super.onResume();
		// The canonical class name serves as the page name, so each start here pairs with the end
		// sent from onPause.
		JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
	}
}
