/*
 * Binds an InformationAct to its layout. Each required view is found by id in source and stored in
 * the activity's matching field. The back and save views get click listeners that forward to
 * Clicked, and three strings are loaded from resources. unbind clears the view fields and both
 * listeners, and it can run only once per binding.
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

public class InformationAct_ViewBinding implements Unbinder {
  private InformationAct target;

  private View editBackView;
  private View editPreservationView;

  @UiThread
  public InformationAct_ViewBinding(InformationAct target) {
    // Binding against the decor view needs the content view to be set already, which is why the
    // activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationAct_ViewBinding(final InformationAct target, View source) {
    this.target = target;

    View view;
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
    // edit_preservation is both a field and a click source. The found view is cast for the field
    // and also kept here so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.edit_preservation, "field 'edit_preservation' and method 'Clicked'");
    target.edit_preservation = Utils.castView(view, R.id.edit_preservation, "field 'edit_preservation'", TextView.class);
    editPreservationView = view;
    // The debouncing listener filters rapid repeat taps before Clicked runs. This keeps a quick
    // double tap on save from starting two requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    target.edit_ipnumber = Utils.findRequiredViewAsType(source, R.id.edit_ipnumber, "field 'edit_ipnumber'", EditText.class);
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_qq = Utils.findRequiredViewAsType(source, R.id.edit_qq, "field 'edit_qq'", EditText.class);
    target.edit_emailAddress = Utils.findRequiredViewAsType(source, R.id.edit_emailAddress, "field 'edit_emailAddress'", EditText.class);
    target.edit_zsName = Utils.findRequiredViewAsType(source, R.id.edit_zsName, "field 'edit_zsName'", EditText.class);
    target.edit_idCard = Utils.findRequiredViewAsType(source, R.id.edit_idCard, "field 'edit_idCard'", EditText.class);

    // The strings come from the context of source, so that context's resources decide the text
    // used for the dialog and the messages.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.editpreservation = res.getString(R.string.edit_preservation);
    target.edit_sucess = res.getString(R.string.edit_sucess);
    target.edit_failure = res.getString(R.string.edit_failure);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.edit_back = null;
    target.edit_topname = null;
    target.edit_preservation = null;
    target.edit_ipnumber = null;
    target.edit_nickname = null;
    target.edit_phone = null;
    target.edit_qq = null;
    target.edit_emailAddress = null;
    target.edit_zsName = null;
    target.edit_idCard = null;

    editBackView.setOnClickListener(null);
    editBackView = null;
    editPreservationView.setOnClickListener(null);
    editPreservationView = null;
  }
}
