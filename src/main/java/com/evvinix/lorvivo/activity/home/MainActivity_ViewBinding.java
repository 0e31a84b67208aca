/*
 * Connects MainActivity's annotated fields to the views found under a source view, which is the
 * window's decor view by default, and sends clicks on the course gif to onViewClicked. unbind
 * clears those fields and the click listener; calling it a second time throws
 * IllegalStateException.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.flyco.tablayout.CommonTabLayout;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Keeps the clicked view so unbind can detach its listener.
   */
  private View view2131231249;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the source layout.
    target.vMainThree = Utils.findRequiredView(source, R.id.v_main_three, "field 'vMainThree'");
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    target.tlMain = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'tlMain'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_main_get_course, "field 'ivMainGetCourse' and method 'onViewClicked'");
    target.ivMainGetCourse = Utils.castView(view, R.id.iv_main_get_course, "field 'ivMainGetCourse'", GifImageView.class);
    view2131231249 = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A cleared target marks bindings already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMainThree = null;
    target.vpMain = null;
    target.tlMain = null;
    target.ivMainGetCourse = null;

    view2131231249.setOnClickListener(null);
    view2131231249 = null;
  }
}
