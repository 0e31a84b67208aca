/*
 * Wires LoginActivity to its layout: it finds the two tab labels, their indicator views, the two
 * clickable rows and the ViewPager, and stores them in the activity's fields. Both rows send
 * clicks to the activity's single onViewClicked, which tells them apart by view id. unbind
 * reverses this by clearing the fields and detaching the listeners, and it may run only once per
 * binding.
 */
package com.evvinix.lorvivo.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind, and that null is what marks the
     * binding as spent.
     */
    private LoginActivity target;

    /**
     * Holds the raw row views separately so that unbind can still remove their listeners after the
     * activity's fields are cleared.
     */
    private View rlLoginMessageView;
    private View rlLoginPwdView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set or
        // the required views will not be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.tvLoginMessage = Utils.findRequiredViewAsType(source, R.id.tv_login_message, "field 'tvLoginMessage'", TextView.class);
        target.vLoginMessage = Utils.findRequiredView(source, R.id.v_login_message, "field 'vLoginMessage'");
        // The description names both the field and the method because this one view serves both;
        // the library puts it in the exception message if the id is missing.
        view = Utils.findRequiredView(source, R.id.rl_login_message, "field 'rlLoginMessage' and method 'onViewClicked'");
        target.rlLoginMessage = Utils.castView(view, R.id.rl_login_message, "field 'rlLoginMessage'", RelativeLayout.class);
        rlLoginMessageView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLoginPwd = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tvLoginPwd'", TextView.class);
        target.vLoginPwd = Utils.findRequiredView(source, R.id.v_login_pwd, "field 'vLoginPwd'");
        view = Utils.findRequiredView(source, R.id.rl_login_pwd, "field 'rlLoginPwd' and method 'onViewClicked'");
        target.rlLoginPwd = Utils.castView(view, R.id.rl_login_pwd, "field 'rlLoginPwd'", RelativeLayout.class);
        rlLoginPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The pager is only a field, with no click handling.
        target.vpLogin = Utils.findRequiredViewAsType(source, R.id.vp_login, "field 'vpLogin'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so a second call to unbind trips the check
        // above instead of nulling fields twice.
        this.target = null;

        target.tvLoginMessage = null;
        target.vLoginMessage = null;
        target.rlLoginMessage = null;
        target.tvLoginPwd = null;
        target.vLoginPwd = null;
        target.rlLoginPwd = null;
        target.vpLogin = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer keep it reachable.
        rlLoginMessageView.setOnClickListener(null);
        rlLoginMessageView = null;
        rlLoginPwdView.setOnClickListener(null);
        rlLoginPwdView = null;
    }
}
