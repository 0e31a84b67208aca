/*
 * Runs the login screen, which hosts a pager of login fragments and carries out the network logins
 * they request. On creation it fetches a public key and encrypted token and stores them in the
 * application-wide pService map. There are two login paths. GoLogin sends either an SMS code or a
 * password. getAgencyInfo looks up the agencies bound to a phone, then loginByAgency logs in,
 * after a chooser popup if there is more than one agency. Every successful login stores the
 * account, fetches the course list, routes home through HomeForStart and finishes the activity.
 * The field spdialog and the pMap field are shared by these paths, and the back key needs a double
 * press to quit.
 */
package com.evvinix.lorvivo.activity.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.pay.PayActivity;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.home.ProfessionChoiceActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ILogin;
import com.evvinix.lorvivo.dao.impl.LoginImpl;
import com.evvinix.lorvivo.dialog.ChooseAgencyPop;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.home.AgencyInfoRsBean;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.SharedPreferencesUtil;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Its public methods take the entered credentials and do the requests, the navigation and the
 * progress dialog.
 */
public class LoginActivity extends FragmentActivity {

    private CommonPagerAdapter commonPagerAdapter;
    /**
     * Replaced by a new alphabetically sorted TreeMap on each login call; it is still null when
     * initData uses it for the key request.
     */
    private Map<String, String> pMap = null;
    private ILogin ilogin = new LoginImpl();
    private SpotsDialog spdialog;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; starting at 0 makes
     * the first press always show the prompt.
     */
    private long isTimeOut = 0;
    /**
     * Default course read once in initData; HomeForStart routes on this value, not on the course
     * list fetched after login.
     */
    private Course course;
    private List<Course> liscoutchid;
    /**
     * Intent extra; when it equals R.string.INTENT_LOGIN_RETURN_TRUE the back key skips the
     * double-press exit.
     */
    private String isReturn;
    /**
     * Read from R.string.proxy_id; an empty value or "-1" means the proxy registration page is not
     * used.
     */
    private String proxyId;
    /**
     * fragments and tabNames are kept index-aligned for CommonPagerAdapter: the title at index n
     * belongs to the fragment at index n.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();

    @BindView(R.id.rl_login_pwd)
    RelativeLayout rlLoginPwd;
    @BindView(R.id.rl_login_message)
    RelativeLayout rlLoginMessage;
    @BindView(R.id.tv_login_pwd)
    TextView tvLoginPwd;
    @BindView(R.id.tv_login_message)
    TextView tvLoginMessage;
    @BindView(R.id.v_login_pwd)
    View vLoginPwd;
    @BindView(R.id.v_login_message)
    View vLoginMessage;
    @BindView(R.id.vp_login)
    ViewPager vpLogin;

    /**
     * publicKey and token are filled by huoquCallback and are also copied into pService under
     * "publicKey" and "encryptToken".
     */
    String publicKey;

    String token;

