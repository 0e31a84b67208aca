/*
 * Binds three views from an inflated layout onto fields of VideoCoursePPTFragment through
 * ButterKnife and clears them again in unbind; the constructor must run first, and unbind may run
 * only once.
 */
package com.evvinix.lorvivo.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class VideoCoursePPTFragment_ViewBinding implements Unbinder {
  private VideoCoursePPTFragment target;

  @UiThread
  public VideoCoursePPTFragment_ViewBinding(VideoCoursePPTFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.mSuperFileViewLay = Utils.findRequiredViewAsType(source, R.id.mSuperFileViewLay, "field 'mSuperFileViewLay'", LinearLayout.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view_all, "field 'load_view'", LinearLayout.class);
    target.ivCoursePptSharePpt = Utils.findRequiredViewAsType(source, R.id.iv_course_ppt_share_ppt, "field 'ivCoursePptSharePpt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCoursePPTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperFileViewLay = null;
    target.load_view = null;
    target.ivCoursePptSharePpt = null;
  }
}
