/*
 * Butter Knife binding for HomeMultimediaAct. It looks up each annotated view under a root view,
 * assigns it to the activity's field, and sends taps on the subject selector and the back button
 * to clicked. unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.group.MyListView;

public class HomeMultimediaAct_ViewBinding implements Unbinder {
    private HomeMultimediaAct target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View view7f08018d;
    private View view7f080291;

    @UiThread
    public HomeMultimediaAct_ViewBinding(HomeMultimediaAct target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeMultimediaAct_ViewBinding(final HomeMultimediaAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.home_chapter_select_subject, "field 'home_chapter_select_subject' and method 'clicked'");
        target.home_chapter_select_subject = Utils.castView(view, R.id.home_chapter_select_subject, "field 'home_chapter_select_subject'", LinearLayout.class);
        view7f08018d = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        target.multimedia_back = Utils.findRequiredView(source, R.id.multimedia_back, "field 'multimedia_back'");
        target.question_chapter_subject_name = Utils.findRequiredViewAsType(source, R.id.question_chapter_subject_name, "field 'question_chapter_subject_name'", TextView.class);
        target.multimedia_mylistview = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'multimedia_mylistview'", MyListView.class);
        target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", RelativeLayout.class);
        target.loadmore_view = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmore_view'", RelativeLayout.class);
        target.pull_incl = Utils.findRequiredView(source, R.id.pull_incl, "field 'pull_incl'");
        // main_top_back has no field, only the click handler, so it is looked up just to attach
        // the listener.
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
        view7f080291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeMultimediaAct target = this.target;
        // target is cleared on the first call, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.home_chapter_select_subject = null;
        target.main_top_title = null;
        target.multimedia_back = null;
        target.question_chapter_subject_name = null;
        target.multimedia_mylistview = null;
        target.head_view = null;
        target.loadmore_view = null;
        target.pull_incl = null;

        // Removing the listeners stops the views from keeping references back to the activity.
        view7f08018d.setOnClickListener(null);
        view7f08018d = null;
        view7f080291.setOnClickListener(null);
        view7f080291 = null;
    }
}
