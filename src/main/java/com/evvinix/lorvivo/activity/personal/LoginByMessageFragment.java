/*
 * Runs the SMS-code login page hosted inside LoginActivity. The "get code" button checks the phone
 * number, then posts it with a seconds timestamp to the SMS endpoint and disables itself. On a
 * success status of "1" it runs a 60-second countdown on its own label, and on error, any other
 * status or a parse failure it re-enables at once. Both the login button and the keyboard's Done
 * key pass the phone and code to LoginActivity.GoLogin with mode 0, and the free button calls
 * studyFree. The host activity must be a LoginActivity, and the countdown is cancelled when the
 * view is destroyed.
 */
package com.evvinix.lorvivo.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ILogin;
import com.evvinix.lorvivo.dao.impl.LoginImpl;
import com.evvinix.lorvivo.entity.home.SendMessageRsBean;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.ruffian.library.RTextView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class LoginByMessageFragment extends Fragment {

    @BindView(R.id.et_login_code_phone)
    EditText etLoginCodePhone;
    @BindView(R.id.iv_login_code)
    ImageView ivLoginCode;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.rtv_login_get_code)
    RTextView rtvLoginGetCode;
    @BindView(R.id.rtv_login_code_go)
    RTextView rtvLoginCodeGo;
    @BindView(R.id.tv_login_code_free)
    TextView tvLoginCodeFree;
    Unbinder unbinder;
    /**
     * A new request helper is created with each fragment instance.
     */
    private ILogin ilogin=new LoginImpl();
    /**
     * Assigned only after a successful send. It stays null until then, which is why onDestroyView
     * checks it.
     */
    private CountDownTimer timer;
    /**
     * Cast from getActivity() in init. Hosting this fragment in any other activity fails there
     * with a ClassCastException.
     */
    private LoginActivity loginActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_login_by_message, container, false);
        // Binding must come before init, because init sets a listener on etLoginCode.
        unbinder = ButterKnife.bind(this, inflate);
        init();
        return inflate;
    }

    private void init() {
        loginActivity = (LoginActivity) getActivity();
        etLoginCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Only the Done action is handled. Returning false for other actions leaves them
                // to the default editor behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) textView
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            textView.getWindowToken(), 0);
                    // Sends the raw, untrimmed text. Mode 0 is what this page passes, while the
                    // password page passes 1.
                    loginActivity.GoLogin(etLoginCodePhone.getText().toString(),etLoginCode.getText().toString(),0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so a network callback that arrives later sees
        // rtvLoginGetCode as null.
        unbinder.unbind();
        // Cancelling stops onTick and onFinish from touching the button after its view is gone.
        if (timer!=null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.rtv_login_get_code, R.id.rtv_login_code_go, R.id.tv_login_code_free})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_login_get_code:
                // getCode runs only when checkIphone accepts the trimmed number; otherwise nothing
                // is sent.
                if (CustomUtils.checkIphone(getActivity(), etLoginCodePhone.getText().toString().trim())){
                    getCode();
                }
                break;
            case R.id.rtv_login_code_go:
                // No local checks are made here; the raw phone and code go straight to the host's
                // GoLogin.
                loginActivity.GoLogin(etLoginCodePhone.getText().toString(),etLoginCode.getText().toString(),0);
                break;
            case R.id.tv_login_code_free:
                loginActivity.studyFree();
                break;
        }
    }

    private void getCode() {
        // Disabling first blocks a second request while one is pending. Each result path below
        // re-enables the button, either at once or when the countdown ends.
        rtvLoginGetCode.setEnabled(false);
        Map<String,String> param=new HashMap<>();
        param.clear();
        param.put("phone",etLoginCodePhone.getText().toString().trim());
        // Milliseconds divided by 1000 with integer division, so 12345678 ms becomes the string
        // "12345".
        param.put("timestamp",System.currentTimeMillis()/1000+"");

        ilogin.RegistMethods("/tiku/sms/sendVerifiyCodeForAppQrcodeZXZBKTNoLogin.do", param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The null check covers a response that arrives after onDestroyView has unbound
                // the views.
                if (rtvLoginGetCode != null) {
                    BUG.ShowMessage(getActivity(),"验证码发送失败",0);
                    rtvLoginGetCode.setEnabled(true);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    SendMessageRsBean userBean = JsonUtils.deserialize(response, SendMessageRsBean.class);
                    // Only the exact string "1" counts as success. Any exception while parsing or
                    // reading the status goes to the catch block below.
                    if ("1".equals(userBean.getS())) {
                        BUG.ShowMessage(getActivity(),"验证码发送成功,请注意查收",0);

                        // 60000 ms total with ticks every 1000 ms. The label shows whole seconds
                        // truncated, so 59870 ms remaining displays "还剩59s", and the button stays
                        // disabled until onFinish.
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                rtvLoginGetCode.setText("还剩" + millisUntilFinished / 1000 + "s");
                            }
                            @Override
                            public void onFinish() {
                                rtvLoginGetCode.setEnabled(true);
                                rtvLoginGetCode.setText("重新获取");
                            }
                        }.start();

                    } else {
                        BUG.ShowMessage(getActivity(),"验证码发送失败",0);
                        rtvLoginGetCode.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (rtvLoginGetCode != null) {
                        rtvLoginGetCode.setEnabled(true);
                    }
                }
            }
        });

    }
}
