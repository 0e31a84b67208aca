/*
 * Connects ZkLiveChildFragment to its layout. It finds each required view by id, assigns the
 * fragment's bound fields, and attaches debounced click listeners that all call onViewClicked.
 * unbind reverses this and may run only once.
 */
package com.evvinix.lorvivo.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ZkLiveChildFragment_ViewBinding implements Unbinder {
    private ZkLiveChildFragment target;
    /**
     * Views that received click listeners, kept so unbind can detach them.
     */
    private View view2131231263;
    private View view2131231243;
    private View view2131231246;

    @UiThread
    public ZkLiveChildFragment_ViewBinding(final ZkLiveChildFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the message names the
        // field and the method it serves.
        view = Utils.findRequiredView(source, R.id.iv_zk_live_child_error, "field 'ivZkLiveChildError' and method 'onViewClicked'");
        target.ivZkLiveChildError = Utils.castView(view, R.id.iv_zk_live_child_error, "field 'ivZkLiveChildError'", ImageView.class);
        view2131231263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Checks the type as well, so a layout that uses a different view class fails here instead
        // of later.
        target.srlFgZkLiveChild = Utils.findRequiredViewAsType(source, R.id.srl_fg_zk_live_child, "field 'srlFgZkLiveChild'", TwinklingRefreshLayout.class);
        target.rvFgZkLiveChild = Utils.findRequiredViewAsType(source, R.id.rv_fg_zk_live_child, "field 'rvFgZkLiveChild'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_live_review, "method 'onViewClicked'");
        view2131231243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_suggestion, "method 'onViewClicked'");
        view2131231246 = view;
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
        ZkLiveChildFragment target = this.target;
        // A second unbind call throws instead of acting silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivZkLiveChildError = null;
        target.srlFgZkLiveChild = null;
        target.rvFgZkLiveChild = null;

        // Detaching the listeners stops a click that arrives after unbind from calling back into
        // the fragment.
        view2131231263.setOnClickListener(null);
        view2131231263 = null;
        view2131231243.setOnClickListener(null);
        view2131231243 = null;
        view2131231246.setOnClickListener(null);
        view2131231246 = null;
    }
}
