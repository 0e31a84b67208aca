/*
 * Runs the password login page hosted inside LoginActivity. The login button checks, in order,
 * that the phone is non-empty, that it is exactly 11 characters, that the password is non-empty
 * and that the agreement box is checked. Each failure shows a toast and stops there; otherwise it
 * calls GoLogin with the trimmed values and mode 1. The keyboard's Done key goes through the same
 * click path, so it gets the same checks. The other links call forgetPwd or studyFree, or open
 * CommonWebActivity with type 0 for the agreement and 1 for the privacy policy.
 */
package com.evvinix.lorvivo.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.common.CommonWebActivity;
import com.ruffian.library.RTextView;

public class LoginByPwdFragment extends Fragment {
    @BindView(R.id.et_login_pwd_phone)
    EditText etLoginPwdPhone;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.rtv_login_pwd_go)
    RTextView rtvLoginPwdGo;
    @BindView(R.id.tv_login_pwd_forget)
    TextView tvLoginPwdForget;
    @BindView(R.id.tv_login_pwd_free)
    TextView tvLoginPwdFree;

    @BindView(R.id.cb_login_protect)
    CheckBox cbLoginProtect;
    Unbinder unbinder;

    /**
     * Cast from getActivity() in init, so the host must be a LoginActivity.
     */
    private LoginActivity loginActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_login_by_pwd, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        init();
        return inflate;
    }

    private void init() {
        loginActivity = (LoginActivity) getActivity();
        // setFilters replaces the whole filter array, so any filter declared on this field in the
        // layout, such as a length limit, is dropped here.
        setEditTextInhibitInputSpace(etLoginPwd);
        // Forces a Done key so that the listener's IME_ACTION_DONE check can match.
        etLoginPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLoginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            v.getWindowToken(), 0);
                    // Reuses the button's branch so that submitting from the keyboard is validated
                    // exactly like a tap.
                    onViewClicked(rtvLoginPwdGo);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rtv_login_pwd_go, R.id.tv_login_pwd_forget, R.id.tv_login_pwd_free,R.id.tv_login_agreement, R.id.tv_login_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_login_pwd_go:
                // Trimmed before checking, so input made only of spaces counts as empty.
                if (etLoginPwdPhone.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入手机号...");
                    return;
                }
                // Counts characters, not digits, so "1234567890a" passes and the number's format
                // is left to GoLogin's side.
                if (etLoginPwdPhone.getText().toString().trim().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号...");
                    return;
                }
                if (TextUtils.isEmpty(etLoginPwd.getText().toString().trim())) {
                    ToastUtils.showShort("请输入密码...");
                    return;
                }
                // Login is refused until the agreement box is ticked, even when every field is
                // valid.
                if (!cbLoginProtect.isChecked()) {
                    ToastUtils.showShort("请阅读并同意用户协议和隐私政策");
                    return;
                }
                // Unlike the message page, trimmed values are sent here, and the third argument is
                // 1.
                loginActivity.GoLogin(etLoginPwdPhone.getText().toString().trim(),etLoginPwd.getText().toString().trim(),1);
                break;
            case R.id.tv_login_pwd_forget:
                loginActivity.forgetPwd();
                break;
            case R.id.tv_login_pwd_free:
                loginActivity.studyFree();
                break;
            case R.id.tv_login_agreement:
                // 用户隐私协议0,隐私政策1
                startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("type",0));
                break;
            case R.id.tv_login_privacy:
                startActivity(new Intent(getActivity(),CommonWebActivity.class).putExtra("type",1));
                break;
        }
    }

    /**
     * 禁止EditText输入空格
     * @param editText
     */
    public static void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // Only the inserted slice is examined, so pasting "ab c" gives "abc". Returning
                // null accepts the input unchanged.
                String input = source.subSequence(start, end).toString();
                if (input.contains(" "))
                    return input.replace(" ", "");
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }




}
