/*
 * Connects AskQuestionsAct to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners to the send and back
 * buttons, both forwarding to clicked. unbind reverses this by clearing the fields and listeners,
 * and it may be called only once.
 */
package com.evvinix.lorvivo.activity.question.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class AskQuestionsAct_ViewBinding implements Unbinder {
  private AskQuestionsAct target;

  private View viewQuestionQus;
  private View viewMainTopBack;

  @UiThread
  public AskQuestionsAct_ViewBinding(AskQuestionsAct target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskQuestionsAct_ViewBinding(final AskQuestionsAct target, View source) {
    this.target = target;

    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.question_back = Utils.findRequiredView(source, R.id.question_back, "field 'question_back'");
    target.question_ques = Utils.findRequiredViewAsType(source, R.id.question_ques, "field 'question_ques'", EditText.class);
    View view;
    // This view is both a field and a click target, so it is cast for the field and also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.question_qus, "field 'question_qus' and method 'clicked'");
    target.question_qus = Utils.castView(view, R.id.question_qus, "field 'question_qus'", TextView.class);
    viewQuestionQus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    viewMainTopBack = view;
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
    AskQuestionsAct target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.question_back = null;
    target.question_ques = null;
    target.question_qus = null;

    viewQuestionQus.setOnClickListener(null);
    viewQuestionQus = null;
    viewMainTopBack.setOnClickListener(null);
    viewMainTopBack = null;
  }
}
