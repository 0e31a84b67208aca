/*
 * Connects DialogActivity's two annotated fields to the views in its layout and routes clicks on
 * both of them to its Clicked method. The constructor looks up each view by id and fails with a
 * descriptive message if one is missing or has the wrong type. It keeps the views so that unbind
 * can later detach the listeners and clear the activity's fields.
 */
package com.evvinix.lorvivo.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  private View pushAllwlbgView;

  private View pushCloseView;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    // With no view given, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.push_allwlbg, "field 'push_allwlbg' and method 'Clicked'");
    target.push_allwlbg = Utils.castView(view, R.id.push_allwlbg, "field 'push_allwlbg'", ImageView.class);
    pushAllwlbgView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_close, "field 'push_close' and method 'Clicked'");
    target.push_close = Utils.castView(view, R.id.push_close, "field 'push_close'", TextView.class);
    pushCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActivity target = this.target;
    // Unbinding works only once: target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.push_allwlbg = null;
    target.push_close = null;

    pushAllwlbgView.setOnClickListener(null);
    pushAllwlbgView = null;
    pushCloseView.setOnClickListener(null);
    pushCloseView = null;
  }
}
