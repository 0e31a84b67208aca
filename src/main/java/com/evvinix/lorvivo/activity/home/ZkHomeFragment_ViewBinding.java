/*
 * Connects ZkHomeFragment to its layout by looking up the location text, tab layout, pager and
 * loading view under a root view and assigning them to the fragment's fields. The location text
 * and the switch button both send clicks through a DebouncingOnClickListener to onViewClicked,
 * which tells them apart by id. unbind reverses this, clearing the fields and both listeners, and
 * throws if called twice.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.tablayout.SlidingTabLayout;

public class ZkHomeFragment_ViewBinding implements Unbinder {
  private ZkHomeFragment target;

  private View viewZkHomeCut;

  private View viewZkHomeLocation;

  @UiThread
  public ZkHomeFragment_ViewBinding(final ZkHomeFragment target, View source) {
    this.target = target;

    View view;
    // The location view is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_zk_home_location, "field 'tvZkHomeLocation' and method 'onViewClicked'");
    target.tvZkHomeLocation = Utils.castView(view, R.id.tv_zk_home_location, "field 'tvZkHomeLocation'", TextView.class);
    viewZkHomeLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tlZkHome = Utils.findRequiredViewAsType(source, R.id.tl_zk_home, "field 'tlZkHome'", SlidingTabLayout.class);
    target.vpZkHome = Utils.findRequiredViewAsType(source, R.id.vp_zk_home, "field 'vpZkHome'", ViewPager.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    view = Utils.findRequiredView(source, R.id.tv_zk_home_cut, "method 'onViewClicked'");
    viewZkHomeCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZkHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZkHomeLocation = null;
    target.tlZkHome = null;
    target.vpZkHome = null;
    target.load_view = null;

    // Removing the listeners means the views no longer hold the fragment after unbind.
    viewZkHomeCut.setOnClickListener(null);
    viewZkHomeCut = null;
    viewZkHomeLocation.setOnClickListener(null);
    viewZkHomeLocation = null;
  }
}
