/*
 * Connects HomeCourseDetailsFragment to the views of its inflated layout. The constructor looks up
 * each required view by id, checks its type and stores it on the fragment, and it sets debouncing
 * click listeners that call the fragment's Clicked. unbind undoes all of this exactly once: it
 * sets the fields to null and detaches the listeners.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class HomeCourseDetailsFragment_ViewBinding implements Unbinder {
    private HomeCourseDetailsFragment target;

    /**
     * These hold the two views that got click listeners, so unbind can detach them later.
     */
    private View view2131231121;
    private View view2131231120;

    @UiThread
    public HomeCourseDetailsFragment_ViewBinding(final HomeCourseDetailsFragment target, View source) {
        this.target = target;

        View view;
        target.cdailt_img = Utils.findRequiredViewAsType(source, R.id.cdailt_img, "field 'cdailt_img'", ImageView.class);
        target.cdailt_cname = Utils.findRequiredViewAsType(source, R.id.cdailt_cname, "field 'cdailt_cname'", TextView.class);
        target.cdailt_cks = Utils.findRequiredViewAsType(source, R.id.cdailt_cks, "field 'cdailt_cks'", TextView.class);
        target.cdailt_ctname = Utils.findRequiredViewAsType(source, R.id.cdailt_ctname, "field 'cdailt_ctname'", TextView.class);
        target.cdailt_price = Utils.findRequiredViewAsType(source, R.id.cdailt_price, "field 'cdailt_price'", TextView.class);
        target.cdailt_cyh = Utils.findRequiredViewAsType(source, R.id.cdailt_cyh, "field 'cdailt_cyh'", TextView.class);
        target.cdailt_xknum = Utils.findRequiredViewAsType(source, R.id.cdailt_xknum, "field 'cdailt_xknum'", TextView.class);
        target.cdailt_wv = Utils.findRequiredViewAsType(source, R.id.cdailt_wv, "field 'cdailt_wv'", WebView.class);
        // The contact view is looked up once and used both as a field and as a click source.
        // castView throws if it is not a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.home_course_details_weixin, "field 'home_course_details_weixin' and method 'Clicked'");
        target.home_course_details_weixin = Utils.castView(view, R.id.home_course_details_weixin, "field 'home_course_details_weixin'", RelativeLayout.class);
        view2131231121 = view;
        // A debouncing listener ignores a second click that arrives too soon after the first, then
        // passes the view to Clicked, which picks the action by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        target.course_fgmt_tese = Utils.findRequiredViewAsType(source, R.id.course_fgmt_tese, "field 'course_fgmt_tese'", TextView.class);
        // The buy view is needed only for its click, so it gets a listener but is not stored on
        // the fragment.
        view = Utils.findRequiredView(source, R.id.home_course_details_buy, "method 'Clicked'");
        view2131231120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCourseDetailsFragment target = this.target;
        // target is cleared first, so a second unbind call hits the null check and throws instead
        // of running the cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cdailt_img = null;
        target.cdailt_cname = null;
        target.cdailt_cks = null;
        target.cdailt_ctname = null;
        target.cdailt_price = null;
        target.cdailt_cyh = null;
        target.cdailt_xknum = null;
        target.cdailt_wv = null;
        target.home_course_details_weixin = null;
        target.course_fgmt_tese = null;

        // Detaching the listeners means the views no longer hold the fragment through these
        // listener objects once the bindings are cleared.
        view2131231121.setOnClickListener(null);
        view2131231121 = null;
        view2131231120.setOnClickListener(null);
        view2131231120 = null;
    }
}
