/*
 * Binds LiveFragment's views by id and sends clicks on its three header icons to onViewClicked.
 * The constructor finds each required view, casts it to its field type, and keeps the clickable
 * views so unbind can detach their listeners. unbind clears every field and can run only once.
 */
package com.evvinix.lorvivo.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View view2131231245;

  private View view2131231243;

  private View view2131231246;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    target.loadViewAll = Utils.findRequiredView(source, R.id.load_view_all, "field 'loadViewAll'");
    view = Utils.findRequiredView(source, R.id.iv_live_share, "field 'ivLiveShare' and method 'onViewClicked'");
    target.ivLiveShare = Utils.castView(view, R.id.iv_live_share, "field 'ivLiveShare'", ImageView.class);
    view2131231245 = view;
    // A debouncing listener forwards each click to the fragment's single click handler, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_review, "field 'ivLiveReview' and method 'onViewClicked'");
    target.ivLiveReview = Utils.castView(view, R.id.iv_live_review, "field 'ivLiveReview'", ImageView.class);
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_suggestion, "field 'ivLiveSuggestion' and method 'onViewClicked'");
    target.ivLiveSuggestion = Utils.castView(view, R.id.iv_live_suggestion, "field 'ivLiveSuggestion'", ImageView.class);
    view2131231246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
    target.srlLive = Utils.findRequiredViewAsType(source, R.id.srl_live, "field 'srlLive'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of working
    // on a detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadViewAll = null;
    target.ivLiveShare = null;
    target.ivLiveReview = null;
    target.ivLiveSuggestion = null;
    target.rvLive = null;
    target.srlLive = null;

    // Removing the listeners drops the views' references back to the fragment.
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131231246.setOnClickListener(null);
    view2131231246 = null;
  }
}
