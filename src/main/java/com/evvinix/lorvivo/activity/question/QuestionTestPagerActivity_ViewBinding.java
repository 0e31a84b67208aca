/*
 * Wires a QuestionTestPagerActivity to its layout. The constructor assigns five view fields, and
 * it attaches debounced click listeners to main_top_back and question_select_subject that both
 * forward to the activity's clicked method. It also resolves two colour fields. The binding keeps
 * the two clickable views so that unbind can detach their listeners.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class QuestionTestPagerActivity_ViewBinding implements Unbinder {
  private QuestionTestPagerActivity target;

  private View mainTopBackView;

  private View questionSelectSubjectView;

  @UiThread
  public QuestionTestPagerActivity_ViewBinding(QuestionTestPagerActivity target) {
    // Searches from the window's decor view, so setContentView must have run first, as it does in
    // the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionTestPagerActivity_ViewBinding(final QuestionTestPagerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // view has the wrong type, so layout mismatches surface at bind time.
    target.question_select_subject_img = Utils.findRequiredViewAsType(source, R.id.question_select_subject_img, "field 'question_select_subject_img'", ImageView.class);
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.question_subject_name = Utils.findRequiredViewAsType(source, R.id.question_subject_name, "field 'question_subject_name'", TextView.class);
    target.tp_back = Utils.findRequiredView(source, R.id.tp_back, "field 'tp_back'");
    target.paperseltype_view = Utils.findRequiredView(source, R.id.paperseltype_view, "field 'paperseltype_view'");
    // These two views are bound only for clicks, with no activity fields, and each one passes the
    // clicked view to the shared clicked handler.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    mainTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_select_subject, "method 'clicked'");
    questionSelectSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });

    Context context = source.getContext();
    // Colours are resolved once through ContextCompat at bind time; later resource changes do not
    // update these ints.
    target.edutxtcl = ContextCompat.getColor(context, R.color.lorvivo_forget_txt);
    target.whitetxtcl = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionTestPagerActivity target = this.target;
    // Calling unbind a second time throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_select_subject_img = null;
    target.main_top_title = null;
    target.question_subject_name = null;
    target.tp_back = null;
    target.paperseltype_view = null;

    // Removing the listeners drops the captured activity reference held by each anonymous class.
    mainTopBackView.setOnClickListener(null);
    mainTopBackView = null;
    questionSelectSubjectView.setOnClickListener(null);
    questionSelectSubjectView = null;
  }
}
