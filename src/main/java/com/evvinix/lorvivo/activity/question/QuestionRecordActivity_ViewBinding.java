/*
 * Connects QuestionRecordActivity's annotated fields and its clicked handler to the views under a
 * given root. The constructor finds each required view by id, casts it to the field's type and
 * assigns it into the activity. It also attaches debouncing click listeners that forward to
 * clicked. The four clickable views are kept so unbind can detach their listeners. unbind clears
 * target first, so a second call throws IllegalStateException.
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

public class QuestionRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as released.
     */
    private QuestionRecordActivity target;
    /**
     * Holds a clickable view so its listener can be removed in unbind.
     */
    private View view2131231376;
    private View view2131231377;
    private View view2131231605;
    private View view2131231607;

    @UiThread
    public QuestionRecordActivity_ViewBinding(QuestionRecordActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionRecordActivity_ViewBinding(final QuestionRecordActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is missing or the
        // view has the wrong type.
        target.question_record_select_subject_img = Utils.findRequiredViewAsType(source, R.id.question_record_select_subject_img, "field 'question_record_select_subject_img'", ImageView.class);
        target.question_record_select_type_img = Utils.findRequiredViewAsType(source, R.id.question_record_select_type_img, "field 'question_record_select_type_img'", ImageView.class);
        target.waterdrop_mylistview_o = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_mylistview_o'", MyListView.class);
        target.question_record_select_type_name = Utils.findRequiredViewAsType(source, R.id.question_record_select_type_name, "field 'question_record_select_type_name'", TextView.class);
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        // main_top_advisory is both a bound field and a click target, so it is found once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'clicked'");
        target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
        view2131231376 = view;
        // The debouncing listener drops rapid repeated clicks before forwarding to clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicked(v);
            }
        });
        target.question_record_subject_name = Utils.findRequiredViewAsType(source, R.id.question_record_subject_name, "field 'question_record_subject_name'", TextView.class);
        // The back button has no field. Only its click listener is installed and tracked.
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
        view2131231377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_record_select_subject, "method 'clicked'");
        view2131231605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_record_select_type, "method 'clicked'");
        view2131231607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionRecordActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.question_record_select_subject_img = null;
        target.question_record_select_type_img = null;
        target.waterdrop_mylistview_o = null;
        target.question_record_select_type_name = null;
        target.main_top_title = null;
        target.main_top_advisory = null;
        target.question_record_subject_name = null;

        // Each stored view's listener is detached before the reference is cleared, so later taps
        // no longer reach the activity.
        view2131231376.setOnClickListener(null);
        view2131231376 = null;
        view2131231377.setOnClickListener(null);
        view2131231377 = null;
        view2131231605.setOnClickListener(null);
        view2131231605 = null;
        view2131231607.setOnClickListener(null);
        view2131231607 = null;
    }
}
