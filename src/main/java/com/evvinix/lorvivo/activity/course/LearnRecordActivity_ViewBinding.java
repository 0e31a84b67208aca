/*
 * Connects LearnRecordActivity's annotated fields and click handler to the views of a layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the
 * activity. It also routes clicks on the back icon and the more-course row to onViewClicked.
 * unbind undoes this by clearing the fields and both listeners, and a second call throws.
 */
package com.evvinix.lorvivo.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.view.LineChartView;

public class LearnRecordActivity_ViewBinding implements Unbinder {
  private LearnRecordActivity target;

  private View ivLearnRecordBackView;

  private View llLearnRecordMoreCourseView;

  /**
   * Searches the activity's whole window through its decor view, so setContentView must already
   * have run, as onCreate does before ButterKnife.bind.
   */
  @UiThread
  public LearnRecordActivity_ViewBinding(LearnRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnRecordActivity_ViewBinding(final LearnRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description names the
    // field and the method in the error; castView throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_learn_record_back, "field 'ivLearnRecordBack' and method 'onViewClicked'");
    target.ivLearnRecordBack = Utils.castView(view, R.id.iv_learn_record_back, "field 'ivLearnRecordBack'", ImageView.class);
    // Kept only so unbind can detach this view's listener.
    ivLearnRecordBackView = view;
    // The debouncing listener stops a quick repeated tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLearnRecordDay = Utils.findRequiredViewAsType(source, R.id.tv_learn_record_day, "field 'tvLearnRecordDay'", TextView.class);
    target.tvLearnRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_learn_record_count, "field 'tvLearnRecordCount'", TextView.class);
    target.tvLearnRecordPercent = Utils.findRequiredViewAsType(source, R.id.tv_learn_record_percent, "field 'tvLearnRecordPercent'", TextView.class);
    target.lcvLearnRecordAccuracy = Utils.findRequiredViewAsType(source, R.id.lcv_learn_record_accuracy, "field 'lcvLearnRecordAccuracy'", LineChartView.class);
    target.lcvLearnRecordTime = Utils.findRequiredViewAsType(source, R.id.lcv_learn_record_time, "field 'lcvLearnRecordTime'", LineChartView.class);
    target.rvLearnRecord = Utils.findRequiredViewAsType(source, R.id.rv_learn_record, "field 'rvLearnRecord'", RecyclerView.class);
    target.hsvLearnRecordAccuracy = Utils.findRequiredViewAsType(source, R.id.hsv_learn_record_accuracy, "field 'hsvLearnRecordAccuracy'", HorizontalScrollView.class);
    target.hsvLearnRecordTime = Utils.findRequiredViewAsType(source, R.id.hsv_learn_record_time, "field 'hsvLearnRecordTime'", HorizontalScrollView.class);
    target.svLearnRecord = Utils.findRequiredViewAsType(source, R.id.sv_learn_record, "field 'svLearnRecord'", ScrollView.class);
    target.llLearnRecordBottom = Utils.findRequiredViewAsType(source, R.id.ll_learn_record_bottom, "field 'llLearnRecordBottom'", LinearLayout.class);
    target.tvLearnRecordTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_learn_record_time_count, "field 'tvLearnRecordTimeCount'", TextView.class);
    // This row is bound only for clicks; no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.ll_learn_record_more_course, "method 'onViewClicked'");
    llLearnRecordMoreCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnRecordActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLearnRecordBack = null;
    target.tvLearnRecordDay = null;
    target.tvLearnRecordCount = null;
    target.tvLearnRecordPercent = null;
    target.lcvLearnRecordAccuracy = null;
    target.lcvLearnRecordTime = null;
    target.rvLearnRecord = null;
    target.hsvLearnRecordAccuracy = null;
    target.hsvLearnRecordTime = null;
    target.svLearnRecord = null;
    target.llLearnRecordBottom = null;
    target.tvLearnRecordTimeCount = null;

    // Removing the listeners also drops the anonymous listeners' reference to the activity held by
    // these views.
    ivLearnRecordBackView.setOnClickListener(null);
    ivLearnRecordBackView = null;
    llLearnRecordMoreCourseView.setOnClickListener(null);
    llLearnRecordMoreCourseView = null;
  }
}
