/*
 * Binds HomeCourseCommentFragment's fields to views under its inflated root: the refresh layout,
 * comment list, comment text, post button and loading view. Taps on the post button go to the
 * fragment's Clicked method. The fragment creates this binding in onCreateView through
 * ButterKnife.bind and calls unbind from onDestroyView. unbind clears the fields and the listener,
 * and a second call throws IllegalStateException.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

/**
 * 首页 课程详情 评论
 */
public class HomeCourseCommentFragment_ViewBinding implements Unbinder {
  private HomeCourseCommentFragment target;

  private View view7f090169;

  @UiThread
  public HomeCourseCommentFragment_ViewBinding(final HomeCourseCommentFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or the view has the wrong type, so the layout
    // must contain every one of these ids.
    target.srlCourseComment = Utils.findRequiredViewAsType(source, R.id.srl_course_comment, "field 'srlCourseComment'", SwipeRefreshLayout.class);
    target.rvCourseComment = Utils.findRequiredViewAsType(source, R.id.rv_course_comment, "field 'rvCourseComment'", RecyclerView.class);
    target.edu_ccmt_txt = Utils.findRequiredViewAsType(source, R.id.edu_ccmt_txt, "field 'edu_ccmt_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edu_ccmt_post, "field 'edu_ccmt_post' and method 'Clicked'");
    target.edu_ccmt_post = Utils.castView(view, R.id.edu_ccmt_post, "field 'edu_ccmt_post'", TextView.class);
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCourseCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlCourseComment = null;
    target.rvCourseComment = null;
    target.edu_ccmt_txt = null;
    target.edu_ccmt_post = null;
    target.load_view = null;

    // Removing the listener means the post button no longer holds a reference back to the
    // fragment.
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
  }
}
