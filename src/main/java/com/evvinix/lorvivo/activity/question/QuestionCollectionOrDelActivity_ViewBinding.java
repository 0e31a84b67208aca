/*
 * Connects QuestionCollectionOrDelActivity's annotated view fields and its clicked handler to
 * views found under a given root, and detaches them again in unbind. The one-argument constructor
 * uses the activity window's decor view as that root. Views that have click handlers are also kept
 * in fields so unbind can clear their listeners. Every tap goes through a
 * DebouncingOnClickListener into target.clicked, which then switches on the view id.
 */
package com.evvinix.lorvivo.activity.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class QuestionCollectionOrDelActivity_ViewBinding implements Unbinder {
    private QuestionCollectionOrDelActivity target;

    /**
     * These views are held only so unbind can remove their listeners; main_top_back and
     * question_select_subject have no field on the activity.
     */
    private View view2131231376;
    private View view2131231377;
    private View view2131231611;

    @UiThread
    public QuestionCollectionOrDelActivity_ViewBinding(QuestionCollectionOrDelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionCollectionOrDelActivity_ViewBinding(final QuestionCollectionOrDelActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the description string, when the id is missing from the
        // layout, so removing any of these ids from the layout breaks activity creation.
        target.question_select_subject_img = Utils.findRequiredViewAsType(source, R.id.question_select_subject_img, "field 'question_select_subject_img'", ImageView.class);
        target.question_subject_name = Utils.findRequiredViewAsType(source, R.id.question_subject_name, "field 'question_subject_name'", TextView.class);
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        // main_top_advisory is both a field and a click source, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'clicked'");
        target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
        view2131231376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        // coll_back is bound as a plain View and gets no click listener.
        target.coll_back = Utils.findRequiredView(source, R.id.coll_back, "field 'coll_back'");
        target.coll_remove = Utils.findRequiredViewAsType(source, R.id.coll_remove, "field 'coll_remove'", TextView.class);
        target.coll_topname = Utils.findRequiredViewAsType(source, R.id.coll_topname, "field 'coll_topname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
        view2131231377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_select_subject, "method 'clicked'");
        view2131231611 = view;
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
        QuestionCollectionOrDelActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.question_select_subject_img = null;
        target.question_subject_name = null;
        target.main_top_title = null;
        target.main_top_advisory = null;
        target.coll_back = null;
        target.coll_remove = null;
        target.coll_topname = null;

        // Clearing the listeners stops these views from holding a reference to the activity
        // through the click callbacks.
        view2131231376.setOnClickListener(null);
        view2131231376 = null;
        view2131231377.setOnClickListener(null);
        view2131231377 = null;
        view2131231611.setOnClickListener(null);
        view2131231611 = null;
    }
}