    /**
     * Handles the key request sent from initData. Only a status of 1 from ReJsonStr is used: the
     * value object is pulled out with ReJsonVtr and its two fields are read from it. Errors and
     * other statuses leave the fields unchanged.
     */
    OkHttpClientManager.ResultCallback huoquCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                if (CustomUtils.ReJsonStr(response) == 1) {
                    String jsvtr = CustomUtils.ReJsonVtr(response);
                    publicKey = (String) CustomUtils.ReObjJsonStr(jsvtr, "publicKey");
                    token = (String) CustomUtils.ReObjJsonStr(jsvtr, "encryptToken");
                    DemoApplication.getInstance().pService.put("publicKey", publicKey);
                    DemoApplication.getInstance().pService.put("encryptToken", token);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(R.layout.personal_login_activity);
        // Binding has to follow setContentView and come before init, because initView uses the
        // bound vpLogin.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Extras are read first, then the pager is built, then the data and requests are set up.
     * spdialog exists only once initData has run, and the login methods depend on it.
     */
    void init() {
        initExtras();
        initView();
        initData();
    }

    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isReturn")) {
                // The extra is read with getSerializable and cast, so it must have been put as a
                // String.
                isReturn = (String) bundle.getSerializable("isReturn");
            }
        }
    }

    private void initView() {
        LoginByPwdFragment loginByPwdFragment = new LoginByPwdFragment();
        fragments.add(loginByPwdFragment);
        tabNames.add("密码登录");
        commonPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), tabNames, fragments);
        vpLogin.setAdapter(commonPagerAdapter);
        vpLogin.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The selected tab's label grows to 17sp and its underline view becomes visible;
                // the other tab drops to 15sp with its underline hidden.
                switch (i) {
                    case 0:
                        tvLoginPwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        tvLoginMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        vLoginPwd.setVisibility(View.VISIBLE);
                        vLoginMessage.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tvLoginPwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvLoginMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        vLoginPwd.setVisibility(View.INVISIBLE);
                        vLoginMessage.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initData() {
        proxyId = DemoApplication.getContext().getString(R.string.proxy_id);
        liscoutchid = new ArrayList<>();
        // Created here and shown and cancelled by every request path below.
        spdialog = new SpotsDialog(this, DemoApplication.getContext().getString(R.string.lg_loading));
        // Key request; its result arrives in huoquCallback.
        ilogin.loginMethods(Config.EduToken, pMap, huoquCallback);
        course = DemoApplication.getInstance().getDeftCourse();
    }

    /**
     * With a usable proxyId, opens the registration web page in PayActivity with flag=1. For
     * example, proxyId "12" gives ...registAndEdit.html?id=12&flag=1. Otherwise it goes straight
     * home and closes the login screen.
     */
    public void studyFree() {
        if (!TextUtils.isEmpty(proxyId) && !"-1".equals(proxyId)) {
            startActivity(new Intent(this, PayActivity.class)
                    .putExtra("Url", Config.URL_PAth + "appRegist/registAndEdit.html?id=" + proxyId+ "&flag=1")
                    .putExtra("Title", getResources().getString(R.string.go_registe_phone)));
        } else {
            HomeForStart();
            finish();
        }
    }

    /**
     * Tapping a tab row switches the pager page, and onPageSelected then restyles the tabs.
     */
    @OnClick({R.id.rl_login_pwd, R.id.rl_login_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_login_pwd:
                vpLogin.setCurrentItem(0);
                break;
            case R.id.rl_login_message:
                vpLogin.setCurrentItem(1);
                break;
        }
    }


    /**
     * Uses the same proxy page as studyFree but with flag=2. Without a proxy it falls back to
     * Config.RETRIEVEPASSWORD.
     */
    public void forgetPwd() {
        if (!TextUtils.isEmpty(proxyId) && !"-1".equals(proxyId)) {
            startActivity(new Intent(this, PayActivity.class)
                    .putExtra("Url", Config.URL_PAth + "appRegist/registAndEdit.html?id=" + proxyId+ "&flag=2")
                    .putExtra("Title", getString(R.string.modify_password)));
        } else {
            startActivity(new Intent(this, PayActivity.class)
                    .putExtra("Url", Config.RETRIEVEPASSWORD)
                    .putExtra("Title", getResources().getString(R.string.modify_password)));
        }

    }

    /**
     * With a default course it posts the "ISlOGIN" event before opening MainActivity; without one
     * it opens ProfessionChoiceActivity. It does not finish this activity itself.
     */
    private void HomeForStart() {
        if (course != null) {
            EventBus.getDefault().post(new MessageEvent("ISlOGIN", null));
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, ProfessionChoiceActivity.class));
        }
    }

    /**
     * With no network it returns silently and shows no dialog. Otherwise it posts the phone and
     * branches on the status: "1" with zero agencies or "2000" logs in without an agency, and
     * exactly one agency logs in with it directly. More than one agency opens the chooser, and
     * "502" shows a toast.
     */
    public void getAgencyInfo(final Context context, final String phone, final String pwd) {
        if (!CustomUtils.isNetWorkConnected(context)) {
            return;
        }

        // A local map that shadows the field, so the shared pMap is not touched by this lookup.
        Map<String, String> pMap = new HashMap<>();
        pMap.put("phone", phone);
        spdialog.show();
        OkHttpClientManager.postAsyn(Config.URL_PAth + "/app/user/getDlInfoByPhoneNoLogin.do", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                spdialog.cancel();
                BUG.showToast("服务器异常，请联系客服...");
            }

            @Override
            public void onResponse(String response) {
                // Cancelled before parsing; the direct loginByAgency calls run without the dialog,
                // which is shown again only after a choice in the popup.
                spdialog.cancel();
                try {
                    final AgencyInfoRsBean agencyInfoRsBean = JsonUtils.deserialize(response, AgencyInfoRsBean.class);

                    // A parse failure or a null status throws inside the try and is only printed.
                    switch (agencyInfoRsBean.getS()) {
                        case "1":
                            //正常
                            if (agencyInfoRsBean.getV() == null || agencyInfoRsBean.getV().isEmpty()) {
                                loginByAgency(null, phone, pwd);
                                return;
                            } else if (agencyInfoRsBean.getV().size() == 1) {
                                //只有一个代理直接登录
                                loginByAgency(agencyInfoRsBean.getV().get(0), phone, pwd);
                            } else if (agencyInfoRsBean.getV().size() > 1) {
                                //多代理需要选择
                                KeyboardUtils.hideSoftInput(LoginActivity.this);
                                showAgencyPop(agencyInfoRsBean.getV(), phone, pwd);
                            }

                            break;
                        case "2000":
                            loginByAgency(null, phone, pwd);
                            break;
                        case "502":
                            BUG.showToast("服务器ip限制，请切换网络重试...");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, pMap);
    }

    /**
     * Closes the one-key login auth screen, then shows the ChooseAgencyPop 100 ms later from a
     * posted Runnable. On confirm the chosen agency's own account is sent, not the typed phone,
     * along with the original password.
     */
    private void showAgencyPop(List<AgencyInfoRsBean.VBean> agencyInfoRsBeans, String phone, String pwd) {
        OneKeyLoginManager.getInstance().finishAuthActivity();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new XPopup.Builder(LoginActivity.this).asCustom(new ChooseAgencyPop(LoginActivity.this, agencyInfoRsBeans, phone, new ChooseAgencyPop.OnConfirmListener() {
                    @Override
                    public void onConfirm(AgencyInfoRsBean.VBean vBean) {
                        spdialog.show();
                        loginByAgency(vBean, vBean.getAccount(), pwd);
                    }
                })).show();
            }
        }, 100);
    }


    /**
     * Logs in through Config.LOGIN_BY_SHANYAN. The keyboard is hidden first. With no network the
     * dialog is cancelled and nothing is sent.
     */
    public void loginByAgency(final AgencyInfoRsBean.VBean vBean, String phone, final String pwd) {
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (!CustomUtils.isNetWorkConnected(this)) {
            spdialog.cancel();
            return;
        }
        // Sorted by String.compareTo, so the keys iterate as account, appTag, dlId,
        // registrationId.
        pMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        // A dlId of 0 counts as no agency. Then AGENCY_ID is removed and AGENCY_NAME is set to a
        // fixed default name instead of the agency's name.
        if (vBean != null && vBean.getDlId() != 0) {
            pMap.put("dlId", vBean.getDlId() + "");
            SPUtils.getInstance().put("AGENCY_ID", vBean.getDlId() + "");
            SPUtils.getInstance().put("AGENCY_NAME", vBean.getDlName());
        } else {
            SPUtils.getInstance().remove("AGENCY_ID");
            SPUtils.getInstance().put("AGENCY_NAME", "示例在线学堂");
        }
        pMap.put("account", phone);

        //上传极光推送-注册编号
        pMap.put("registrationId", JPushInterface.getRegistrationID(this));
        pMap.put("appTag", DemoApplication.getContext().getString(R.string.xkw_id));

        ilogin.loginMethods(Config.LOGIN_BY_SHANYAN, pMap, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                BUG.ShowMessage(LoginActivity.this, DemoApplication.getContext().getString(R.string.logo_failure), 1);
                spdialog.cancel();
            }

            @Override
            public void onResponse(String response) {
                // Cancelled before the codes are handled, so every branch below ends with the
                // dialog closed.
                spdialog.cancel();
                User account;
                if (response != null && !response.equals("")) {
                    int i = CustomUtils.ReJsonStr(response);
                    // Parsed before the code check. Only case 1000 uses it, and a null account
                    // there returns with nothing shown.
                    account = ilogin.LoginDate(response);
                    switch (i) {
                        case 1002:
                            //用户名或密码错误
                            ToastUtils.showShort("用户名或密码错误...");
                            break;
                        case 1003:
                            //用户名为空
                            ToastUtils.showShort("用户名为空...");
                            break;
                        case 1000:
                            //登录成功
                            if (account == null) {
                                return;
                            }
                            //保存密码
                            ToastUtils.showShort("登录成功");
                            // The password is kept under USER_PWD only on success.
                            SPUtils.getInstance().put("USER_PWD", pwd);
                            //登录成功和自动登陆全局保存uid用户名待以后用
                            DemoApplication.getInstance().setAccount(account);
                            /**保存登录状态在sp里面**/
                            SharedPreferencesUtil.saveBoolean(LoginActivity.this, Config.LOGIN_TYPE_PASSWORD, false);
                            StaticUtils.SetRefreshState(LoginActivity.this, "true");
                            // Both callbacks do the same thing, so a failed course fetch still
                            // leads home. The default course is pushed by UserSetCourse only when
                            // it exists and HAS_DEFAULT_COURSE is false. finish comes last.
                            new CustomUtils().getCourseList(LoginActivity.this, new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    HomeForStart();
                                    if (DemoApplication.getInstance().getDeftCourse() != null
                                            && !SPUtils.getInstance().getBoolean("HAS_DEFAULT_COURSE", false)) {
                                        CustomUtils.UserSetCourse(LoginActivity.this, DemoApplication
                                                .getInstance().getDeftCourse());
                                    }
                                    finish();
                                }

                                @Override
                                public void onResponse(String response) {
                                    liscoutchid = DemoApplication.getInstance().getCourseList();
                                    HomeForStart();
                                    if (DemoApplication.getInstance().getDeftCourse() != null
                                            && !SPUtils.getInstance().getBoolean("HAS_DEFAULT_COURSE", false)) {
                                        CustomUtils.UserSetCourse(LoginActivity.this, DemoApplication
                                                .getInstance().getDeftCourse());
                                    }
                                    finish();
                                }
                            });
                            break;
                        case 2000:
                            //用户不存在
                            ToastUtils.showShort("用户不存在...");
                            break;
                        default:
                            ToastUtils.showShort(DemoApplication.getContext().getString(R.string.logo_failure));
                            break;
                    }
                } else {
                    ToastUtils.showShort(DemoApplication.getContext().getString(R.string.logo_failure));
                }
            }
        });
    }

    /**
     * loginstate 0 sends smscode and phone to the SMS endpoint; any other value sends password and
     * account to Config.EduLoginMeth. In both cases code is checked with checkPwd.
     */
    public void GoLogin(final String phone, String code, final int loginstate) {
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String Url = null;
        // If any of the three checks fails, nothing is sent and no dialog is shown.
        if (CustomUtils.isNetWorkConnected(this) && CustomUtils.checkIphone(this, phone) &&
                CustomUtils.checkPwd(this, code)) {
            pMap = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });

            if (loginstate == 0) {
                pMap.put("smscode", code);
                pMap.put("phone", phone);
                Url = "/tiku/user/userSMSloginNoLogin.do";
            } else {
                pMap.put("password", code);
                pMap.put("account", phone);
                Url = Config.EduLoginMeth;
            }
            //上传极光推送-注册编号
            pMap.put("registrationId", JPushInterface.getRegistrationID(this));
            // tag is "xkw" followed by the id; for example, an id of "7" gives "xkw7". appTag
            // carries the bare id.
            pMap.put("tag", "xkw" + DemoApplication.getContext().getString(R.string.xkw_id));
            pMap.put("appTag", DemoApplication.getContext().getString(R.string.xkw_id));
            ilogin.loginMethods(Url, pMap, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    BUG.ShowMessage(LoginActivity.this, DemoApplication.getContext().getString(R.string.logo_failure), 1);
                    spdialog.cancel();
                }

                @Override
                public void onResponse(String response) {
                    User account;
                    if (response != null && !response.equals("")) {
                        int i = CustomUtils.ReJsonStr(response);
                        account = ilogin.LoginDate(response);
                        // On code 1000 with a null account nothing is shown, and the dialog is
                        // still cancelled below.
                        if (i == 1000) {
                            if (account != null) {
                                BUG.ShowMessage(LoginActivity.this, DemoApplication.getContext().getString(R.string.lg_success), 0);
                                //登录成功和自动登陆全局保存uid用户名待以后用
                                DemoApplication.getInstance().setAccount(account);
                                // Only password login (loginstate not 0) records true for
                                // LOGIN_TYPE_PASSWORD.
                                if (loginstate == 0) {
                                    /**保存登录状态在sp里面**/
                                    SharedPreferencesUtil.saveBoolean(LoginActivity.this, Config.LOGIN_TYPE_PASSWORD, false);
                                } else {
                                    /**保存登录状态在sp里面**/
                                    SharedPreferencesUtil.saveBoolean(LoginActivity.this, Config.LOGIN_TYPE_PASSWORD, true);
                                }
                                StaticUtils.SetRefreshState(LoginActivity.this, "true");
                                // Unlike loginByAgency, this pushes the default course whenever it
                                // exists, without checking HAS_DEFAULT_COURSE.
                                new CustomUtils().getCourseList(LoginActivity.this, new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        HomeForStart();
                                        if (DemoApplication.getInstance().getDeftCourse() != null) {
                                            CustomUtils.UserSetCourse(LoginActivity.this, DemoApplication
                                                    .getInstance().getDeftCourse());
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        liscoutchid = DemoApplication.getInstance().getCourseList();
                                        HomeForStart();
                                        if (DemoApplication.getInstance().getDeftCourse() != null) {
                                            CustomUtils.UserSetCourse(LoginActivity.this, DemoApplication
                                                    .getInstance().getDeftCourse());
                                        }
                                        finish();
                                    }
                                });
                            }
                        } else if (i == 1002) {
                            //用户名或密码错误
                            BUG.ShowMessage(LoginActivity.this, DemoApplication.getContext().getString(R.string.lg_failure), 0);
                        } else if (i == 2000) {
                            BUG.ShowMessage(LoginActivity.this, DemoApplication.getContext().getString(R.string.code_fail), 0);
                        } else if (i == 1005) {
                            // For 1005 the server's own message text is shown instead of a fixed
                            // string.
                            String strmsg = CustomUtils.ReJsonStrToMSG(response);
                            BUG.ShowMessage(LoginActivity.this, strmsg, 0);
                        } else if (i == 1003) {
                            BUG.ShowMessage(LoginActivity.this, DemoApplication.getContext().getString(R.string.login_parameter_failure), 0);
                        } else {
                            BUG.ShowMessage(LoginActivity.this, DemoApplication.getContext().getString(R.string.logo_failure), 0);
                        }
                    } else {
                        BUG.ShowMessage(LoginActivity.this, DemoApplication.getContext().getString(R.string.logo_failure), 0);
                    }
                    // Runs for every response branch; on success it runs while the course fetch is
                    // still pending.
                    spdialog.cancel();
                }
            });
            // Shown only when the input checks passed and a request was made.
            spdialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same canonical class name, so analytics times
        // each visit.
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }

    /**
     * Double-press exit. For example, with isTimeOut 0, a press at t=10000 is 10000 ms later, more
     * than 3000, so it shows the prompt and stores 10000. A press at 12000 is 2000 ms later and
     * quits. A press at 14000 instead would be 4000 ms later and prompt again.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isReturn != null && getString(R.string.INTENT_LOGIN_RETURN_TRUE).equals(isReturn)) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((System.currentTimeMillis() - this.isTimeOut) > 3000) {
                    BUG.ShowMessage(this, getString(R.string.main_out), 1);
                    this.isTimeOut = System.currentTimeMillis();
                } else {
                    // Downloads are paused and the download service unbound before the process is
                    // killed.
                    if (FileDownloader.getImpl().isServiceConnected()) {
                        FileDownloader.getImpl().pauseAll();
                        FileDownloader.getImpl().unBindService();
                    }
                    finish();
                    // Application-level exit is called before System.exit(0) ends the process.
                    DemoApplication.getInstance().exit();
                    System.exit(0);
                }
                // Only ACTION_DOWN of the back key is consumed here; other events fall through to
                // super.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
