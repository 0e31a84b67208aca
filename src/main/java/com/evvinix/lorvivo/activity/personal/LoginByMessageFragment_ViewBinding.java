/*
 * Wires LoginByMessageFragment to its inflated layout. It finds the phone field, the image, the
 * code field and three clickable views, and routes those clicks to the fragment's onViewClicked,
 * which switches on the view id. unbind clears every field and listener and may run once; the
 * fragment calls it from onDestroyView.
 */
package com.evvinix.lorvivo.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.ruffian.library.RTextView;

public class LoginByMessageFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the binding has already been released.
     */
    private LoginByMessageFragment target;

    /**
     * The three clickable views are kept here so that their listeners can be removed after the
     * fragment's fields are nulled.
     */
    private View rtvLoginGetCodeView;
    private View rtvLoginCodeGoView;
    private View tvLoginCodeFreeView;

    @UiThread
    public LoginByMessageFragment_ViewBinding(LoginByMessageFragment target, View source) {
        this.target = target;

        View view;
        target.etLoginCodePhone = Utils.findRequiredViewAsType(source, R.id.et_login_code_phone, "field 'etLoginCodePhone'", EditText.class);
        target.ivLoginCode = Utils.findRequiredViewAsType(source, R.id.iv_login_code, "field 'ivLoginCode'", ImageView.class);
        target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
        // Each lookup throws if the id is absent from the layout, and the description string
        // appears in that error.
        view = Utils.findRequiredView(source, R.id.rtv_login_get_code, "field 'rtvLoginGetCode' and method 'onViewClicked'");
        target.rtvLoginGetCode = Utils.castView(view, R.id.rtv_login_get_code, "field 'rtvLoginGetCode'", RTextView.class);
        rtvLoginGetCodeView = view;
        // Debouncing suppresses repeat taps that arrive in quick succession, so one burst of taps
        // sends a single code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_login_code_go, "field 'rtvLoginCodeGo' and method 'onViewClicked'");
        target.rtvLoginCodeGo = Utils.castView(view, R.id.rtv_login_code_go, "field 'rtvLoginCodeGo'", RTextView.class);
        rtvLoginCodeGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_code_free, "field 'tvLoginCodeFree' and method 'onViewClicked'");
        target.tvLoginCodeFree = Utils.castView(view, R.id.tv_login_code_free, "field 'tvLoginCodeFree'", TextView.class);
        tvLoginCodeFreeView = view;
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
        // Copies the field into a local so that it can be nulled first, which makes any second
        // call fail the check below.
        LoginByMessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etLoginCodePhone = null;
        target.ivLoginCode = null;
        target.etLoginCode = null;
        target.rtvLoginGetCode = null;
        target.rtvLoginCodeGo = null;
        target.tvLoginCodeFree = null;

        // Detaching listeners releases the anonymous classes that hold the fragment.
        rtvLoginGetCodeView.setOnClickListener(null);
        rtvLoginGetCodeView = null;
        rtvLoginCodeGoView.setOnClickListener(null);
        rtvLoginCodeGoView = null;
        tvLoginCodeFreeView.setOnClickListener(null);
        tvLoginCodeFreeView = null;
    }
}
