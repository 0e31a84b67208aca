/*
 * Connects ReplyActivity's fields to views found under a root view, and sends clicks on reply_rp
 * and main_top_back to the activity's clicked method. The one-argument constructor uses the
 * activity window's decor view as that root. The two-argument constructor does all lookups, and a
 * missing required view throws at once. unbind may run only once: it nulls the activity's fields,
 * removes both click listeners and drops its own references, so a second call throws.
 */
package com.evvinix.lorvivo.activity.question.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.evvinix.lorvivo.widget.group.MyListView;

public class ReplyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. Null afterwards marks the binding as cleared, which unbind checks
   * before doing anything.
   */
  private ReplyActivity target;

  /**
   * Kept only so unbind can detach the listener set on reply_rp.
   */
  private View view2131231642;

  /**
   * Kept only so unbind can detach the listener on main_top_back, which has no field in the
   * activity.
   */
  private View view2131231377;

  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyActivity_ViewBinding(final ReplyActivity target, View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.reply_back = Utils.findRequiredView(source, R.id.reply_back, "field 'reply_back'");
    target.reply_ques = Utils.findRequiredViewAsType(source, R.id.reply_ques, "field 'reply_ques'", EditText.class);
    // One view serves as both the field and the click source, so it is found once and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.reply_rp, "field 'reply_rp' and method 'clicked'");
    target.reply_rp = Utils.castView(view, R.id.reply_rp, "field 'reply_rp'", TextView.class);
    view2131231642 = view;
    // The debouncing listener hands clicks to doClick, which forwards the clicked view so clicked
    // can tell the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // These four fields take their views from ccommt_* ids, so the field names do not match the
    // layout ids.
    target.reply_name = Utils.findRequiredViewAsType(source, R.id.ccommt_uname, "field 'reply_name'", TextView.class);
    target.reply_image = Utils.findRequiredViewAsType(source, R.id.ccommt_perimg, "field 'reply_image'", RoundImageView.class);
    target.reply_context = Utils.findRequiredViewAsType(source, R.id.ccommt_context, "field 'reply_context'", TextView.class);
    target.reply_time = Utils.findRequiredViewAsType(source, R.id.ccommt_date, "field 'reply_time'", TextView.class);
    target.waterdrop_listviewo = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_listviewo'", MyListView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    // main_top_back is looked up only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    view2131231377 = view;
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
    ReplyActivity target = this.target;
    // A second unbind lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.reply_back = null;
    target.reply_ques = null;
    target.reply_rp = null;
    target.reply_name = null;
    target.reply_image = null;
    target.reply_context = null;
    target.reply_time = null;
    target.waterdrop_listviewo = null;
    target.like = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    view2131231642.setOnClickListener(null);
    view2131231642 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
  }
}
