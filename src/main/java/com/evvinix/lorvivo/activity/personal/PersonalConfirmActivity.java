/*
 * Shows a checkout screen for one course item passed in the launching intent and sends the payment
 * through either WeChat or Alipay. onCreate binds the views and fills in the order name, price and
 * current time. Clicked records which payment checkbox is chosen in isPaytype and, when the pay
 * button is tapped, calls Wxpay or pay. Both methods build a parameter map from the logged-in
 * account, the app's course id, the item and the address field, and post it through IPay. The
 * WeChat path hands the server's order fields to the WeChat API, while the Alipay path runs
 * PayTask on a worker thread and reports back through mHandler.
 */
package com.evvinix.lorvivo.activity.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alipay.sdk.app.PayTask;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.pay.PayResult;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.common.http.HandlerBcd;
import com.evvinix.lorvivo.common.http.IHandlerListener;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IPay;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.PayImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.service.ServiceUpdateUI;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付流程
 */
@SuppressLint("HandlerLeak")
public class PersonalConfirmActivity extends Activity {

    @BindView(R.id.main_top_title)
    TextView main_top_title;

    @BindView(R.id.main_top_advisory)
    TextView main_top_advisory;

    @BindView(R.id.comfigpay_close)
    View comfigpay_close;
    /*点击支付*/
    @BindView(R.id.comfigpay_bubtn)
    TextView comfigpay_bubtn;
    /*支付费用*/
    @BindView(R.id.comfigpay_price)
    TextView comfigpay_price;
    /*支付时间*/
    @BindView(R.id.comfigpay_date)
    TextView comfigpay_date;
    /*商品价格*/
    @BindView(R.id.comfigpay_jg)
    TextView comfigpay_jg;
    /*商品名称*/
    @BindView(R.id.comfigpay_ordername)
    TextView comfigpay_ordername;
    /*学考币*/
    @BindView(R.id.comfigpay_xkb)
    CheckBox comfigpay_xkb;
    /*微信*/
    @BindView(R.id.comfigpay_type_wxin)
    CheckBox comfigpay_type_wxin;
    /*支付宝*/
    @BindView(R.id.comfigpay_type_zfb)
    CheckBox comfigpay_type_zfb;
    /*位置*/
    @BindView(R.id.comfigpay_edtext)
    EditText comfigpay_edtext;
    /*立即咨询*/
    @BindView(R.id.comfigpay_customer)
    TextView comfigpay_customer;

