/*
 * Connects a search-result activity to its layout. It looks up a list, a loading view, an
 * empty-result panel and a text field by ID and stores them in the activity's fields. Clicks on
 * four views all go to the activity's single onViewClicked method. The one-argument constructor
 * searches the window's decor view, and a missing or wrongly typed required view makes the lookup
 * throw. unbind reverses the work once, nulling the fields and removing the listeners; a second
 * call throws.
 */
package com.evvinix.lorvivo.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class ZkSearchResultActivity_ViewBinding implements Unbinder {
  private ZkSearchResultActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener later.
   */
  private View view7f080256;

  private View view7f080221;

  private View view7f080222;

  private View view7f080511;

  @UiThread
  public ZkSearchResultActivity_ViewBinding(ZkSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZkSearchResultActivity_ViewBinding(final ZkSearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.rvHomeSearchCourse = Utils.findRequiredViewAsType(source, R.id.rv_home_search_course, "field 'rvHomeSearchCourse'", RecyclerView.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    // This view is both a field and a click target, so it is looked up once and then cast, with
    // the description naming both uses for error messages.
    view = Utils.findRequiredView(source, R.id.ll_search_course_no_data, "field 'llSearchCourseNoData' and method 'onViewClicked'");
    target.llSearchCourseNoData = Utils.castView(view, R.id.ll_search_course_no_data, "field 'llSearchCourseNoData'", LinearLayout.class);
    view7f080256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners hand over the clicked view, so onViewClicked has to tell them apart
        // by its ID.
        target.onViewClicked(p0);
      }
    });
    target.etZkSearchCourse = Utils.findRequiredViewAsType(source, R.id.et_zk_search_course, "field 'etZkSearchCourse'", EditText.class);
    // The back, delete and search views are bound for clicks only and get no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_zk_search_course_back, "method 'onViewClicked'");
    view7f080221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zk_search_course_delete, "method 'onViewClicked'");
    view7f080222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zk_search_course_search, "method 'onViewClicked'");
    view7f080511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZkSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the check above.
    this.target = null;

    target.rvHomeSearchCourse = null;
    target.load_view = null;
    target.llSearchCourseNoData = null;
    target.etZkSearchCourse = null;

    view7f080256.setOnClickListener(null);
    view7f080256 = null;
    view7f080221.setOnClickListener(null);
    view7f080221 = null;
    view7f080222.setOnClickListener(null);
    view7f080222 = null;
    view7f080511.setOnClickListener(null);
    view7f080511 = null;
  }
}
