/*
 * Looks up each of the activity's bound views by id in the root view and assigns them to the
 * matching fields. It routes clicks on the back icon and the course-switch button to onViewClicked
 * through debouncing listeners. unbind clears every field and listener and can only be called
 * once.
 */
package com.evvinix.lorvivo.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.ruffian.library.RTextView;

public class ZkLiveReviewActivity_ViewBinding implements Unbinder {
  private ZkLiveReviewActivity target;

  private View view7f08020c;

  private View view7f0803ce;

  @UiThread
  public ZkLiveReviewActivity_ViewBinding(ZkLiveReviewActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZkLiveReviewActivity_ViewBinding(final ZkLiveReviewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception that names the field when the id is missing from
    // the layout.
    target.viewSuper = Utils.findRequiredView(source, R.id.view_superv, "field 'viewSuper'");
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.rvLiveReview = Utils.findRequiredViewAsType(source, R.id.rv_live_review, "field 'rvLiveReview'", RecyclerView.class);
    target.tvLiveReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_review_title, "field 'tvLiveReviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_review_back, "field 'ivLiveReviewBack' and method 'onViewClicked'");
    target.ivLiveReviewBack = Utils.castView(view, R.id.iv_live_review_back, "field 'ivLiveReviewBack'", ImageView.class);
    // The clicked view is kept so that unbind can remove its listener later.
    view7f08020c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_live_review_cut_course, "field 'rtvLiveReviewCutCourse' and method 'onViewClicked'");
    target.rtvLiveReviewCutCourse = Utils.castView(view, R.id.rtv_live_review_cut_course, "field 'rtvLiveReviewCutCourse'", RTextView.class);
    view7f0803ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llLiveReviewState = Utils.findRequiredViewAsType(source, R.id.ll_live_review_state, "field 'llLiveReviewState'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZkLiveReviewActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSuper = null;
    target.loadView = null;
    target.rvLiveReview = null;
    target.tvLiveReviewTitle = null;
    target.ivLiveReviewBack = null;
    target.rtvLiveReviewCutCourse = null;
    target.llLiveReviewState = null;

    // Removes the listeners so the views no longer hold a reference to the activity.
    view7f08020c.setOnClickListener(null);
    view7f08020c = null;
    view7f0803ce.setOnClickListener(null);
    view7f0803ce = null;
  }
}
