/*
 * Binds the activity's annotated fields and click handlers. The constructor looks up each required
 * view by id, assigns it to the activity, routes taps on both click targets to clicked and
 * resolves the two bound colors. unbind clears the fields and detaches the listeners, and it can
 * run only once.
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

public class ZKQuestionTestPagerActivity_ViewBinding implements Unbinder {
  private ZKQuestionTestPagerActivity target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View view2131231377;

  private View view2131231611;

  @UiThread
  public ZKQuestionTestPagerActivity_ViewBinding(ZKQuestionTestPagerActivity target) {
    // Uses the window's decor view as the source, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZKQuestionTestPagerActivity_ViewBinding(final ZKQuestionTestPagerActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that message.
    target.question_select_subject_img = Utils.findRequiredViewAsType(source, R.id.question_select_subject_img, "field 'question_select_subject_img'", ImageView.class);
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.question_subject_name = Utils.findRequiredViewAsType(source, R.id.question_subject_name, "field 'question_subject_name'", TextView.class);
    target.tp_back = Utils.findRequiredView(source, R.id.tp_back, "field 'tp_back'");
    target.paperseltype_view = Utils.findRequiredView(source, R.id.paperseltype_view, "field 'paperseltype_view'");
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    view2131231377 = view;
    // The debouncing listener drops a rapid second tap, so clicked does not run twice for one
    // double tap.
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
    Context context = source.getContext();
    target.edutxtcl = ContextCompat.getColor(context, R.color.lorvivo_forget_txt);
    target.whitetxtcl = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKQuestionTestPagerActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_select_subject_img = null;
    target.main_top_title = null;
    target.question_subject_name = null;
    target.tp_back = null;
    target.paperseltype_view = null;

    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131231611.setOnClickListener(null);
    view2131231611 = null;
  }
}
