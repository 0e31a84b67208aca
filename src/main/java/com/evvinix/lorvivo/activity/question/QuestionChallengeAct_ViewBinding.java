/*
 * Connects QuestionChallengeAct's annotated fields to its layout. The title, the rule label,
 * paperseltype_view and the two shade images are found and cast. The rule label and the back
 * button get debounced listeners that call the activity's clicked method, and two colours are
 * resolved into int fields. The one-argument constructor binds against the window's decor view.
 * unbind clears these fields and listeners exactly once.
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

public class QuestionChallengeAct_ViewBinding implements Unbinder {
  private QuestionChallengeAct target;

  private View view2131231378;

  private View view2131231377;

  @UiThread
  public QuestionChallengeAct_ViewBinding(QuestionChallengeAct target) {
    // Lookups start at the decor view and every id is required, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionChallengeAct_ViewBinding(final QuestionChallengeAct target, View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    // The rule label is both a field and a click source, so it is found once and castView checks
    // its type.
    view = Utils.findRequiredView(source, R.id.main_top_rule, "field 'main_top_rule' and method 'clicked'");
    target.main_top_rule = Utils.castView(view, R.id.main_top_rule, "field 'main_top_rule'", TextView.class);
    view2131231378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.paperseltype_view = Utils.findRequiredView(source, R.id.paperseltype_view, "field 'paperseltype_view'");
    target.shade_left = Utils.findRequiredViewAsType(source, R.id.shade_left, "field 'shade_left'", ImageView.class);
    target.shade_right = Utils.findRequiredViewAsType(source, R.id.shade_right, "field 'shade_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    view2131231377 = view;
    // The back button is not stored on the activity, so only this object holds it for removing the
    // listener.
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
    QuestionChallengeAct target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.main_top_rule = null;
    target.paperseltype_view = null;
    target.shade_left = null;
    target.shade_right = null;

    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
  }
}
