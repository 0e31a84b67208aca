package com.evvinix.lorvivo.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.ruffian.library.RTextView;

/**
 * Wires LoginByPwdFragment to its inflated layout. It fills the phone, password, button, two link
 * fields and the agreement checkbox, and routes five clickable views to the fragment's single
 * onViewClicked. The agreement and privacy links get only click handlers and no fields. unbind
 * clears the six fields and all five listeners, and a second call throws.
 */
public class LoginByPwdFragment_ViewBinding implements Unbinder {
    private LoginByPwdFragment target;

    private View rtvLoginPwdGoView;
    private View tvLoginPwdForgetView;
    private View tvLoginPwdFreeView;
    /**
     * These two views have no fragment field; they are kept here only so that unbind can detach
     * their listeners.
     */
    private View tvLoginAgreementView;
    private View tvLoginPrivacyView;

    @UiThread
    public LoginByPwdFragment_ViewBinding(LoginByPwdFragment target, View source) {
        this.target = target;

        View view;
        target.etLoginPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_phone, "field 'etLoginPwdPhone'", EditText.class);
        target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
        // Lookup throws with this description if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.rtv_login_pwd_go, "field 'rtvLoginPwdGo' and method 'onViewClicked'");
        target.rtvLoginPwdGo = Utils.castView(view, R.id.rtv_login_pwd_go, "field 'rtvLoginPwdGo'", RTextView.class);
        rtvLoginPwdGoView = view;
        // Debouncing keeps a fast double tap from calling GoLogin twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_pwd_forget, "field 'tvLoginPwdForget' and method 'onViewClicked'");
        target.tvLoginPwdForget = Utils.castView(view, R.id.tv_login_pwd_forget, "field 'tvLoginPwdForget'", TextView.class);
        tvLoginPwdForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_pwd_free, "field 'tvLoginPwdFree' and method 'onViewClicked'");
        target.tvLoginPwdFree = Utils.castView(view, R.id.tv_login_pwd_free, "field 'tvLoginPwdFree'", TextView.class);
        tvLoginPwdFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The checkbox gets no listener; the fragment reads isChecked only when login is pressed.
        target.cbLoginProtect = Utils.findRequiredViewAsType(source, R.id.cb_login_protect, "field 'cbLoginProtect'", CheckBox.class);
        // The description names only the method because no field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_login_agreement, "method 'onViewClicked'");
        tvLoginAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_privacy, "method 'onViewClicked'");
        tvLoginPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginByPwdFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes any repeat call fail the check above.
        this.target = null;

        // Only the six bound fields are cleared; the two link views were never stored on the
        // fragment.
        target.etLoginPwdPhone = null;
        target.etLoginPwd = null;
        target.rtvLoginPwdGo = null;
        target.tvLoginPwdForget = null;
        target.tvLoginPwdFree = null;
        target.cbLoginProtect = null;

        // Removing every listener, including the two field-less links, releases the references
        // each anonymous class holds to the fragment.
        rtvLoginPwdGoView.setOnClickListener(null);
        rtvLoginPwdGoView = null;
        tvLoginPwdForgetView.setOnClickListener(null);
        tvLoginPwdForgetView = null;
        tvLoginPwdFreeView.setOnClickListener(null);
        tvLoginPwdFreeView = null;
        tvLoginAgreementView.setOnClickListener(null);
        tvLoginAgreementView = null;
        tvLoginPrivacyView.setOnClickListener(null);
        tvLoginPrivacyView = null;
    }
}
