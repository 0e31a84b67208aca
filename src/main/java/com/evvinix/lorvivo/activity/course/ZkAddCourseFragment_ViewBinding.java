/*
 * Connects ZkAddCourseFragment's annotated fields and click handlers to views in its layout with
 * ButterKnife. The constructor looks up five fields, routes the search and delete views to
 * onViewClicked and the six hot-course labels to onHotCourseClicked. Each clickable view is kept
 * in a field of its own so unbind can remove its listener later. unbind nulls the fragment's
 * fields and those listeners, and a second call throws.
 */
package com.evvinix.lorvivo.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.flowlayout.TagFlowLayout;

public class ZkAddCourseFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check at the top of unbind relies on this.
   */
  private ZkAddCourseFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment has a field for this view too, but
   * for the six labels below it has none.
   */
  private View tvFgZkAddCourseSearchView;

  private View ivFgZkAddCourseDeleteView;

  private View tvFgZkAddCourse1View;

  private View tvFgZkAddCourse2View;

  private View tvFgZkAddCourse3View;

  private View tvFgZkAddCourse4View;

  private View tvFgZkAddCourse5View;

  private View tvFgZkAddCourse6View;

  @UiThread
  public ZkAddCourseFragment_ViewBinding(final ZkAddCourseFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found first, cast only when the fragment also has a field
    // for it, then given a listener.
    View view;
    target.etFgZkAddCourse = Utils.findRequiredViewAsType(source, R.id.et_fg_zk_add_course, "field 'etFgZkAddCourse'", EditText.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_fg_zk_add_course_search, "field 'tvFgZkAddCourseSearch' and method 'onViewClicked'");
    target.tvFgZkAddCourseSearch = Utils.castView(view, R.id.tv_fg_zk_add_course_search, "field 'tvFgZkAddCourseSearch'", TextView.class);
    tvFgZkAddCourseSearchView = view;
    // DebouncingOnClickListener passes only the first of clicks arriving close together to
    // doClick, so a fast double tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fg_zk_add_course_delete, "field 'ivFgZkAddCourseDelete' and method 'onViewClicked'");
    target.ivFgZkAddCourseDelete = Utils.castView(view, R.id.iv_fg_zk_add_course_delete, "field 'ivFgZkAddCourseDelete'", ImageView.class);
    ivFgZkAddCourseDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tflFgZkAddCourseHistory = Utils.findRequiredViewAsType(source, R.id.tfl_fg_zk_add_course_history, "field 'tflFgZkAddCourseHistory'", TagFlowLayout.class);
    target.tvFgZkAddCourseNoData = Utils.findRequiredViewAsType(source, R.id.tv_fg_zk_add_course_no_data, "field 'tvFgZkAddCourseNoData'", TextView.class);
    // The labels are looked up with no cast and no field on the fragment, since only their click
    // matters.
    view = Utils.findRequiredView(source, R.id.tv_fg_zk_add_course_1, "method 'onHotCourseClicked'");
    tvFgZkAddCourse1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each label hands itself over; onHotCourseClicked reads its text as the search term.
        target.onHotCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fg_zk_add_course_2, "method 'onHotCourseClicked'");
    tvFgZkAddCourse2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fg_zk_add_course_3, "method 'onHotCourseClicked'");
    tvFgZkAddCourse3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fg_zk_add_course_4, "method 'onHotCourseClicked'");
    tvFgZkAddCourse4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fg_zk_add_course_5, "method 'onHotCourseClicked'");
    tvFgZkAddCourse5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fg_zk_add_course_6, "method 'onHotCourseClicked'");
    tvFgZkAddCourse6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotCourseClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZkAddCourseFragment target = this.target;
    // unbind runs once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFgZkAddCourse = null;
    target.tvFgZkAddCourseSearch = null;
    target.ivFgZkAddCourseDelete = null;
    target.tflFgZkAddCourseHistory = null;
    target.tvFgZkAddCourseNoData = null;

    // Removing the listeners drops the references from these views to this binding and, through
    // it, to the fragment.
    tvFgZkAddCourseSearchView.setOnClickListener(null);
    tvFgZkAddCourseSearchView = null;
    ivFgZkAddCourseDeleteView.setOnClickListener(null);
    ivFgZkAddCourseDeleteView = null;
    tvFgZkAddCourse1View.setOnClickListener(null);
    tvFgZkAddCourse1View = null;
    tvFgZkAddCourse2View.setOnClickListener(null);
    tvFgZkAddCourse2View = null;
    tvFgZkAddCourse3View.setOnClickListener(null);
    tvFgZkAddCourse3View = null;
    tvFgZkAddCourse4View.setOnClickListener(null);
    tvFgZkAddCourse4View = null;
    tvFgZkAddCourse5View.setOnClickListener(null);
    tvFgZkAddCourse5View = null;
    tvFgZkAddCourse6View.setOnClickListener(null);
    tvFgZkAddCourse6View = null;
  }
}
