/*
 * Wires a ChangepwdAct to its layout. The constructor finds each required view by id, stores it in
 * the activity's fields, attaches click listeners that forward to the activity's Clicked method,
 * and copies three strings from resources. unbind reverses the view part: it nulls the activity's
 * view fields and detaches both listeners, and it may be called only once.
 */
package com.evvinix.lorvivo.activity.personal;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class ChangepwdAct_ViewBinding implements Unbinder {
  private ChangepwdAct target;

  private View editBackView;
  private View editPreservationView;

  @UiThread
  public ChangepwdAct_ViewBinding(ChangepwdAct target) {
    // The one-argument form searches the activity's whole window decor view, so the activity's
    // content must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangepwdAct_ViewBinding(final ChangepwdAct target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing from source, so
    // a layout without edit_back fails here instead of later.
    view = Utils.findRequiredView(source, R.id.edit_back, "field 'edit_back' and method 'Clicked'");
    target.edit_back = Utils.castView(view, R.id.edit_back, "field 'edit_back'", TextView.class);
    editBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    target.edit_topname = Utils.findRequiredViewAsType(source, R.id.edit_topname, "field 'edit_topname'", TextView.class);
    target.edit_inforView = Utils.findRequiredView(source, R.id.edit_inforView, "field 'edit_inforView'");
    target.edit_pwdView = Utils.findRequiredView(source, R.id.edit_pwdView, "field 'edit_pwdView'");
    target.edit_newpwd = Utils.findRequiredViewAsType(source, R.id.edit_newpwd, "field 'edit_newpwd'", EditText.class);
    target.edit_Repwd = Utils.findRequiredViewAsType(source, R.id.edit_Repwd, "field 'edit_Repwd'", EditText.class);
    target.edit_thispwd = Utils.findRequiredViewAsType(source, R.id.edit_thispwd, "field 'edit_thispwd'", EditText.class);
    // edit_preservation is bound only for its click, so the activity gets no field for it. The
    // view is kept here so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.edit_preservation, "method 'Clicked'");
    editPreservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.editpreservation = res.getString(R.string.edit_preservation);
    target.edit_sucess = res.getString(R.string.edit_sucess);
    target.edit_failure = res.getString(R.string.edit_failure);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangepwdAct target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_back = null;
    target.edit_topname = null;
    target.edit_inforView = null;
    target.edit_pwdView = null;
    target.edit_newpwd = null;
    target.edit_Repwd = null;
    target.edit_thispwd = null;

    editBackView.setOnClickListener(null);
    editBackView = null;
    editPreservationView.setOnClickListener(null);
    editPreservationView = null;
  }
}
