/*
 * Connects a HomeFragment to the views of an already-inflated layout and later disconnects it. The
 * constructor looks up each view by id inside source and stores it in a field of the fragment. For
 * five views it also installs a debouncing click listener that forwards to the fragment's single
 * Clicked(View) method, which must tell the views apart by id. Those five views are kept in this
 * binding's own fields so unbind can remove their listeners. unbind may run once after
 * construction; it nulls every view field in the fragment and every stored view here.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.NestedExpandaleListView;
import com.evvinix.lorvivo.widget.ui.ImageCycleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ruffian.library.RTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can detach its listener; the fragment also receives the same view, cast to
   * TextView.
   */
  private View tvHomeCutCourseView;
  private View tvHomeCommonProblemView;
  private View tvHomeExaminationFlowView;
  private View tvHomeMustSeeView;
  /**
   * home_course_more has no matching fragment field, so this is the only reference the binding
   * keeps for clearing its listener.
   */
  private View homeCourseMoreView;

  /**
   * Each required lookup below makes ButterKnife throw if the id is missing from source or the
   * view is not of the requested class, so a layout lacking any of these ids fails here instead of
   * leaving a null field; the quoted strings appear only in that error message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.ivHomeLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_logo, "field 'ivHomeLogo'", ImageView.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    // For clickable views the lookup and the cast are split: the untyped view is kept for the
    // listener, then castView checks that it is a TextView before the field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_home_cut_course, "field 'tvHomeCutCourse' and method 'Clicked'");
    target.tvHomeCutCourse = Utils.castView(view, R.id.tv_home_cut_course, "field 'tvHomeCutCourse'", TextView.class);
    tvHomeCutCourseView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // current one has been handled, so a fast double tap reaches Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so Clicked can branch on its id; every listener in this
        // constructor calls the same method.
        target.Clicked(p0);
      }
    });
    target.home_video_list = Utils.findRequiredViewAsType(source, R.id.home_video_list, "field 'home_video_list'", NestedExpandaleListView.class);
    target.main_id = Utils.findRequiredViewAsType(source, R.id.main_id, "field 'main_id'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home_common_problem, "field 'tvHomeCommonProblem' and method 'Clicked'");
    target.tvHomeCommonProblem = Utils.castView(view, R.id.tv_home_common_problem, "field 'tvHomeCommonProblem'", TextView.class);
    tvHomeCommonProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_examination_flow, "field 'tvHomeExaminationFlow' and method 'Clicked'");
    target.tvHomeExaminationFlow = Utils.castView(view, R.id.tv_home_examination_flow, "field 'tvHomeExaminationFlow'", TextView.class);
    tvHomeExaminationFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_must_see, "field 'tvHomeMustSee' and method 'Clicked'");
    target.tvHomeMustSee = Utils.castView(view, R.id.tv_home_must_see, "field 'tvHomeMustSee'", TextView.class);
    tvHomeMustSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.prjv_cycleview = Utils.findRequiredViewAsType(source, R.id.prjv_cycleview, "field 'prjv_cycleview'", ImageCycleView.class);
    target.shade_left = Utils.findRequiredViewAsType(source, R.id.shade_left, "field 'shade_left'", ImageView.class);
    // Looked up without a type, so llHomeUtil receives a plain View and no class check is made.
    target.llHomeUtil = Utils.findRequiredView(source, R.id.ll_home_util, "field 'llHomeUtil'");
    target.shade_right = Utils.findRequiredViewAsType(source, R.id.shade_right, "field 'shade_right'", ImageView.class);
    target.home_couse_left_ll = Utils.findRequiredViewAsType(source, R.id.home_couse_left_ll, "field 'home_couse_left_ll'", LinearLayout.class);
    target.home_couse_left_img = Utils.findRequiredViewAsType(source, R.id.home_couse_left_img, "field 'home_couse_left_img'", ImageView.class);
    target.home_couse_left_name = Utils.findRequiredViewAsType(source, R.id.home_couse_left_name, "field 'home_couse_left_name'", TextView.class);
    target.home_couse_left_price = Utils.findRequiredViewAsType(source, R.id.home_couse_left_price, "field 'home_couse_left_price'", TextView.class);
    target.home_couse_left_yprice = Utils.findRequiredViewAsType(source, R.id.home_couse_left_yprice, "field 'home_couse_left_yprice'", TextView.class);
    target.home_couse_right_ll = Utils.findRequiredViewAsType(source, R.id.home_couse_right_ll, "field 'home_couse_right_ll'", LinearLayout.class);
    target.home_couse_right_img = Utils.findRequiredViewAsType(source, R.id.home_couse_right_img, "field 'home_couse_right_img'", ImageView.class);
    target.home_couse_right_name = Utils.findRequiredViewAsType(source, R.id.home_couse_right_name, "field 'home_couse_right_name'", TextView.class);
    target.home_couse_right_price = Utils.findRequiredViewAsType(source, R.id.home_couse_right_price, "field 'home_couse_right_price'", TextView.class);
    target.home_couse_right_yprice = Utils.findRequiredViewAsType(source, R.id.home_couse_right_yprice, "field 'home_couse_right_yprice'", TextView.class);
    target.home_course_title = Utils.findRequiredViewAsType(source, R.id.home_course_title, "field 'home_course_title'", TextView.class);
    target.rtvHomeCountDown = Utils.findRequiredViewAsType(source, R.id.rtv_home_count_down, "field 'rtvHomeCountDown'", RTextView.class);
    target.llHomeCountDown = Utils.findRequiredViewAsType(source, R.id.ll_home_count_down, "field 'llHomeCountDown'", LinearLayout.class);
    target.cvHomeCountDown = Utils.findRequiredViewAsType(source, R.id.cv_home_count_down, "field 'cvHomeCountDown'", CardView.class);
    target.llHomeProjectStepOne = Utils.findRequiredViewAsType(source, R.id.ll_home_project_step_one, "field 'llHomeProjectStepOne'", LinearLayout.class);
    target.trlCounsel = Utils.findRequiredViewAsType(source, R.id.trl_counsel, "field 'trlCounsel'", TwinklingRefreshLayout.class);
    target.loadViewAll = Utils.findRequiredViewAsType(source, R.id.load_view_all, "field 'loadViewAll'", LinearLayout.class);
    // Bound only for its click; the description names no field because the fragment has none for
    // this id.
    view = Utils.findRequiredView(source, R.id.home_course_more, "method 'Clicked'");
    homeCourseMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is nulled so the rest of the method can still clear the
    // fragment's fields.
    HomeFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the old view tree while the
    // fragment itself lives on; fragment code running after unbind sees them as null.
    target.ivHomeLogo = null;
    target.tvHomeTitle = null;
    target.tvHomeCutCourse = null;
    target.home_video_list = null;
    target.main_id = null;
    target.tvHomeCommonProblem = null;
    target.tvHomeExaminationFlow = null;
    target.tvHomeMustSee = null;
    target.prjv_cycleview = null;
    target.shade_left = null;
    target.llHomeUtil = null;
    target.shade_right = null;
    target.home_couse_left_ll = null;
    target.home_couse_left_img = null;
    target.home_couse_left_name = null;
    target.home_couse_left_price = null;
    target.home_couse_left_yprice = null;
    target.home_couse_right_ll = null;
    target.home_couse_right_img = null;
    target.home_couse_right_name = null;
    target.home_couse_right_price = null;
    target.home_couse_right_yprice = null;
    target.home_course_title = null;
    target.rtvHomeCountDown = null;
    target.llHomeCountDown = null;
    target.cvHomeCountDown = null;
    target.llHomeProjectStepOne = null;
    target.trlCounsel = null;
    target.loadViewAll = null;

    // Removing each listener first breaks the link from the view back to the fragment through the
    // anonymous listener, then the stored reference is dropped.
    tvHomeCutCourseView.setOnClickListener(null);
    tvHomeCutCourseView = null;
    tvHomeCommonProblemView.setOnClickListener(null);
    tvHomeCommonProblemView = null;
    tvHomeExaminationFlowView.setOnClickListener(null);
    tvHomeExaminationFlowView = null;
    tvHomeMustSeeView.setOnClickListener(null);
    tvHomeMustSeeView = null;
    homeCourseMoreView.setOnClickListener(null);
    homeCourseMoreView = null;
  }
}
