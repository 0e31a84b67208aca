/*
 * Binds the views of the live-review screen into the activity's fields and sends clicks on the
 * back icon and on the cut-course text to the activity's single onViewClicked method. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * has been set. unbind clears every field and listener and may run only once.
 */
package com.evvinix.lorvivo.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.ruffian.library.RTextView;

public class LiveReviewActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields. Setting it to null afterwards marks the
     * bindings as cleared.
     */
    private LiveReviewActivity target;

    /**
     * The two clickable views are kept here so their listeners can still be removed in unbind
     * after the activity's own fields have been nulled.
     */
    private View ivLiveReviewBackView;
    private View rtvLiveReviewCutCourseView;

    @UiThread
    public LiveReviewActivity_ViewBinding(LiveReviewActivity target) {
        // The decor view is the root of the whole window, so lookups cover the layout passed to
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveReviewActivity_ViewBinding(final LiveReviewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string goes into that
        // error message.
        target.viewSuper = Utils.findRequiredView(source, R.id.view_superv, "field 'viewSuper'");
        target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
        target.rvLiveReview = Utils.findRequiredViewAsType(source, R.id.rv_live_review, "field 'rvLiveReview'", RecyclerView.class);
        // Fetched as a plain View first so that one reference can be cast for the field and also
        // kept for detaching its listener.
        view = Utils.findRequiredView(source, R.id.iv_live_review_back, "field 'ivLiveReviewBack' and method 'onViewClicked'");
        target.ivLiveReviewBack = Utils.castView(view, R.id.iv_live_review_back, "field 'ivLiveReviewBack'", ImageView.class);
        ivLiveReviewBackView = view;
        // A debouncing listener drops a second tap that arrives before the first is handled. Both
        // clickable views call the same method, so onViewClicked must tell them apart by the view
        // it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLiveReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_review_title, "field 'tvLiveReviewTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rtv_live_review_cut_course, "field 'rtvLiveReviewCutCourse' and method 'onViewClicked'");
        target.rtvLiveReviewCutCourse = Utils.castView(view, R.id.rtv_live_review_cut_course, "field 'rtvLiveReviewCutCourse'", RTextView.class);
        rtvLiveReviewCutCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLiveReviewState = Utils.findRequiredViewAsType(source, R.id.ll_live_review_state, "field 'llLiveReviewState'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveReviewActivity target = this.target;
        // A second call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewSuper = null;
        target.loadView = null;
        target.rvLiveReview = null;
        target.ivLiveReviewBack = null;
        target.tvLiveReviewTitle = null;
        target.rtvLiveReviewCutCourse = null;
        target.llLiveReviewState = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners.
        ivLiveReviewBackView.setOnClickListener(null);
        ivLiveReviewBackView = null;
        rtvLiveReviewCutCourseView.setOnClickListener(null);
        rtvLiveReviewCutCourseView = null;
    }
}
