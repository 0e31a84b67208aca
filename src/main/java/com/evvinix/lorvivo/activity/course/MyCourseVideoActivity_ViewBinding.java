/*
 * Binds the video screen of MyCourseVideoActivity: a ViewPager, loading and overlay views, catalog
 * and PPT tab rows with their text views, and six clickable controls that all go to the single
 * Clicked handler. Every clickable view is also kept in a private field so unbind can remove its
 * listener. Four of those views are also exposed on the activity as fields, and two are bound only
 * for their clicks. The one-argument constructor uses the window's decor view and needs the
 * content view already set. unbind nulls the eleven activity fields and fails if it is called
 * twice.
 */
package com.evvinix.lorvivo.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.ruffian.library.RTextView;

public class MyCourseVideoActivity_ViewBinding implements Unbinder {
  private MyCourseVideoActivity target;

  private View viewVidosListcahe;
  private View viewRlCatalog;
  private View viewRlPpt;
  private View viewRlReplay;
  private View viewVidosIsmessg;
  private View viewVideoSuggest;

  @UiThread
  public MyCourseVideoActivity_ViewBinding(MyCourseVideoActivity target) {
    // Uses the decor view as the root, which holds the layout only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseVideoActivity_ViewBinding(final MyCourseVideoActivity target, View source) {
    this.target = target;

    View view;
    target.vpMyCourseVideo = Utils.findRequiredViewAsType(source, R.id.vp_my_course_video, "field 'vpMyCourseVideo'", ViewPager.class);
    // Found without a type check, so loadView and vSuper are plain View fields and accept any view
    // class under these ids.
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.vSuper = Utils.findRequiredView(source, R.id.view_superv, "field 'vSuper'");
    // The description covers both the field and the click method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.vidos_listcahe, "field 'tvDownload' and method 'Clicked'");
    target.tvDownload = Utils.castView(view, R.id.vidos_listcahe, "field 'tvDownload'", TextView.class);
    viewVidosListcahe = view;
    // All six listeners call the same Clicked method with the tapped view, and that view is the
    // only thing that tells the handler which control was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_course_video_catalog, "field 'rlMyCourseVideoCatalog' and method 'Clicked'");
    target.rlMyCourseVideoCatalog = Utils.castView(view, R.id.rl_my_course_video_catalog, "field 'rlMyCourseVideoCatalog'", RelativeLayout.class);
    viewRlCatalog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // Each tab row pairs a TextView with an RTextView; only the enclosing RelativeLayout receives
    // clicks.
    target.tvMyCourseVideoCatalog = Utils.findRequiredViewAsType(source, R.id.tv_my_course_video_catalog, "field 'tvMyCourseVideoCatalog'", TextView.class);
    target.rtvMyCourseVideoCatalog = Utils.findRequiredViewAsType(source, R.id.rtv_my_course_video_catalog, "field 'rtvMyCourseVideoCatalog'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_course_video_ppt, "field 'rlMyCourseVideoPPT' and method 'Clicked'");
    target.rlMyCourseVideoPPT = Utils.castView(view, R.id.rl_my_course_video_ppt, "field 'rlMyCourseVideoPPT'", RelativeLayout.class);
    viewRlPpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.tvMyCourseVideoPPT = Utils.findRequiredViewAsType(source, R.id.tv_my_course_video_ppt, "field 'tvMyCourseVideoPPT'", TextView.class);
    target.rtvMyCourseVideoPPT = Utils.findRequiredViewAsType(source, R.id.rtv_my_course_video_ppt, "field 'rtvMyCourseVideoPPT'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_course_video_replay, "field 'rlCourseVideoReplay' and method 'Clicked'");
    target.rlCourseVideoReplay = Utils.castView(view, R.id.rl_course_video_replay, "field 'rlCourseVideoReplay'", RelativeLayout.class);
    viewRlReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // Bound for its click alone; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.vidos_ismessg, "method 'Clicked'");
    viewVidosIsmessg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_suggest, "method 'Clicked'");
    viewVideoSuggest = view;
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
    MyCourseVideoActivity target = this.target;
    // Target is cleared before anything else, so a second unbind throws here instead of touching
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMyCourseVideo = null;
    target.loadView = null;
    target.vSuper = null;
    target.tvDownload = null;
    target.rlMyCourseVideoCatalog = null;
    target.tvMyCourseVideoCatalog = null;
    target.rtvMyCourseVideoCatalog = null;
    target.rlMyCourseVideoPPT = null;
    target.tvMyCourseVideoPPT = null;
    target.rtvMyCourseVideoPPT = null;
    target.rlCourseVideoReplay = null;

    // Removing each listener drops the view's reference to the captured activity, and the stored
    // views are nulled afterwards.
    viewVidosListcahe.setOnClickListener(null);
    viewVidosListcahe = null;
    viewRlCatalog.setOnClickListener(null);
    viewRlCatalog = null;
    viewRlPpt.setOnClickListener(null);
    viewRlPpt = null;
    viewRlReplay.setOnClickListener(null);
    viewRlReplay = null;
    viewVidosIsmessg.setOnClickListener(null);
    viewVidosIsmessg = null;
    viewVideoSuggest.setOnClickListener(null);
    viewVideoSuggest = null;
  }
}
