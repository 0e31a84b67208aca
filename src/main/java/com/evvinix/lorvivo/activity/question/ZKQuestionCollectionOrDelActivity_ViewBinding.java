/*
 * Wires ZKQuestionCollectionOrDelActivity's annotated fields and click handler to views found in a
 * given root. By default that root is the window's decor view. The title, advisory and
 * subject-name text views are assigned directly to the activity's fields. The advisory, back and
 * subject-select views all route taps through DebouncingOnClickListener to the single clicked
 * method, which tells them apart by view id. unbind reverses all of this once.
 */
package com.evvinix.lorvivo.activity.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class ZKQuestionCollectionOrDelActivity_ViewBinding implements Unbinder {
  private ZKQuestionCollectionOrDelActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View mainTopAdvisoryView;
  private View mainTopBackView;
  private View selectSubjectView;

  @UiThread
  public ZKQuestionCollectionOrDelActivity_ViewBinding(ZKQuestionCollectionOrDelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZKQuestionCollectionOrDelActivity_ViewBinding(final ZKQuestionCollectionOrDelActivity target,
      View source) {
    this.target = target;

    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    View view;
    // The advisory view is both a bound field and a click source, so it is fetched once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'clicked'");
    target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
    mainTopAdvisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clicked(clickedView);
      }
    });
    target.question_collection_subject_name = Utils.findRequiredViewAsType(source, R.id.question_collection_subject_name, "field 'question_collection_subject_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    mainTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_collection_select_subject, "method 'clicked'");
    selectSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKQuestionCollectionOrDelActivity target = this.target;
    // Clearing target first makes a second unbind call fail fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.main_top_advisory = null;
    target.question_collection_subject_name = null;

    mainTopAdvisoryView.setOnClickListener(null);
    mainTopAdvisoryView = null;
    mainTopBackView.setOnClickListener(null);
    mainTopBackView = null;
    selectSubjectView.setOnClickListener(null);
    selectSubjectView = null;
  }
}
