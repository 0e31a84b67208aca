/*
 * Connects PersonalConfirmActivity to its layout. The constructor looks up each annotated view by
 * id in the source view, casts it to the field's type and stores it on the activity. For every
 * view listed in the @OnClick set, it also attaches a click listener that forwards to Clicked.
 * Each clicked view is kept in a field so that unbind can later remove its listener.
 * ButterKnife.bind(this) in the activity's onCreate creates this object on the window's decor
 * view, which is why it must run after setContentView.
 */
package com.evvinix.lorvivo.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class PersonalConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PersonalConfirmActivity target;

  /**
   * Views that hold click listeners, kept only so that unbind can detach them.
   */
  private View view2131689879;

  private View view2131689876;

  private View view2131689877;

  private View view2131689884;

  private View view2131689882;

  private View view2131689881;

  private View view2131689880;

  @UiThread
  public PersonalConfirmActivity_ViewBinding(PersonalConfirmActivity target) {
    // Uses the whole window as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalConfirmActivity_ViewBinding(final PersonalConfirmActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw when the id is absent or the view has another
    // type, and the quoted description is used in the error message.
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'Clicked'");
    target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
    view2131689879 = view;
    // DebouncingOnClickListener drops rapid repeat clicks across all bound views, so a quick
    // double tap on pay does not reach Clicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // comfigpay_close is bound as a plain View with no listener.
    target.comfigpay_close = Utils.findRequiredView(source, R.id.comfigpay_close, "field 'comfigpay_close'");
    view = Utils.findRequiredView(source, R.id.comfigpay_bubtn, "field 'comfigpay_bubtn' and method 'Clicked'");
    target.comfigpay_bubtn = Utils.castView(view, R.id.comfigpay_bubtn, "field 'comfigpay_bubtn'", TextView.class);
    view2131689876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.comfigpay_price = Utils.findRequiredViewAsType(source, R.id.comfigpay_price, "field 'comfigpay_price'", TextView.class);
    target.comfigpay_date = Utils.findRequiredViewAsType(source, R.id.comfigpay_date, "field 'comfigpay_date'", TextView.class);
    target.comfigpay_jg = Utils.findRequiredViewAsType(source, R.id.comfigpay_jg, "field 'comfigpay_jg'", TextView.class);
    target.comfigpay_ordername = Utils.findRequiredViewAsType(source, R.id.comfigpay_ordername, "field 'comfigpay_ordername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comfigpay_xkb, "field 'comfigpay_xkb' and method 'Clicked'");
    target.comfigpay_xkb = Utils.castView(view, R.id.comfigpay_xkb, "field 'comfigpay_xkb'", CheckBox.class);
    view2131689884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfigpay_type_wxin, "field 'comfigpay_type_wxin' and method 'Clicked'");
    target.comfigpay_type_wxin = Utils.castView(view, R.id.comfigpay_type_wxin, "field 'comfigpay_type_wxin'", CheckBox.class);
    view2131689882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfigpay_type_zfb, "field 'comfigpay_type_zfb' and method 'Clicked'");
    target.comfigpay_type_zfb = Utils.castView(view, R.id.comfigpay_type_zfb, "field 'comfigpay_type_zfb'", CheckBox.class);
    view2131689881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.comfigpay_edtext = Utils.findRequiredViewAsType(source, R.id.comfigpay_edtext, "field 'comfigpay_edtext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comfigpay_customer, "field 'comfigpay_customer' and method 'Clicked'");
    target.comfigpay_customer = Utils.castView(view, R.id.comfigpay_customer, "field 'comfigpay_customer'", TextView.class);
    view2131689880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // The back button has no field, only a listener, so after binding it can be reached only
    // through view2131689877.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    view2131689877 = view;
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
    PersonalConfirmActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbind.
    target.main_top_title = null;
    target.main_top_advisory = null;
    target.comfigpay_close = null;
    target.comfigpay_bubtn = null;
    target.comfigpay_price = null;
    target.comfigpay_date = null;
    target.comfigpay_jg = null;
    target.comfigpay_ordername = null;
    target.comfigpay_xkb = null;
    target.comfigpay_type_wxin = null;
    target.comfigpay_type_zfb = null;
    target.comfigpay_edtext = null;
    target.comfigpay_customer = null;

    // Removing the listeners drops their references to target, since each anonymous listener
    // captures it.
    view2131689879.setOnClickListener(null);
    view2131689879 = null;
    view2131689876.setOnClickListener(null);
    view2131689876 = null;
    view2131689884.setOnClickListener(null);
    view2131689884 = null;
    view2131689882.setOnClickListener(null);
    view2131689882 = null;
    view2131689881.setOnClickListener(null);
    view2131689881 = null;
    view2131689880.setOnClickListener(null);
    view2131689880 = null;
    view2131689877.setOnClickListener(null);
    view2131689877 = null;
  }
}
