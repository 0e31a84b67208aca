/*
 * Binds HomeCourseDetailsActivity's fields to views in its window: a back icon, a layout, a
 * ViewPager, four text buttons, two shade images and a plain view. The back icon and all four
 * buttons send their taps to the same Clicked method on the activity. The one-argument constructor
 * uses the window's decor view as the root. unbind must be called exactly once: it clears every
 * field and removes the five listeners, and a second call throws.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

/**
 * 首页 课程详情
 */
public class HomeCourseDetailsActivity_ViewBinding implements Unbinder {
  private HomeCourseDetailsActivity target;

  /**
   * Each of these fields holds one view whose taps go to Clicked, so that unbind can remove that
   * view's listener later.
   */
  private View view7f090245;

  private View view7f0902a2;

  private View view7f0902a4;

  private View view7f0902a3;

  private View view7f09029d;

  @UiThread
  public HomeCourseDetailsActivity_ViewBinding(HomeCourseDetailsActivity target) {
    // Searches from the decor view, so the activity's content view must already be set. If it is
    // not, the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeCourseDetailsActivity_ViewBinding(final HomeCourseDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is first found as a plain View so it can take the listener, then cast for the typed
    // field. The message names both the field and the method so that a lookup failure identifies
    // them.
    view = Utils.findRequiredView(source, R.id.iv_course_details_back, "field 'ivCourseDetailsBack' and method 'Clicked'");
    target.ivCourseDetailsBack = Utils.castView(view, R.id.iv_course_details_back, "field 'ivCourseDetailsBack'", ImageView.class);
    view7f090245 = view;
    // Debouncing drops a tap that arrives while an earlier one is still being handled, which keeps
    // a double tap from running Clicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    target.home_coruse_details = Utils.findRequiredViewAsType(source, R.id.home_coruse_details, "field 'home_coruse_details'", LinearLayout.class);
    target.coursedatil_viewpaper = Utils.findRequiredViewAsType(source, R.id.coursedatil_viewpaper, "field 'coursedatil_viewpaper'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.coursedails_weixin, "field 'coursedails_weixin' and method 'Clicked'");
    target.coursedails_weixin = Utils.castView(view, R.id.coursedails_weixin, "field 'coursedails_weixin'", TextView.class);
    view7f0902a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursedails_zx, "field 'coursedails_zx' and method 'Clicked'");
    target.coursedails_zx = Utils.castView(view, R.id.coursedails_zx, "field 'coursedails_zx'", TextView.class);
    view7f0902a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursedails_sting, "field 'coursedails_sting' and method 'Clicked'");
    target.coursedails_sting = Utils.castView(view, R.id.coursedails_sting, "field 'coursedails_sting'", TextView.class);
    view7f0902a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursedails_buy, "field 'coursedails_buy' and method 'Clicked'");
    target.coursedails_buy = Utils.castView(view, R.id.coursedails_buy, "field 'coursedails_buy'", TextView.class);
    view7f09029d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    // These lookups only fill fields and attach no listener, so unbind just nulls them.
    target.shade_left = Utils.findRequiredViewAsType(source, R.id.shade_left, "field 'shade_left'", ImageView.class);
    target.shade_right = Utils.findRequiredViewAsType(source, R.id.shade_right, "field 'shade_right'", ImageView.class);
    target.view_superv = Utils.findRequiredView(source, R.id.view_superv, "field 'view_superv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCourseDetailsActivity target = this.target;
    // The target is nulled first, so any later call to unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseDetailsBack = null;
    target.home_coruse_details = null;
    target.coursedatil_viewpaper = null;
    target.coursedails_weixin = null;
    target.coursedails_zx = null;
    target.coursedails_sting = null;
    target.coursedails_buy = null;
    target.shade_left = null;
    target.shade_right = null;
    target.view_superv = null;

    // Every listener set in the constructor is removed, and its view field is cleared, so the
    // views stop referring to the activity.
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
    view7f0902a4.setOnClickListener(null);
    view7f0902a4 = null;
    view7f0902a3.setOnClickListener(null);
    view7f0902a3 = null;
    view7f09029d.setOnClickListener(null);
    view7f09029d = null;
  }
}
