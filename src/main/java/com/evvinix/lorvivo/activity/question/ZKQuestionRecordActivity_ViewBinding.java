/*
 * Connects ZKQuestionRecordActivity's annotated fields and click handler to its layout: each view
 * is looked up by id under the source view and cast to its field's type, and the four clickable
 * views get debouncing listeners that all call target.clicked. The target and the clickable views
 * are kept so unbind can clear both the fields and the listeners. unbind may run once only; a
 * second call throws.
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
import com.evvinix.lorvivo.widget.group.MyListView;

public class ZKQuestionRecordActivity_ViewBinding implements Unbinder {
    private ZKQuestionRecordActivity target;

    private View mainTopAdvisoryView;
    private View mainTopBackView;
    private View questionRecordSelectSubjectView;
    private View questionRecordSelectTypeView;

    @UiThread
    public ZKQuestionRecordActivity_ViewBinding(ZKQuestionRecordActivity target) {
        // Uses the window's decor view as the root, so every id must be found inside the
        // activity's own view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZKQuestionRecordActivity_ViewBinding(final ZKQuestionRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted description if the id is absent or the
        // view has another type, so a layout that drops one of these ids fails at bind time.
        target.question_record_select_subject_img = Utils.findRequiredViewAsType(source, R.id.question_record_select_subject_img, "field 'question_record_select_subject_img'", ImageView.class);
        target.question_record_select_type_img = Utils.findRequiredViewAsType(source, R.id.question_record_select_type_img, "field 'question_record_select_type_img'", ImageView.class);
        target.waterdrop_mylistview_o = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_mylistview_o'", MyListView.class);
        target.question_record_select_type_name = Utils.findRequiredViewAsType(source, R.id.question_record_select_type_name, "field 'question_record_select_type_name'", TextView.class);
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        // main_top_advisory is both a field and a click target, so it is found once, cast for the
        // field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'clicked'");
        target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
        mainTopAdvisoryView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one call to clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.question_record_subject_name = Utils.findRequiredViewAsType(source, R.id.question_record_subject_name, "field 'question_record_subject_name'", TextView.class);
        // Back, subject and type have no fields; their views are kept only so unbind can remove
        // their listeners.
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
        mainTopBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_record_select_subject, "method 'clicked'");
        questionRecordSelectSubjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_record_select_type, "method 'clicked'");
        questionRecordSelectTypeView = view;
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
        ZKQuestionRecordActivity target = this.target;
        // Clearing target first makes any repeat call fail here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.question_record_select_subject_img = null;
        target.question_record_select_type_img = null;
        target.waterdrop_mylistview_o = null;
        target.question_record_select_type_name = null;
        target.main_top_title = null;
        target.main_top_advisory = null;
        target.question_record_subject_name = null;

        // Removing the listeners stops these views from holding listeners that reach the activity
        // through target.
        mainTopAdvisoryView.setOnClickListener(null);
        mainTopAdvisoryView = null;
        mainTopBackView.setOnClickListener(null);
        mainTopBackView = null;
        questionRecordSelectSubjectView.setOnClickListener(null);
        questionRecordSelectSubjectView = null;
        questionRecordSelectTypeView.setOnClickListener(null);
        questionRecordSelectTypeView = null;
    }
}
