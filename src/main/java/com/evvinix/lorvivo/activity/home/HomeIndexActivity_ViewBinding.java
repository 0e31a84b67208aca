/*
 * Connects HomeIndexActivity to its layout. The one-argument constructor searches the activity
 * window's decor view, while the two-argument form accepts any root view. Each id is located with
 * ButterKnife's required lookup and assigned to the activity's fields, and seven views receive
 * debouncing click listeners that all call the activity's Clicked(View). The string all_loading is
 * read from the source view's context. unbind may run once; it clears the view fields and detaches
 * the stored listeners.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class HomeIndexActivity_ViewBinding implements Unbinder {
  private HomeIndexActivity target;

  /**
   * Clickable views are kept here so unbind can detach them; main_top_back and main_top_advisory
   * exist only here, not as activity fields.
   */
  private View index_wlcloseView;
  private View index_addwxView;
  private View index_lcView;
  private View index_ksdgView;
  private View index_zjqzView;
  private View main_top_backView;
  private View main_top_advisoryView;

  @UiThread
  public HomeIndexActivity_ViewBinding(HomeIndexActivity target) {
    // The ids are found only once setContentView has placed the layout in the window, so binding
    // through this constructor must come after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeIndexActivity_ViewBinding(final HomeIndexActivity target, View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.index_gg = Utils.findRequiredViewAsType(source, R.id.index_gg, "field 'index_gg'", RelativeLayout.class);
    target.index_wlbg = Utils.findRequiredViewAsType(source, R.id.index_wlbg, "field 'index_wlbg'", ImageView.class);
    // index_wlclose and index_addwx both get a field and a listener; Clicked receives the view and
    // branches on its id.
    view = Utils.findRequiredView(source, R.id.index_wlclose, "field 'index_wlclose' and method 'Clicked'");
    target.index_wlclose = Utils.castView(view, R.id.index_wlclose, "field 'index_wlclose'", TextView.class);
    index_wlcloseView = view;
    // The debouncing listener ignores further clicks on debounced views until the current one has
    // been handled, so repeated taps do not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_addwx, "field 'index_addwx' and method 'Clicked'");
    target.index_addwx = Utils.castView(view, R.id.index_addwx, "field 'index_addwx'", TextView.class);
    index_addwxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_lc, "field 'index_lc' and method 'Clicked'");
    target.index_lc = Utils.castView(view, R.id.index_lc, "field 'index_lc'", TextView.class);
    index_lcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_ksdg, "field 'index_ksdg' and method 'Clicked'");
    target.index_ksdg = Utils.castView(view, R.id.index_ksdg, "field 'index_ksdg'", TextView.class);
    index_ksdgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_zjqz, "field 'index_zjqz' and method 'Clicked'");
    target.index_zjqz = Utils.castView(view, R.id.index_zjqz, "field 'index_zjqz'", TextView.class);
    index_zjqzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // index_close is stored as a plain View, with no class check and no listener.
    target.index_close = Utils.findRequiredView(source, R.id.index_close, "field 'index_close'");
    target.index_customer = Utils.findRequiredViewAsType(source, R.id.index_customer, "field 'index_customer'", TextView.class);
    target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    main_top_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "method 'Clicked'");
    main_top_advisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });

    // Resources come from the source view's context; the string is set once and unbind does not
    // clear it.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.all_loading = res.getString(R.string.all_loading);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIndexActivity target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.index_gg = null;
    target.index_wlbg = null;
    target.index_wlclose = null;
    target.index_addwx = null;
    target.index_lc = null;
    target.index_ksdg = null;
    target.index_zjqz = null;
    target.index_close = null;
    target.index_customer = null;
    target.head_view = null;

    // Removing each listener drops the anonymous class's reference back to the activity before the
    // view reference itself is released.
    index_wlcloseView.setOnClickListener(null);
    index_wlcloseView = null;
    index_addwxView.setOnClickListener(null);
    index_addwxView = null;
    index_lcView.setOnClickListener(null);
    index_lcView = null;
    index_ksdgView.setOnClickListener(null);
    index_ksdgView = null;
    index_zjqzView.setOnClickListener(null);
    index_zjqzView = null;
    main_top_backView.setOnClickListener(null);
    main_top_backView = null;
    main_top_advisoryView.setOnClickListener(null);
    main_top_advisoryView = null;
  }
}
