/*
 * Looks up every view the fragment uses from its inflated layout, stores each one in the
 * fragment's matching field, and attaches debounced click listeners that all forward to the
 * fragment's single onViewClicked(View). The constructor does all of this at bind time. unbind
 * reverses it by nulling the fragment's fields and detaching the listeners. The view fields
 * declared here hold only the clickable views, so that unbind can reach their listeners. A binding
 * can be cleared only once, because unbind nulls target and throws on any later call.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.ViewPagerForScrollView;
import com.evvinix.lorvivo.widget.flowlayout.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ruffian.library.RTextView;

/**
 * Implements Unbinder so the fragment can keep this object and release every view reference with
 * one unbind call.
 */
public class ZkHomeChildFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks a binding that has already been
   * cleared.
   */
  private ZkHomeChildFragment target;

  /**
   * Each view… field holds one clickable view so unbind can remove its listener. There are nine,
   * one for each of the nine setOnClickListener calls in the constructor.
   */
  private View view2131231303;

  private View view2131231659;

  private View view2131231655;

  private View view2131231657;

  private View view2131231656;

  private View view2131231669;

  private View view2131231223;

  private View view2131231222;

  private View view2131231224;

  /**
   * Must run on the main thread once source holds the inflated layout. Each findRequired… call
   * throws if its id is missing, and the typed variants also throw if the view has another class.
   * So a layout edit that removes or retypes one of these views fails here, at bind time.
   */
  @UiThread
  public ZkHomeChildFragment_ViewBinding(final ZkHomeChildFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a fragment field and a click listener, so the same
    // instance can be cast into the field and then kept for unbind.
    View view;
    target.nsvZkFgHomeChild = Utils.findRequiredViewAsType(source, R.id.nsv_zk_fg_home_child, "field 'nsvZkFgHomeChild'", NestedScrollView.class);
    target.ivFgChildPic = Utils.findRequiredViewAsType(source, R.id.iv_fg_child_pic, "field 'ivFgChildPic'", ImageView.class);
    target.tvFgChildCourseName = Utils.findRequiredViewAsType(source, R.id.tv_fg_child_course_name, "field 'tvFgChildCourseName'", TextView.class);
    target.tvFgChildTimeAndTeacher = Utils.findRequiredViewAsType(source, R.id.tv_fg_child_time_and_teacher, "field 'tvFgChildTimeAndTeacher'", TextView.class);
    target.tvFgChildPrice = Utils.findRequiredViewAsType(source, R.id.tv_fg_child_price, "field 'tvFgChildPrice'", TextView.class);
    target.rlFgChildIntroduce = Utils.findRequiredViewAsType(source, R.id.rl_fg_child_introduce, "field 'rlFgChildIntroduce'", RelativeLayout.class);
    target.llFgChildSchool = Utils.findRequiredViewAsType(source, R.id.ll_fg_child_school, "field 'llFgChildSchool'", LinearLayout.class);
    target.tflFgChild = Utils.findRequiredViewAsType(source, R.id.tfl_fg_child, "field 'tflFgChild'", TagFlowLayout.class);
    // Found as a plain View, so no class check is made for this one.
    target.vFgChildCut = Utils.findRequiredView(source, R.id.v_fg_child_cut, "field 'vFgChildCut'");
    target.tvFgChildMoreText = Utils.findRequiredViewAsType(source, R.id.tv_fg_child_more_text, "field 'tvFgChildMoreText'", TextView.class);
    // Found untyped first because the same instance is both cast into the field and kept for
    // listener removal. The description string only feeds the error message thrown when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.ll_fg_child_more_text, "field 'llFgChildMoreText' and method 'onViewClicked'");
    target.llFgChildMoreText = Utils.castView(view, R.id.ll_fg_child_more_text, "field 'llFgChildMoreText'", LinearLayout.class);
    view2131231303 = view;
    // DebouncingOnClickListener ignores a click that closely follows another, so rapid taps reach
    // onViewClicked once. The fragment tells the sources apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFgChildMoreText = Utils.findRequiredViewAsType(source, R.id.iv_fg_child_more_text, "field 'ivFgChildMoreText'", ImageView.class);
    target.tvFgChildIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_fg_child_introduce, "field 'tvFgChildIntroduce'", TextView.class);
    target.tvFgChildSchoolState = Utils.findRequiredViewAsType(source, R.id.tv_fg_child_school_state, "field 'tvFgChildSchoolState'", TextView.class);
    target.tvFgChildSubject = Utils.findRequiredViewAsType(source, R.id.tv_fg_child_subject, "field 'tvFgChildSubject'", TextView.class);
    target.rtvFgChildSubject = Utils.findRequiredViewAsType(source, R.id.rtv_fg_child_subject, "field 'rtvFgChildSubject'", RTextView.class);
    // The subject, catalog, details and comment rows each pair a TextView with an RTextView. The
    // enclosing RelativeLayout is the click target, so a tap anywhere on the row counts.
    view = Utils.findRequiredView(source, R.id.rl_fg_child_subject, "field 'rlFgChildSubject' and method 'onViewClicked'");
    target.rlFgChildSubject = Utils.castView(view, R.id.rl_fg_child_subject, "field 'rlFgChildSubject'", RelativeLayout.class);
    view2131231659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFgChildCatalog = Utils.findRequiredViewAsType(source, R.id.tv_fg_child_catalog, "field 'tvFgChildCatalog'", TextView.class);
    target.rtvFgChildCatalog = Utils.findRequiredViewAsType(source, R.id.rtv_fg_child_catalog, "field 'rtvFgChildCatalog'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fg_child_catalog, "field 'rlFgChildCatalog' and method 'onViewClicked'");
    target.rlFgChildCatalog = Utils.castView(view, R.id.rl_fg_child_catalog, "field 'rlFgChildCatalog'", RelativeLayout.class);
    view2131231655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFgChildDetails = Utils.findRequiredViewAsType(source, R.id.tv_fg_child_details, "field 'tvFgChildDetails'", TextView.class);
    target.rtvFgChildDetails = Utils.findRequiredViewAsType(source, R.id.rtv_fg_child_details, "field 'rtvFgChildDetails'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fg_child_details, "field 'rlFgChildDetails' and method 'onViewClicked'");
    target.rlFgChildDetails = Utils.castView(view, R.id.rl_fg_child_details, "field 'rlFgChildDetails'", RelativeLayout.class);
    view2131231657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFgChildComment = Utils.findRequiredViewAsType(source, R.id.tv_fg_child_comment, "field 'tvFgChildComment'", TextView.class);
    target.rtvFgChildComment = Utils.findRequiredViewAsType(source, R.id.rtv_fg_child_comment, "field 'rtvFgChildComment'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fg_child_comment, "field 'rlFgChildComment' and method 'onViewClicked'");
    target.rlFgChildComment = Utils.castView(view, R.id.rl_fg_child_comment, "field 'rlFgChildComment'", RelativeLayout.class);
    view2131231656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout must hold a ViewPagerForScrollView here; a view of another class fails the cast.
    target.vpFgChild = Utils.findRequiredViewAsType(source, R.id.vp_fg_child, "field 'vpFgChild'", ViewPagerForScrollView.class);
    // The info row is both a fragment field and a click source, like the rows above.
    view = Utils.findRequiredView(source, R.id.rl_zk_home_child_info, "field 'rlZkHomeChildInfo' and method 'onViewClicked'");
    target.rlZkHomeChildInfo = Utils.castView(view, R.id.rl_zk_home_child_info, "field 'rlZkHomeChildInfo'", RelativeLayout.class);
    view2131231669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llZkHomeChildOperate = Utils.findRequiredViewAsType(source, R.id.ll_zk_home_child_operate, "field 'llZkHomeChildOperate'", LinearLayout.class);
    target.llZkHomeChildItem = Utils.findRequiredViewAsType(source, R.id.ll_zk_home_child_item, "field 'llZkHomeChildItem'", LinearLayout.class);
    target.vZkHomeChildState = Utils.findRequiredView(source, R.id.v_zk_home_child_state, "field 'vZkHomeChildState'");
    target.llZkHomeChildContent = Utils.findRequiredViewAsType(source, R.id.ll_zk_home_child_content, "field 'llZkHomeChildContent'", LinearLayout.class);
    target.srlZkHome = Utils.findRequiredViewAsType(source, R.id.srl_zk_home, "field 'srlZkHome'", TwinklingRefreshLayout.class);
    // These three image views get listeners but no fragment field; only the view… fields hold
    // them, so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.iv_fg_child_look_over, "method 'onViewClicked'");
    view2131231223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fg_child_flow, "method 'onViewClicked'");
    view2131231222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fg_child_look_problem, "method 'onViewClicked'");
    view2131231224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws on a second call rather than returning quietly, since the first call nulls target.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZkHomeChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the check above.
    this.target = null;

    // Nulls every field the constructor assigned, so the fragment no longer holds the views.
    target.nsvZkFgHomeChild = null;
    target.ivFgChildPic = null;
    target.tvFgChildCourseName = null;
    target.tvFgChildTimeAndTeacher = null;
    target.tvFgChildPrice = null;
    target.rlFgChildIntroduce = null;
    target.llFgChildSchool = null;
    target.tflFgChild = null;
    target.vFgChildCut = null;
    target.tvFgChildMoreText = null;
    target.llFgChildMoreText = null;
    target.ivFgChildMoreText = null;
    target.tvFgChildIntroduce = null;
    target.tvFgChildSchoolState = null;
    target.tvFgChildSubject = null;
    target.rtvFgChildSubject = null;
    target.rlFgChildSubject = null;
    target.tvFgChildCatalog = null;
    target.rtvFgChildCatalog = null;
    target.rlFgChildCatalog = null;
    target.tvFgChildDetails = null;
    target.rtvFgChildDetails = null;
    target.rlFgChildDetails = null;
    target.tvFgChildComment = null;
    target.rtvFgChildComment = null;
    target.rlFgChildComment = null;
    target.vpFgChild = null;
    target.rlZkHomeChildInfo = null;
    target.llZkHomeChildOperate = null;
    target.llZkHomeChildItem = null;
    target.vZkHomeChildState = null;
    target.llZkHomeChildContent = null;
    target.srlZkHome = null;

    // Removing each listener drops the view's reference to the anonymous listener, and through it
    // to the fragment. The field is then nulled as well.
    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131231659.setOnClickListener(null);
    view2131231659 = null;
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231657.setOnClickListener(null);
    view2131231657 = null;
    view2131231656.setOnClickListener(null);
    view2131231656 = null;
    view2131231669.setOnClickListener(null);
    view2131231669 = null;
    view2131231223.setOnClickListener(null);
    view2131231223 = null;
    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231224.setOnClickListener(null);
    view2131231224 = null;
  }
}
