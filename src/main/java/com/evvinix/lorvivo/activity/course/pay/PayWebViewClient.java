/*
 * Steers loading in the payment WebView. It hides the loading overlay whenever a page finishes and
 * fills the hosted H5 payment page with the signed-in user's details through a script call. It
 * also routes payment and download links to outside apps. shouldOverrideUrlLoading returns true in
 * every branch, so the WebView never follows a link on its own, and web links are reloaded into
 * the same view by hand. The user captured at construction serves only the Referer choice, while
 * onPageFinished reads the current account again.
 */
package com.evvinix.lorvivo.activity.course.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewClient extends WebViewClient {
    private Activity activity;
    private RelativeLayout relativeLayout;
    private String item_id;
    private String provinceId;
    private User user;

    public PayWebViewClient(Activity activity, RelativeLayout relativeLayout, String item_id, String provinceId) {
        this.activity = activity;
        this.relativeLayout = relativeLayout;
        this.item_id = item_id;
        this.provinceId = provinceId;
        user = DemoApplication.getInstance().getAccount();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        relativeLayout.setVisibility(View.GONE);
        // Injection runs only when the finished URL equals this address exactly; the same page
        // with a query string would not match.
        String h5PayUrl = Config.URL_PAth + "H5Pay_daili.html";
        // H5 payment page: pass the payment data to it
        if (h5PayUrl.equals(url)) {
            User user = DemoApplication.getInstance().getAccount();
            //如果没有登录，弹出框让其登录
            if (user != null) {
                String localProvincId = "";
                if (DemoApplication.getInstance().getDefaultCity() != null) {
                    localProvincId = "" + DemoApplication.getInstance().getDefaultCity().getId();
                }
                String jsUrl;
                // Comparing as strings works whatever numeric type getId returns. For course 491
                // the default city's id goes in as the fifth argument; otherwise that slot is
                // empty.
                if ("491".equals(String.valueOf(DemoApplication.getInstance().getDeftCourse().getId()))) {
                    //设置H5支付外层页面需要上传到的数据
                    jsUrl = "javascript:setValueForPay('" + escapeJs(user.getAccount()) + "','" + escapeJs(user.getPassword()) + "','" + escapeJs(item_id) + "','" + escapeJs(StaticUtils.getDaiLiID()) + "','" + escapeJs(localProvincId) + "','')";
                } else {
                    //设置H5支付外层页面需要上传到的数据
                    jsUrl = "javascript:setValueForPay('" + escapeJs(user.getAccount()) + "','" + escapeJs(user.getPassword()) + "','" + escapeJs(item_id) + "','" + escapeJs(StaticUtils.getDaiLiID()) + "','','')";
                }
                // Loading a javascript: URL runs the script inside the current page, calling its
                // setValueForPay with the values above.
                view.loadUrl(jsUrl);
            } else {
                // Without a signed-in account only a toast is shown and the page is left unfilled.
                CustomUtils.Toastpop(activity, activity.getString(R.string.main_unlock_login_again));
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                // If no app handles the scheme, startActivity throws. The catch then shows a
                // dialog whose positive button opens the download page in a browser.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                // A null activity also lands here, since the call above throws on it; the link is
                // then just swallowed.
                if (activity == null) {
                    return true;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(DemoApplication.getContext().getString(R.string.hd_no_alipay))
                        .setPositiveButton(DemoApplication.getContext().getString(R.string.hd_insert_alipay), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                activity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton(DemoApplication.getContext().getString(R.string.cancel), null).show();
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            // 微信H5支付
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("https://wx.tenpay.com") || url.startsWith("http://wx.tenpay.com")) {
            // WeChat pay page is loaded with a Referer header
            Map<String, String> extraHeaders = new HashMap<>();
            if (user != null && user.getDialMSg() != null) {
                String domain = user.getDialMSg().getDomain();
                if ((domain != null) && !"".equals(domain)) {
                    if (!domain.startsWith("http")) {
                        domain = "http://" + domain;
                    }
                    extraHeaders.put("Referer", domain);
                } else {
                    extraHeaders.put("Referer", "http://www.eduapp.example");
                }
            } else {
                extraHeaders.put("Referer", "http://www.eduapp.example");
            }
            view.loadUrl(url, extraHeaders);
            return true;
        } else if (url.startsWith("http://a.app.qq.com/o/simple.jsp")
                || url.startsWith("https://a.app.qq.com/o/simple.jsp")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Opened outside only while the activity is still attached to its application.
            if (activity != null && activity.getApplication() != null) {
                activity.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // Because https also starts with http, every web link stays inside this view.
            view.loadUrl(url);
            return true;
        }
        // Any other scheme is swallowed and nothing loads.
        return true;
    }

    /**
     * Backslashes are doubled first so the escapes added afterwards are not doubled again. Quotes
     * and line breaks are escaped so the value stays one single-quoted JavaScript string. For
     * example, O'Neil becomes O\'Neil, and null becomes the text null.
     */
    private static String escapeJs(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

}
