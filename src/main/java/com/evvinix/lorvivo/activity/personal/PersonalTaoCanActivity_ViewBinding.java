/*
 * Binds the package screen's views into PersonalTaoCanActivity fields and sends clicks from three
 * views to its Clicked method. The constructor finds each view by id, casts it where a field needs
 * it, and keeps the clicked views so unbind can remove their listeners later. It also reads one
 * string resource into the activity. unbind may run once: it clears the view fields and listeners.
 */
package com.evvinix.lorvivo.activity.personal;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class PersonalTaoCanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value also means the bindings are already cleared.
   */
  private PersonalTaoCanActivity target;

  private View viewMainTopAdvisory;

  private View viewPayBubtn;

  private View viewMainTopBack;

  @UiThread
  public PersonalTaoCanActivity_ViewBinding(PersonalTaoCanActivity target) {
    // Searches the whole window through its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalTaoCanActivity_ViewBinding(final PersonalTaoCanActivity target, View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    // Both a field and the Clicked method depend on this id, and the description names both so
    // that a missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'Clicked'");
    target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
    viewMainTopAdvisory = view;
    // The three listeners share Clicked, which tells the views apart by id; the debouncing base
    // class drops a repeat click that arrives while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_bubtn, "field 'pay_bubtn' and method 'Clicked'");
    target.pay_bubtn = Utils.castView(view, R.id.pay_bubtn, "field 'pay_bubtn'", TextView.class);
    viewPayBubtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'pay_price'", TextView.class);
    target.pay_yhtxt = Utils.findRequiredViewAsType(source, R.id.pay_yhtxt, "field 'pay_yhtxt'", TextView.class);
    // The back view has only a click binding, so it is reachable only through viewMainTopBack.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    viewMainTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is read from the source view's context resources; being a plain String, it is
    // left alone by unbind.
    target.all_loading = res.getString(R.string.all_loading);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalTaoCanActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.main_top_advisory = null;
    target.pay_bubtn = null;
    target.pay_price = null;
    target.pay_yhtxt = null;

    // Listeners are removed so that clicks no longer reach an activity that has been unbound.
    viewMainTopAdvisory.setOnClickListener(null);
    viewMainTopAdvisory = null;
    viewPayBubtn.setOnClickListener(null);
    viewPayBubtn = null;
    viewMainTopBack.setOnClickListener(null);
    viewMainTopBack = null;
  }
}
