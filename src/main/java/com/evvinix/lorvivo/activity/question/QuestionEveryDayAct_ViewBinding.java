/*
 * Wires QuestionEveryDayAct's title, advisory and list fields to views under the given root. Taps
 * on main_top_advisory and main_top_back go through a DebouncingOnClickListener to target.clicked.
 * The one-argument constructor uses the activity's decor view as the root. unbind clears the
 * fields and listeners, and it throws if called a second time.
 */
package com.evvinix.lorvivo.activity.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class QuestionEveryDayAct_ViewBinding implements Unbinder {
    private QuestionEveryDayAct target;

    /**
     * These two clickable views are kept only so unbind can remove their listeners; main_top_back
     * has no field on the activity.
     */
    private View view2131231376;
    private View view2131231377;

    @UiThread
    public QuestionEveryDayAct_ViewBinding(QuestionEveryDayAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionEveryDayAct_ViewBinding(final QuestionEveryDayAct target, View source) {
        this.target = target;

        View view;
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        // The advisory view is both a field and a click source, so it is found once and then cast
        // to TextView.
        view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'every_shamain_top_advisoryre' and method 'clicked'");
        target.every_shamain_top_advisoryre = Utils.castView(view, R.id.main_top_advisory, "field 'every_shamain_top_advisoryre'", TextView.class);
        view2131231376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.every_listview = Utils.findRequiredViewAsType(source, R.id.every_listview, "field 'every_listview'", ListView.class);
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
        view2131231377 = view;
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
        QuestionEveryDayAct target = this.target;
        // target is checked and cleared first, so a repeated unbind fails at once instead of
        // touching views it has already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_top_title = null;
        target.every_shamain_top_advisoryre = null;
        target.every_listview = null;

        // Listeners are detached so these views no longer call back into the activity.
        view2131231376.setOnClickListener(null);
        view2131231376 = null;
        view2131231377.setOnClickListener(null);
        view2131231377 = null;
    }
}
