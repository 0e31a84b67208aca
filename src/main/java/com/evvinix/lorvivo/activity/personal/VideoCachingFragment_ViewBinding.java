/*
 * Connects the fragment's annotated fields to views in its layout and routes clicks on the two
 * bottom text views to onViewClicked. The constructor looks up all four views by id and fails if
 * any is absent or of the wrong type. unbind reverses this by nulling the fields and removing both
 * click listeners, and it may run only once.
 */
package com.evvinix.lorvivo.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class VideoCachingFragment_ViewBinding implements Unbinder {
  private VideoCachingFragment target;

  /**
   * Kept so unbind can remove the click listeners from the same views.
   */
  private View view2131231896;

  private View view2131231897;

  @UiThread
  public VideoCachingFragment_ViewBinding(final VideoCachingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent, naming the field
    // in the message.
    target.rvCacheLoading = Utils.findRequiredViewAsType(source, R.id.rv_cache_loading, "field 'rvCacheLoading'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cache_loading_left, "field 'tvCacheLoadingLeft' and method 'onViewClicked'");
    target.tvCacheLoadingLeft = Utils.castView(view, R.id.tv_cache_loading_left, "field 'tvCacheLoadingLeft'", TextView.class);
    view2131231896 = view;
    // The debouncing listener drops further clicks until the first has been handled, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cache_loading_right, "field 'tvCacheLoadingRight' and method 'onViewClicked'");
    target.tvCacheLoadingRight = Utils.castView(view, R.id.tv_cache_loading_right, "field 'tvCacheLoadingRight'", TextView.class);
    view2131231897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCacheLoadingState = Utils.findRequiredViewAsType(source, R.id.ll_cache_loading_state, "field 'llCacheLoadingState'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCachingFragment target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCacheLoading = null;
    target.tvCacheLoadingLeft = null;
    target.tvCacheLoadingRight = null;
    target.llCacheLoadingState = null;

    view2131231896.setOnClickListener(null);
    view2131231896 = null;
    view2131231897.setOnClickListener(null);
    view2131231897 = null;
  }
}
