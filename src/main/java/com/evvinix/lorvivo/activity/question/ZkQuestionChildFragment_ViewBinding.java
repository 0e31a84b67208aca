/*
 * Binds ZkQuestionChildFragment's load view and list fields and sends clicks on the history, wrong
 * and collection views to its Clicked method through debouncing listeners. Each lookup is
 * required, so a missing view or one of the wrong type fails while binding. The three click views
 * are held only so that unbind can detach their listeners. unbind clears the fields and listeners
 * and throws if it is called twice.
 */
package com.evvinix.lorvivo.activity.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.group.MyListView;

public class ZkQuestionChildFragment_ViewBinding implements Unbinder {
  private ZkQuestionChildFragment target;

  private View historyView;
  private View wrongView;
  private View collectionView;

  @UiThread
  public ZkQuestionChildFragment_ViewBinding(final ZkQuestionChildFragment target, View source) {
    this.target = target;

    View view;
    // load_view must be a LinearLayout, matching the field type the fragment passes to
    // LoadingHelper.
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LinearLayout.class);
    target.question_child_my_listview = Utils.findRequiredViewAsType(source, R.id.question_child_my_listview, "field 'question_child_my_listview'", MyListView.class);
    // These three views get only a click listener and are not stored in fields of the fragment.
    view = Utils.findRequiredView(source, R.id.question_child_history, "method 'Clicked'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_child_wrong, "method 'Clicked'");
    wrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_child_collection, "method 'Clicked'");
    collectionView = view;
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
    ZkQuestionChildFragment target = this.target;
    // A second unbind throws here, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load_view = null;
    target.question_child_my_listview = null;

    // Detaching the listeners drops their references to the fragment.
    historyView.setOnClickListener(null);
    historyView = null;
    wrongView.setOnClickListener(null);
    wrongView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
  }
}
