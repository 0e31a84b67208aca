/*
 * Attaches a HomeCourseAuditionFragment to its inflated layout. The constructor finds four views
 * under the given root, stores them in the fragment's fields, and makes the cut-course text view
 * pass taps to the fragment's Clicked method. unbind must be called exactly once after
 * construction: it clears those fields and the listener, and a second call throws.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

/**
 * Fragment课程详情
 */
public class HomeCourseAuditionFragment_ViewBinding implements Unbinder {
  private HomeCourseAuditionFragment target;

  /**
   * Holds the clickable view so that unbind can detach the listener from the same view it was set
   * on.
   */
  private View view7f090169;

  @UiThread
  public HomeCourseAuditionFragment_ViewBinding(final HomeCourseAuditionFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_details_course_name, "field 'tvCourseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_details_cut_course, "field 'tvCutCourse' and method 'Clicked'");
    target.tvCutCourse = Utils.castView(view, R.id.tv_course_details_cut_course, "field 'tvCutCourse'", TextView.class);
    view7f090169 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap runs Clicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    target.elvCourseDetails = Utils.findRequiredViewAsType(source, R.id.elv_course_details, "field 'elvCourseDetails'", ExpandableListView.class);
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCourseAuditionFragment target = this.target;
    // Nulling target right away turns this into a one-shot guard, because any later call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvCutCourse = null;
    target.elvCourseDetails = null;
    target.loadView = null;

    view7f090169.setOnClickListener(null);
    view7f090169 = null;
  }
}
