/*
 * Binds HomeProcessAct's views, click handlers and string resources from a root view, and later
 * clears them again. The constructor looks up each required view by id, assigns it to the
 * activity's fields, sends clicks on four views to target.Clicked, and copies three strings.
 * unbind must then be called once to null those fields and detach the listeners. The four clicked
 * views are kept in this object's own fields so that unbind can still reach them after the
 * activity fields are cleared.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class HomeProcessAct_ViewBinding implements Unbinder {
  private HomeProcessAct target;

  /**
   * Views kept only so unbind can remove their click listeners; each is set in the constructor and
   * nulled in unbind.
   */
  private View view2131690164;

  private View view2131690168;

  private View view2131690174;

  private View view2131690234;

  @UiThread
  public HomeProcessAct_ViewBinding(HomeProcessAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeProcessAct_ViewBinding(final HomeProcessAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // that drops one of these ids fails here at bind time rather than later.
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'Clicked'");
    target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
    view2131690164 = view;
    // All four listeners call the same Clicked method, which must tell the views apart by the
    // clicked view; the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    // The field name differs from the id: login_back holds the view whose id is process_back.
    target.login_back = Utils.findRequiredViewAsType(source, R.id.process_back, "field 'login_back'", TextView.class);
    view = Utils.findRequiredView(source, R.id.process_zx, "field 'process_zx' and method 'Clicked'");
    target.process_zx = Utils.castView(view, R.id.process_zx, "field 'process_zx'", TextView.class);
    view2131690168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.process_sexl, "field 'process_sexl' and method 'Clicked'");
    target.process_sexl = Utils.castView(view, R.id.process_sexl, "field 'process_sexl'", TextView.class);
    view2131690174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    target.process_web = Utils.findRequiredViewAsType(source, R.id.process_web, "field 'process_web'", WebView.class);
    target.process_img = Utils.findRequiredViewAsType(source, R.id.process_img, "field 'process_img'", ImageView.class);
    // main_top_back has a click handler but no field in the activity, so only the listener and the
    // stored view exist for it.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    view2131690234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    // The strings come from the source view's context, so they follow that context's resources.
    Resources res = source.getContext().getResources();
    target.lgsuccess = res.getString(R.string.lg_success);
    target.lgfailure = res.getString(R.string.lg_failure);
    target.lg_loading = res.getString(R.string.lg_loading);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeProcessAct target = this.target;
    // A second unbind throws instead of silently passing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.main_top_advisory = null;
    target.login_back = null;
    target.process_zx = null;
    target.process_sexl = null;
    target.process_web = null;
    target.process_img = null;

    // Listeners are removed only from the four stored views; the other bound views are just
    // dropped from the activity.
    view2131690164.setOnClickListener(null);
    view2131690164 = null;
    view2131690168.setOnClickListener(null);
    view2131690168 = null;
    view2131690174.setOnClickListener(null);
    view2131690174 = null;
    view2131690234.setOnClickListener(null);
    view2131690234 = null;
  }
}
