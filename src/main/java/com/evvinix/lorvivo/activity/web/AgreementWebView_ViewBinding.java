/*
 * Connects AgreementWebView's annotated fields to views under a root view, and sends clicks on
 * ag_back, web_share, ag_live_back and ag_live_share to its Clicked method. The one-argument
 * constructor roots the lookups at the window's decor view, and any missing required view throws
 * during lookup. unbind clears the fields, detaches the four listeners and drops its references.
 * It may run only once, and a second call throws IllegalStateException.
 */
package com.evvinix.lorvivo.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class AgreementWebView_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards is what unbind checks to detect a repeated call.
   */
  private AgreementWebView target;

  /**
   * These four view fields are kept only for unbind. In bind order they hold ag_back, web_share,
   * ag_live_back and ag_live_share.
   */
  private View view2131230774;

  private View view2131232090;

  private View view2131230775;

  private View view2131230776;

  @UiThread
  public AgreementWebView_ViewBinding(AgreementWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementWebView_ViewBinding(final AgreementWebView target, View source) {
    this.target = target;

    View view;
    // ag_back and ag_live_back are stored as plain View and need no cast. web_share and
    // ag_live_share are cast to TextView after the lookup.
    view = Utils.findRequiredView(source, R.id.ag_back, "field 'ag_back' and method 'Clicked'");
    target.ag_back = view;
    view2131230774 = view;
    // All four listeners call the same Clicked, which switches on the view id. The debouncing base
    // class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.ag_topname = Utils.findRequiredViewAsType(source, R.id.ag_topname, "field 'ag_topname'", TextView.class);
    target.ag_view = Utils.findRequiredView(source, R.id.ag_view, "field 'ag_view'");
    view = Utils.findRequiredView(source, R.id.web_share, "field 'web_share' and method 'Clicked'");
    target.web_share = Utils.castView(view, R.id.web_share, "field 'web_share'", TextView.class);
    view2131232090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // These views are only assigned and get no click handling. wv1 is absent here because the
    // activity finds it itself.
    target.myProgressBar = Utils.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.web_loading = Utils.findRequiredView(source, R.id.web_loading, "field 'web_loading'");
    target.ag_live_view = Utils.findRequiredView(source, R.id.ag_live_view, "field 'ag_live_view'");
    view = Utils.findRequiredView(source, R.id.ag_live_back, "field 'ag_live_back' and method 'Clicked'");
    target.ag_live_back = view;
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ag_live_share, "field 'ag_live_share' and method 'Clicked'");
    target.ag_live_share = Utils.castView(view, R.id.ag_live_share, "field 'ag_live_share'", TextView.class);
    view2131230776 = view;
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
    AgreementWebView target = this.target;
    // Reached on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ag_back = null;
    target.ag_topname = null;
    target.ag_view = null;
    target.web_share = null;
    target.myProgressBar = null;
    target.web_loading = null;
    target.ag_live_view = null;
    target.ag_live_back = null;
    target.ag_live_share = null;

    // Clearing each listener lets the views stop referencing the anonymous listeners, which hold
    // the activity.
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
    view2131232090.setOnClickListener(null);
    view2131232090 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
