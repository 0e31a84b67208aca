/*
 * Runs a one-tap phone-number login through the ShanYan SDK, then logs the user in on the app's
 * own server. shanYanLogin stores the activity and callback in the shared singleton and requests
 * READ_PHONE_STATE. It then pre-fetches phone info and opens the authorization page. The SDK's
 * login result goes to dataProcessing, whose getPhone swaps the token for an encrypted number and
 * decrypts it; the outcome reaches the caller through ShanYanCallBack. Separately, getAgencyInfo
 * looks up agencies for a phone number and reaches loginByShanYan, directly or through a chooser
 * popup; that request stores the account and closes the authorization page.
 */
package com.evvinix.lorvivo.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.utils.DES;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.RequestExample;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ILogin;
import com.evvinix.lorvivo.dao.impl.LoginImpl;
import com.evvinix.lorvivo.dialog.ChooseAgencyPop;
import com.evvinix.lorvivo.entity.home.AgencyInfoRsBean;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.google.gson.JsonSyntaxException;
import com.lxj.xpopup.XPopup;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShanYanLoginUtil {
    private static ShanYanLoginUtil instance;
    /**
     * Set only by shanYanLogin and read by getPhone, showAgencyPop and loginByShanYan, so
     * shanYanLogin must have run first; showAgencyPop casts it to Activity.
     */
    private Context context;
    private RequestExample example = new RequestExample();
    /**
     * Replaced on each shanYanLogin call; the asynchronous handlers in dataProcessing and getPhone
     * report to whichever callback is current when they run.
     */
    private ShanYanCallBack callBack;

    public static ShanYanLoginUtil getInstance() {
        if (instance == null)
            instance = new ShanYanLoginUtil();
        return instance;
    }

    public void shanYanLogin(FragmentActivity context, ShanYanCallBack callBack) {
        this.context = context;

        // The auth page theme is set before anything can open it, built by ConfigUtils from saved
        // preferences.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getAuthThemeConfigBuilderFromSp(context));

        // Alias of this, used inside the permission and phone-info lambdas to reach openLoginAuth.
        ShanYanLoginUtil util = this;
        this.callBack = callBack;

        try {
            // The permission result arrives asynchronously; a denial reports failure with a null
            // result, but only if a callback was given.
            new RxPermissions(context).request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
                if (granted) {
                    // Only pre-fetch code 1022 moves on to the authorization page; any other code
                    // reports failure with a null result.
                    OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> {
                        if (code == 1022) {
                            util.openLoginAuth(callBack);
                        } else {
                            callBack.callback(false, null);
                        }

                    });
                } else if (callBack != null) {
                    callBack.callback(false, null);
                }
            });
        } catch (Throwable throwable) {
            // A throwable while setting up the permission request is reported as failure with a
            // null result.
            if (callBack != null) {
                callBack.callback(false, null);
            }
        }
    }

    private void openLoginAuth(ShanYanCallBack callBack) {

        // The first listener only reports whether the page opened, and the second receives the
        // user's login attempt.
        OneKeyLoginManager.getInstance().openLoginAuth(false, 10, new OpenLoginAuthListener() {
            //拉起授权页回调
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Code 1000 stays silent here, because the real outcome arrives later through the
                // login listener.
                if (code != 1000) {
                    callBack.callback(false, null);
                }
            }
        }, new OneKeyLoginListener() {
            //登录监听
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                dataProcessing(code, result);
            }
        });
    }

    /**
     * Code 1000 forwards the SDK's JSON fields to getPhone. Code 1011 invokes no callback at all.
     * Any other code fails with the raw SDK result string as the message.
     */
    private void dataProcessing(int code, String result) {
        if (code == 1000) {
            try {
                // optString yields an empty string for absent keys, so missing fields are
                // forwarded as empty values instead of throwing.
                JSONObject jsonObject = new JSONObject(result);
                String appid = jsonObject.optString("appId");
                String accessToken = jsonObject.optString("accessToken");
                String operatorType = jsonObject.optString("telecom");
                String timeStamp = jsonObject.optString("timestamp");
                String random = jsonObject.optString("randoms");
                String version = jsonObject.optString("version");
                String sign = jsonObject.optString("sign");
                String device = jsonObject.optString("device");

                // The argument order follows getPhone's signature, where sign comes before
                // version.
                getPhone(appid, accessToken, operatorType, timeStamp, random, sign, version, device);

            } catch (Exception exception) {
                callBack.callback(false, null);
            }
        } else if (code == 1011) {
        } else {
            callBack.callback(false, result);
        }
    }

    private void getPhone(String appid, String accessToken, String operatorType, String timeStamp, String random, String sign, String version, String device) {
        example.getPhoneCode(appid, accessToken, operatorType, timeStamp, random, sign, version, device).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for unsuccessful HTTP responses; the resulting
                    // exception lands in the catch and reports failure with null.
                    String softReq = new String(response.body().bytes());
                    JSONObject jsonObject = new JSONObject(softReq);
                    int code = jsonObject.optInt("code");
                    // Only status 200000 succeeds: data.mobileName is DES-decrypted with the key
                    // from the shanyanKey string resource, and the plain number is passed with
                    // success true. Any other status passes the server's message.
                    if (code == 200000) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        String phone = dataJson.optString("mobileName");
                        String prophoneNames = context.getString(R.string.shanyanKey);
                        String result = DES.decryptDES(phone, prophoneNames);

                        callBack.callback(true, result);
                    } else {
                        String message = jsonObject.optString("message");
                        callBack.callback(false, message);
                    }
                } catch (Throwable throwable) {
                    // Parse, decryption and context errors all collapse into failure with a null
                    // result.
                    callBack.callback(false, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures report a fixed network-error message rather than null.
                callBack.callback(false, "网络异常");
            }
        });
    }

    /**
     * 获取所属代理商
     */
    public void getAgencyInfo(final Context context, final String phone) {
        // When offline nothing is sent and nothing is shown.
        if (CustomUtils.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            OkHttpClientManager.postAsyn(Config.URL_PAth + "/app/user/getDlInfoByPhoneNoLogin.do", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // Only a toast; the authorization page is left open on this path.
                    BUG.showToast("服务器异常，请联系客服...");
                }

                @Override
                public void onResponse(final String result) {
                    try {
                        AgencyInfoRsBean bean = JsonUtils.deserialize(result, AgencyInfoRsBean.class);
                        // Status "502" only toasts. Status "1" with one agency logs in with it;
                        // with two or more it opens the chooser; with a null or empty list it logs
                        // in without an agency. Status "2000" logs in without an agency. Any other
                        // status does nothing. Example: status "1" with three agencies goes to
                        // showAgencyPop.
                        switch (bean.getS()) {
                            case "502":
                                BUG.showToast("服务器ip限制，请切换网络重试...");
                                break;
                            case "1":
                                if (bean.getV() != null && !bean.getV().isEmpty()) {
                                    if (bean.getV().size() == 1) {
                                        AgencyInfoRsBean.VBean vBean = bean.getV().get(0);
                                        loginByShanYan(vBean, phone);

                                    } else if (bean.getV().size() > 1) {
                                        showAgencyPop(bean.getV(), phone);
                                    }
                                } else {
                                    loginByShanYan(null, phone);
                                }

                                break;
                            case "2000":
                                loginByShanYan(null, phone);
                                break;

                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        BUG.showToast("服务器异常，请联系客服...");
                    }
                }
            }, params);
        }
    }

    private void showAgencyPop(List<AgencyInfoRsBean.VBean> vBeans, String phone) {
        // The authorization page is closed first, and the chooser is shown on the stored context
        // 100 ms later.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new XPopup.Builder(context)
                        .asCustom(new ChooseAgencyPop((Activity) context, vBeans, phone, new ChooseAgencyPop.OnConfirmListener() {
                            @Override
                            public void onConfirm(AgencyInfoRsBean.VBean vBean) {
                                // Logs in with the chosen agency's own account, not the phone
                                // number that was looked up.
                                loginByShanYan(vBean, vBean.getAccount());
                            }
                        })).show();
            }
        }, 100);
    }

    /**
     * 闪验授权登录服务器请求
     */
    public void loginByShanYan(AgencyInfoRsBean.VBean vBean, final String phone) {
        // Offline calls return silently, without closing the authorization page.
        if (CustomUtils.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();
            // An agency id of 0 counts as no agency: AGENCY_ID is removed and AGENCY_NAME gets a
            // fixed default. These values go to SPUtils' default store, not to
            // SharedPreferencesUtil's files.
            if (vBean != null && vBean.getDlId() != 0) {
                params.put("dlId", vBean.getDlId() + "");
                com.blankj.utilcode.util.SPUtils.getInstance().put("AGENCY_ID", vBean.getDlId() + "");
                com.blankj.utilcode.util.SPUtils.getInstance().put("AGENCY_NAME", vBean.getDlName());
            } else {
                com.blankj.utilcode.util.SPUtils.getInstance().remove("AGENCY_ID");
                com.blankj.utilcode.util.SPUtils.getInstance().put("AGENCY_NAME", "学考网");
            }
            params.put("account", phone);
            // The push registration id and the app tag string resource travel with every login
            // request.
            params.put("registrationId", JPushInterface.getRegistrationID(context));
            params.put("appTag", DemoApplication.getContext().getString(R.string.xkw_id));
            OkHttpClientManager.postAsyn(Config.URL_PAth + Config.LOGIN_BY_SHANYAN,
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            BUG.showToast("服务器异常，请联系客服...");
                        }

                        @Override
                        public void onResponse(final String result) {
                            // A null or empty body closes the auth page and shows the generic
                            // failure toast.
                            if (result != null && !result.equals("")) {
                                // The status and the User are both parsed from the same body
                                // before the switch, so the User is parsed whatever the status.
                                int dstate = CustomUtils.ReJsonStr(result);
                                User user = ilogin.LoginDate(result);
                                switch (dstate) {
                                    // Every branch closes the auth page. Under 1000, a null User
                                    // ends silently; a non-null one is set as the account, the
                                    // password-login flag is saved as false, and an ISlOGIN event
                                    // is posted.
                                    case 1000:
                                        OneKeyLoginManager.getInstance().finishAuthActivity();
                                        if (user != null) {
                                            BUG.ShowMessage(context, DemoApplication.getContext().getString(R.string.lg_success), Toast.LENGTH_SHORT);
                                            DemoApplication.getInstance().setAccount(user);
                                            SharedPreferencesUtil.saveBoolean(context, Config.LOGIN_TYPE_PASSWORD, false);
                                            EventBus.getDefault().post(new MessageEvent("ISlOGIN", null));
                                        }
                                        break;
                                    case 1003:
                                        OneKeyLoginManager.getInstance().finishAuthActivity();
                                        BUG.showToast("用户名为空...");
                                        break;
                                    case 2000:
                                        OneKeyLoginManager.getInstance().finishAuthActivity();
                                        BUG.showToast("用户不存在...");
                                        break;
                                    default:
                                        OneKeyLoginManager.getInstance().finishAuthActivity();
                                        BUG.showToast("登录失败...");
                                        break;
                                }
                            } else {
                                OneKeyLoginManager.getInstance().finishAuthActivity();
                                BUG.showToast("登录失败...");
                            }
                        }

                    }, params);
        }

    }

    /**
     * On success, result is the decrypted phone number. On failure it is null, the raw SDK result,
     * the server's message or a fixed network message.
     */
    public interface ShanYanCallBack {
        void callback(boolean success, String result);
    }

    /**
     * Turns the server's login body into a User; only loginByShanYan's response handler uses it.
     */
    private ILogin ilogin = new LoginImpl();

}
