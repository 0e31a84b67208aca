/*
 * Connects PersonalIntelligenteActivity to its views. It fills the back label and the two shade
 * images into the activity's fields and routes taps on the back label and the explain control to
 * clicked. unbind then clears those fields and listeners, and it may run only once.
 */
package com.evvinix.lorvivo.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class PersonalIntelligenteActivity_ViewBinding implements Unbinder {
  private PersonalIntelligenteActivity target;

  private View itlBackView;
  private View itlExplainView;

  @UiThread
  public PersonalIntelligenteActivity_ViewBinding(PersonalIntelligenteActivity activity) {
    // The one-argument form searches the activity window's decor view, so ids anywhere in the
    // content view are found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PersonalIntelligenteActivity_ViewBinding(final PersonalIntelligenteActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.itl_back, "field 'itl_back' and method 'clicked'");
    target.itl_back = Utils.castView(view, R.id.itl_back, "field 'itl_back'", TextView.class);
    itlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.shade_left = Utils.findRequiredViewAsType(source, R.id.shade_left, "field 'shade_left'", ImageView.class);
    target.shade_right = Utils.findRequiredViewAsType(source, R.id.shade_right, "field 'shade_right'", ImageView.class);
    // itl_explain gets a listener but no field; this reference is kept only so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.itl_explain, "method 'clicked'");
    itlExplainView = view;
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
    PersonalIntelligenteActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itl_back = null;
    target.shade_left = null;
    target.shade_right = null;

    // Removing the listeners drops their captured reference to the activity.
    itlBackView.setOnClickListener(null);
    itlBackView = null;
    itlExplainView.setOnClickListener(null);
    itlExplainView = null;
  }
}
