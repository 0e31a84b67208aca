/*
 * Connects a ZkLiveFragment to its inflated layout: the constructor looks up the tab strip, the
 * pager and two clickable views in the source view, stores them on the fragment, and sends their
 * clicks to onViewClicked through debouncing listeners. unbind undoes all of this and may succeed
 * only once per binding.
 */
package com.evvinix.lorvivo.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.tablayout.SlidingTabLayout;

public class ZkLiveFragment_ViewBinding implements Unbinder {
  private ZkLiveFragment target;

  private View view2131232015;

  private View view2131231262;

  @UiThread
  public ZkLiveFragment_ViewBinding(final ZkLiveFragment target, View source) {
    this.target = target;

    View view;
    // These lookups throw if an id is absent from the layout or the view has another type, so the
    // layout must contain all four ids.
    target.tlZkLive = Utils.findRequiredViewAsType(source, R.id.tl_zk_live, "field 'tlZkLive'", SlidingTabLayout.class);
    target.vpZkLive = Utils.findRequiredViewAsType(source, R.id.vp_zk_live, "field 'vpZkLive'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_zk_live_cut, "method 'onViewClicked'");
    view2131232015 = view;
    // The debouncing listener ignores a repeat click that comes in while one is still being
    // handled, so a quick double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zk_live_add, "method 'onViewClicked'");
    view2131231262 = view;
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
    ZkLiveFragment target = this.target;
    // Clearing target before the other fields makes a second unbind fail here instead of reaching
    // the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlZkLive = null;
    target.vpZkLive = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click classes.
    view2131232015.setOnClickListener(null);
    view2131232015 = null;
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
  }
}
