/*
 * Connects QuestionRankinglistAct's annotated fields, colors and click handler to its layout, and
 * undoes this in unbind. ButterKnife.bind(this) in the activity reaches the one-argument
 * constructor, which searches from the window's decor view. Both clickable views are kept in
 * fields so unbind can detach their listeners.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class QuestionRankinglistAct_ViewBinding implements Unbinder {
  private QuestionRankinglistAct target;

  private View rankBackView;

  private View rankSwitchView;

  @UiThread
  public QuestionRankinglistAct_ViewBinding(QuestionRankinglistAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionRankinglistAct_ViewBinding(QuestionRankinglistAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing or the view has the
    // wrong type, naming the field in the message. A layout change therefore fails at bind time.
    target.question_ranking_xkb = Utils.findRequiredViewAsType(source, R.id.question_ranking_xkb, "field 'question_ranking_xkb'", TextView.class);
    target.question_ranking_day = Utils.findRequiredViewAsType(source, R.id.question_ranking_day, "field 'question_ranking_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rank_back, "field 'rank_back' and method 'clicked'");
    target.rank_back = view;
    rankBackView = view;
    // Both clickable views route to the same clicked method, which tells them apart by view id;
    // the debouncing listener filters quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.rank_share = Utils.findRequiredViewAsType(source, R.id.rank_share, "field 'rank_share'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rank_switch_view, "field 'rank_switch_view' and method 'clicked'");
    target.rank_switch_view = view;
    rankSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.ranking_number = Utils.findRequiredViewAsType(source, R.id.ranking_number, "field 'ranking_number'", TextView.class);
    target.ranking_rnaks = Utils.findRequiredViewAsType(source, R.id.ranking_rnaks, "field 'ranking_rnaks'", TextView.class);
    target.ranking_username = Utils.findRequiredViewAsType(source, R.id.ranking_username, "field 'ranking_username'", TextView.class);

    Context context = source.getContext();
    // Colors are resolved once, from the view's context, at bind time.
    target.edutxtcl = ContextCompat.getColor(context, R.color.lorvivo_forget_txt);
    target.whitetxtcl = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionRankinglistAct target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_ranking_xkb = null;
    target.question_ranking_day = null;
    target.rank_back = null;
    target.rank_share = null;
    target.rank_switch_view = null;
    target.ranking_number = null;
    target.ranking_rnaks = null;
    target.ranking_username = null;

    // Detaching the listeners drops their references back to the activity.
    rankBackView.setOnClickListener(null);
    rankBackView = null;
    rankSwitchView.setOnClickListener(null);
    rankSwitchView = null;
  }
}
