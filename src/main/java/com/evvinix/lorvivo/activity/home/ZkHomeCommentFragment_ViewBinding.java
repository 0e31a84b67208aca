/*
 * Binds the comment fragment's list, input box, submit container and submit button from a root
 * view into the fragment's fields, and routes submit taps to the fragment's onViewClicked through
 * a debouncing listener. The constructor does all lookups and fails at once if a required view is
 * missing. unbind clears the fields and removes the click listener, and it can run only once.
 */
package com.evvinix.lorvivo.activity.home;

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
import com.ruffian.library.RTextView;

//家 详情 评论
public class ZkHomeCommentFragment_ViewBinding implements Unbinder {
  private ZkHomeCommentFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the listener after the
   * fragment's reference is cleared.
   */
  private View rtvZkHomeCommentCommitView;

  @UiThread
  public ZkHomeCommentFragment_ViewBinding(final ZkHomeCommentFragment target, View source) {
    this.target = target;

    View view;
    target.rvZkHomeComment = Utils.findRequiredViewAsType(source, R.id.rv_zk_home_comment, "field 'rvZkHomeComment'", RecyclerView.class);
    target.etZkHomeComment = Utils.findRequiredViewAsType(source, R.id.et_zk_home_comment, "field 'etZkHomeComment'", EditText.class);
    target.llZkHomeCommentCommit = Utils.findRequiredViewAsType(source, R.id.ll_zk_home_comment_commit, "field 'llZkHomeCommentCommit'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the error text names both if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.rtv_zk_home_comment_commit, "field 'rtvZkHomeCommentCommit' and method 'onViewClicked'");
    target.rtvZkHomeCommentCommit = Utils.castView(view, R.id.rtv_zk_home_comment_commit, "field 'rtvZkHomeCommentCommit'", RTextView.class);
    rtvZkHomeCommentCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZkHomeCommentFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvZkHomeComment = null;
    target.etZkHomeComment = null;
    target.llZkHomeCommentCommit = null;
    target.rtvZkHomeCommentCommit = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    rtvZkHomeCommentCommitView.setOnClickListener(null);
    rtvZkHomeCommentCommitView = null;
  }
}