    /**
     * Created on the first tap of the advisory button and reused for later taps.
     */
    private PopGg popGg;
    /**
     * The item being bought, read from the intent extra "Url"; it stays null when that extra is
     * absent, and init then leaves the price and name views unfilled.
     */
    Item selItem;
    /**
     * WeChat request parameters, rebuilt on every Wxpay call.
     */
    Map<String, Object> pMap = null;
    /**
     * Alipay request parameters, rebuilt on every pay call.
     */
    Map<String, String> pMaps = null;
    User urUser;
    IPay ipay = new PayImpl();
    /**
     * Created and registered anew on each Wxpay call; the response callback sends the pay request
     * through this same instance.
     */
    IWXAPI api;
    public static final String WECHATID = "YOUR_WECHAT_APP_ID";// 微信id
    /**
     * Message code that mHandler matches to recognise an Alipay result posted by the worker
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * true selects WeChat and false selects Alipay; it starts false, so the pay button goes to
     * Alipay until the WeChat box is tapped.
     */
    boolean isPaytype = false;
    /**
     * Sent as xkwMoney in both payment maps.
     */
    int itemxkb;//学考币
    /**
     * Sent as the price parameter in both payment maps; init and the coin checkbox click assign it
     * by copying the item's discounted price.
     */
    int pricelast;//最后的价格

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comfigpay);
        // Binding must run after setContentView, because the views are looked up in the inflated
        // layout, and before init, which writes to them.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        initExtras();
        urUser = DemoApplication.getInstance().getAccount();
        main_top_title.setText(R.string.personal_confirm_title);
        main_top_advisory.setVisibility(View.VISIBLE);
        // Without an item or a logged-in user, only the title and advisory button are set, and
        // every order field keeps its layout text.
        if (selItem == null || urUser == null) {
            return;
        }

        comfigpay_ordername.setText("" + selItem.getKcname());
        comfigpay_jg.setText("¥ " + selItem.getDisPrice());
        // The time shown is when the screen was opened, not when payment happens.
        comfigpay_date.setText("" + CustomUtils.DTTIMESTR(new Date()));

        /*微信*/
        comfigpay_type_wxin.setText(Html
                .fromHtml("微信支付" + "<br/><font color=\"#999999\"><small>支持微信支付，安全便捷</small><font>"));
        /*支付宝*/
        comfigpay_type_zfb.setText(Html
                .fromHtml("支 付 宝" + "<br/><font color=\"#999999\"><small>推荐有支付宝账号的用户使用</small><font>"));

        comfigpay_bubtn.setOnTouchListener(new TouchDark(R.color.ac_dimgray));

        pricelast = selItem.getDisPrice();
        comfigpay_price.setText("¥ " + selItem.getDisPrice());
    }

    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // The item arrives as a Serializable under the key "Url"; any other extras are ignored.
        if (extras.containsKey("Url")) {
            selItem = (Item) extras.getSerializable("Url");
        }
    }

    @OnClick({R.id.main_top_back, R.id.comfigpay_bubtn, R.id.comfigpay_customer, R.id.comfigpay_xkb, R.id.comfigpay_type_wxin, R.id.comfigpay_type_zfb, R.id.main_top_advisory})
    void Clicked(View view) {
        // Every bound click listener routes here, and the view id picks the branch.
        if (view.getId() == R.id.main_top_back) {
            finish();
        } else if (view.getId() == R.id.comfigpay_xkb) {
            pricelast = selItem.getDisPrice();
            comfigpay_price.setText("¥ " + selItem.getDisPrice());
        } else if (view.getId() == R.id.comfigpay_type_wxin) {
            // The tapped CheckBox has already toggled itself before this listener runs, so it is
            // set checked again and the other box is unchecked. For example, tapping WeChat while
            // Alipay is checked leaves WeChat checked, Alipay unchecked and isPaytype true.
            comfigpay_type_wxin.setChecked(true);
            if (comfigpay_type_zfb.isChecked()) {
                comfigpay_type_zfb.setChecked(false);
            }
            isPaytype = true;
        } else if (view.getId() == R.id.comfigpay_type_zfb) {
            if (comfigpay_type_wxin.isChecked()) {
                comfigpay_type_zfb.setChecked(true);
                comfigpay_type_wxin.setChecked(false);
            }
            isPaytype = false;
        } else if (view.getId() == R.id.comfigpay_bubtn) {
            // WeChat is only tried when StaticUtils.isWeixinAvilible() returns true; otherwise a
            // toast asks the user to install it and no request is sent.
            if (isPaytype) {
                if (StaticUtils.isWeixinAvilible()) {
                    Wxpay(view);
                } else {
                    BUG.showToast(getString(R.string.toast_insert_wechat));
                }
            } else {
                pay(view);
            }
        } else if (view.getId() == R.id.main_top_advisory) {
            if (popGg == null) {
                popGg = new PopGg(this, 1);
            }
            popGg.showAsDropDown(view, getString(R.string.main_get_teacher_wechat));
        }
    }

    public void Wxpay(View view) {
        api = WXAPIFactory.createWXAPI(this, WECHATID, false);
        api.registerApp(WECHATID);
        String url = Config.EduAddUserSocial;
        // The listener runs when the server answers. A JSON body without retcode is treated as a
        // ready order, and each of its fields is copied into a PayReq. A body with retcode is
        // shown as an error using retmsg. Malformed JSON or a missing field lands in the catch and
        // is shown as a toast.
        HandlerBcd handler = new HandlerBcd(url, new IHandlerListener() {

            @Override
            public void OnRetryMsg(String jo) {
                try {
                    JSONObject json = new JSONObject(jo);

                    if (!json.has("retcode")) {
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        req.extData = "app data"; // optional
                        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp注册到微信
                        api.sendReq(req);
                    } else {
                        Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                        Toast.makeText(PersonalConfirmActivity.this, "返回错误" + json.getString("retmsg"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                    Toast.makeText(PersonalConfirmActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The map is filled only when an account, a default course and an item all exist, and
        // otherwise nothing is sent; if the course id fails CourseIdIsOk, the method returns
        // without sending anything.
        pMap = new HashMap<>();
        User uses = DemoApplication.getInstance().getAccount();
        if (uses != null && DemoApplication.getInstance().getDeftCourse() != null && selItem != null) {
            Integer courseId = CustomUtils.getCourseIdForApplication();
            if (!CustomUtils.CourseIdIsOk(courseId)) return;

            pMap.put("account", uses.getAccount());
            pMap.put("itemsId", "" + selItem.getId());
            pMap.put("courseId", "" + courseId);
            pMap.put("kcname", selItem.getKcname());
            pMap.put("config", selItem.getConfig());
            pMap.put("xkwMoney", "" + itemxkb);
            pMap.put("appTag", DemoApplication.getContext().getString(R.string.xkw_id));
            pMap.put("address", "" + comfigpay_edtext.getText().toString().trim());
            pMap.put("price", "" + pricelast);
        } else {
            return;
        }
        // No request goes out without a network connection.
        if (!CustomUtils.isNetWorkConnected(PersonalConfirmActivity.this)) return;
        // This overload takes the response handler, the full url and the relative path, unlike the
        // Alipay call in pay, which passes only the path and a ResultCallback.
        ipay.BanXingMethods(handler, pMap, url, "weixin/pay/toPay.do");
    }

    public void pay(View v) {
        pMaps = new HashMap<>();
        User uses = DemoApplication.getInstance().getAccount();
        // Unlike Wxpay, a missing account, course or item ends the method before any request is
        // sent; this map also lacks the appTag entry that the WeChat map carries.
        if (uses == null || DemoApplication.getInstance().getDeftCourse() == null || selItem == null)
            return;
        Integer courseId = CustomUtils.getCourseIdForApplication();
        if (!CustomUtils.CourseIdIsOk(courseId)) return;

        pMaps.put("account", uses.getAccount());
        pMaps.put("itemsId", "" + selItem.getId());
        pMaps.put("courseId", "" + courseId);
        pMaps.put("kcname", selItem.getKcname());
        pMaps.put("config", selItem.getConfig());
        pMaps.put("xkwMoney", "" + itemxkb);
        pMaps.put("address", "" + comfigpay_edtext.getText().toString().trim());
        pMaps.put("price", "" + pricelast);
        if (!CustomUtils.isNetWorkConnected(PersonalConfirmActivity.this)) return;
        ipay.BanXingMethods("/alipay/app/toPay.do", pMaps, PayCallback);
    }

    /**
     * Receives the signed order string from the server; onError shows a failed request as a
     * toast.
     */
    OkHttpClientManager.ResultCallback PayCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            Toast.makeText(PersonalConfirmActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(final String re) {

            // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread, and
            // its raw result string is wrapped in a message for mHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PersonalConfirmActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(re, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw string into status and result parts; only the
                    // status decides which branch runs.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PersonalConfirmActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        CustomUtils.userLogin(PersonalConfirmActivity.this, new OnRefreshView() {
                            @Override
                            public void RefreshView() {
                                Intent itssUP = new Intent(PersonalConfirmActivity.this, ServiceUpdateUI.class);
                                startService(itssUP);
                                finish();
                            }
                        });
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PersonalConfirmActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(PersonalConfirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch, not only a tap on blank space, hides the soft keyboard whenever some view
        // holds focus; the event is then dispatched normally, so taps still reach their views.
        if (getCurrentFocus() != null)
            // 点击空白位置 隐藏软键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Finishing in onStop means the screen is closed whenever it stops being visible, instead of
     * staying in the back stack.
     */
    protected void onStop() {
        finish();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are reported under the class's canonical name and paired across
        // onResume and onPause, so each start has a matching end.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }
}
