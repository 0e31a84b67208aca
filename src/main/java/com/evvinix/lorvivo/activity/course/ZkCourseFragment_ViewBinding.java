/*
 * Looks up the tab layout and pager for ZkCourseFragment, wires the image view to its no-argument
 * onViewClicked through a debouncing listener, and undoes all of this in unbind, which throws if
 * called twice.
 */
package com.evvinix.lorvivo.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.tablayout.SlidingTabLayout;

public class ZkCourseFragment_ViewBinding implements Unbinder {
  private ZkCourseFragment target;

  /**
   * Held only so unbind can detach the click listener; the fragment itself keeps no field for this
   * view.
   */
  private View ivZkCourseWechatView;

  @UiThread
  public ZkCourseFragment_ViewBinding(final ZkCourseFragment target, View source) {
    this.target = target;

    View view;
    target.tlZkCourse = Utils.findRequiredViewAsType(source, R.id.tl_zk_course, "field 'tlZkCourse'", SlidingTabLayout.class);
    target.vpZkCourse = Utils.findRequiredViewAsType(source, R.id.vp_zk_course, "field 'vpZkCourse'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_zk_course_wechat, "method 'onViewClicked'");
    ivZkCourseWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the fragment's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZkCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlZkCourse = null;
    target.vpZkCourse = null;

    ivZkCourseWechatView.setOnClickListener(null);
    ivZkCourseWechatView = null;
  }
}
