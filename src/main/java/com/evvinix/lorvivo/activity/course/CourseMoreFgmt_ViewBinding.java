/*
 * Finds the fragment's ExpandableListView and loading view in the inflated layout and assigns them
 * to its fields; the findRequired calls throw if either id is absent. unbind, called from
 * onDestroyView, nulls both fields and its own target, so calling it a second time throws
 * IllegalStateException.
 */
package com.evvinix.lorvivo.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class CourseMoreFgmt_ViewBinding implements Unbinder {
  private CourseMoreFgmt target;

  @UiThread
  public CourseMoreFgmt_ViewBinding(CourseMoreFgmt target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ExpandableListView.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMoreFgmt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.load_view = null;
  }
}
