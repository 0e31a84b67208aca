/*
 * Wires HomeComproblemsAct to its layout. It assigns the title TextView and the ListView fields
 * from a root view and routes clicks on the back, share and advisory views into the activity's
 * clicked method. unbind reverses all of this once: it clears the fields, detaches the listeners
 * and drops its own references.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class HomeComproblemsAct_ViewBinding implements Unbinder {
    private HomeComproblemsAct target;
    /**
     * Each clicked view is kept so that unbind can remove its listener later.
     */
    private View view2131231377;
    private View view2131231081;
    private View view2131231376;

    @UiThread
    public HomeComproblemsAct_ViewBinding(HomeComproblemsAct target) {
        // With the window's decor view as the root, the ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeComproblemsAct_ViewBinding(final HomeComproblemsAct target, View source) {
        this.target = target;

        View view;
        // This lookup throws if the id is missing or the view has a different type; the quoted
        // text names the field in that error.
        target.every_topname = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'every_topname'", TextView.class);
        target.every_listview = Utils.findRequiredViewAsType(source, R.id.every_listview, "field 'every_listview'", ListView.class);
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
        view2131231377 = view;
        // DebouncingOnClickListener ignores rapid repeat taps; the pressed view is passed on so
        // clicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        // The share view goes to the same clicked method, which decides what to do from the view
        // id alone.
        view = Utils.findRequiredView(source, R.id.every_share, "method 'clicked'");
        view2131231081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_top_advisory, "method 'clicked'");
        view2131231376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeComproblemsAct target = this.target;
        // Because target is cleared right after this check, a second call to unbind throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.every_topname = null;
        target.every_listview = null;

        // Removing the listeners stops these views from keeping a reference to the activity
        // through the click callbacks.
        view2131231377.setOnClickListener(null);
        view2131231377 = null;
        view2131231081.setOnClickListener(null);
        view2131231081 = null;
        view2131231376.setOnClickListener(null);
        view2131231376 = null;
    }
}
