/*
 * Connects the fragment's annotated view fields to the views in the inflated layout, found by id.
 * It also attaches a debouncing click listener to each of six views, and every listener forwards
 * to the fragment's clicked method. The constructor does all the binding and keeps each clicked
 * view in its own field. unbind undoes this by nulling the fragment's fields and detaching those
 * listeners, and it may run only once per binding.
 */
package com.evvinix.lorvivo.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.ui.PercentLemon;

public class IntelligenteFragment_ViewBinding implements Unbinder {
  private IntelligenteFragment target;

  /**
   * The six view fields hold the views that received click listeners, so that unbind can detach
   * each listener later.
   */
  private View view2131231488;

  private View view2131231489;

  private View view2131231491;

  private View view2131231490;

  private View view2131231477;

  private View view2131231354;

  /**
   * Runs on the UI thread while the fragment's view is created. A required view whose id is
   * missing from the layout makes the lookup throw, so layout and fields must stay in step.
   */
  @UiThread
  public IntelligenteFragment_ViewBinding(final IntelligenteFragment target, View source) {
    this.target = target;

    View view;
    // When the found view is not of the requested class, the typed lookup fails instead of
    // assigning it.
    target.predictionscore = Utils.findRequiredViewAsType(source, R.id.predictionscore, "field 'predictionscore'", TextView.class);
    target.intell_layout = Utils.findRequiredView(source, R.id.intell_layout, "field 'intell_layout'");
    // lookanwer is both a bound field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.lookanwer, "field 'lookanwer' and method 'clicked'");
    target.lookanwer = Utils.castView(view, R.id.lookanwer, "field 'lookanwer'", TextView.class);
    view2131231354 = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach clicked, which keeps its
    // own one-second check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.itl_advice = Utils.findRequiredViewAsType(source, R.id.itl_advice, "field 'itl_advice'", TextView.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    target.intelt_itl_bgyuce = Utils.findRequiredView(source, R.id.intelt_itl_bgyuce, "field 'intelt_itl_bgyuce'");
    target.study_percentlemon_all = Utils.findRequiredViewAsType(source, R.id.study_percentlemon_all, "field 'study_percentlemon_all'", LinearLayout.class);
    target.all_scoreview = Utils.findRequiredView(source, R.id.all_scoreview, "field 'all_scoreview'");
    target.inte_percentlemon = Utils.findRequiredViewAsType(source, R.id.inte_percentlemon, "field 'inte_percentlemon'", PercentLemon.class);
    target.study_percentlemon = Utils.findRequiredViewAsType(source, R.id.study_percentlemon, "field 'study_percentlemon'", PercentLemon.class);
    target.evaluation_all = Utils.findRequiredViewAsType(source, R.id.evaluation_all, "field 'evaluation_all'", TextView.class);
    target.evaluation_done = Utils.findRequiredViewAsType(source, R.id.evaluation_done, "field 'evaluation_done'", TextView.class);
    target.evaluation_do_right = Utils.findRequiredViewAsType(source, R.id.evaluation_do_right, "field 'evaluation_do_right'", TextView.class);
    target.evaluation_correct_rate = Utils.findRequiredViewAsType(source, R.id.evaluation_correct_rate, "field 'evaluation_correct_rate'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.appraise, "field 'ratingBar'", RatingBar.class);
    target.testnum = Utils.findRequiredViewAsType(source, R.id.test_num, "field 'testnum'", LinearLayout.class);
    // These views are click targets only, with no matching field in the fragment.
    view = Utils.findRequiredView(source, R.id.personal_everyday_exercise, "method 'clicked'");
    view2131231477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_question_bank, "method 'clicked'");
    view2131231488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_question_my_fault, "method 'clicked'");
    view2131231490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_report_need_teacher_line, "method 'clicked'");
    view2131231491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_question_collection, "method 'clicked'");
    view2131231489 = view;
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
    IntelligenteFragment target = this.target;
    // A second unbind call fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call is caught by the check above.
    this.target = null;

    target.predictionscore = null;
    target.intell_layout = null;
    target.lookanwer = null;
    target.itl_advice = null;
    target.load_view = null;
    target.intelt_itl_bgyuce = null;
    target.study_percentlemon_all = null;
    target.all_scoreview = null;
    target.inte_percentlemon = null;
    target.study_percentlemon = null;
    target.evaluation_all = null;
    target.evaluation_done = null;
    target.evaluation_do_right = null;
    target.evaluation_correct_rate = null;
    target.textView3 = null;
    target.ratingBar = null;
    target.testnum = null;

    // Each listener is detached and its reference dropped, so the released views no longer call
    // into the fragment.
    view2131231354.setOnClickListener(null);
    view2131231354 = null;
    view2131231477.setOnClickListener(null);
    view2131231477 = null;
    view2131231488.setOnClickListener(null);
    view2131231488 = null;
    view2131231490.setOnClickListener(null);
    view2131231490 = null;
    view2131231491.setOnClickListener(null);
    view2131231491 = null;
    view2131231489.setOnClickListener(null);
    view2131231489 = null;
  }
}
