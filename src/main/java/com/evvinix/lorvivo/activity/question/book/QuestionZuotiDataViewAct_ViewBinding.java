/*
 * A ButterKnife view binding for QuestionZuotiDataViewAct. It looks up data_txt and the close
 * button under a root view and sends close clicks to the activity's Clicked method. unbind() later
 * drops those references and the listener.
 */
package com.evvinix.lorvivo.activity.question.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class QuestionZuotiDataViewAct_ViewBinding implements Unbinder {
  private QuestionZuotiDataViewAct target;

  private View closeView;

  @UiThread
  public QuestionZuotiDataViewAct_ViewBinding(QuestionZuotiDataViewAct target) {
    // With no root given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionZuotiDataViewAct_ViewBinding(final QuestionZuotiDataViewAct target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing, naming the field or method in the
    // message.
    target.data_txt = Utils.findRequiredViewAsType(source, R.id.data_txt, "field 'data_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_reading_materials_close, "method 'Clicked'");
    closeView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one another, so a double
    // tap cannot schedule finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionZuotiDataViewAct target = this.target;
    // A second unbind fails because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_txt = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
