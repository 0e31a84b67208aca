/*
 * Binds ZkQuestionBankFragment's view fields from an inflated layout and routes clicks on the cut
 * text and the add image to its onViewClicked. The constructor looks up each id as required, so a
 * missing view or one of the wrong type fails during binding. It keeps the two clickable views so
 * that unbind can detach their listeners. unbind clears every bound field and listener and may run
 * only once.
 */
package com.evvinix.lorvivo.activity.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.tablayout.SlidingTabLayout;

public class ZkQuestionBankFragment_ViewBinding implements Unbinder {
  private ZkQuestionBankFragment target;

  private View cutView;
  private View addView;

  @UiThread
  public ZkQuestionBankFragment_ViewBinding(final ZkQuestionBankFragment target, View source) {
    this.target = target;

    View view;
    // Both clickable views share one handler, and a debouncing listener drops taps that follow too
    // closely on one another before they reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_zk_question_bank_cut, "field 'tvZkQuestionBankCut' and method 'onViewClicked'");
    target.tvZkQuestionBankCut = Utils.castView(view, R.id.tv_zk_question_bank_cut, "field 'tvZkQuestionBankCut'", TextView.class);
    cutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tlZkQuestionBank = Utils.findRequiredViewAsType(source, R.id.tl_zk_question_bank, "field 'tlZkQuestionBank'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_zk_question_bank_add, "field 'ivZkQuestionBankAdd' and method 'onViewClicked'");
    target.ivZkQuestionBankAdd = Utils.castView(view, R.id.iv_zk_question_bank_add, "field 'ivZkQuestionBankAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpZkQuestionBank = Utils.findRequiredViewAsType(source, R.id.vp_zk_question_bank, "field 'vpZkQuestionBank'", ViewPager.class);
    // load_view is bound as a plain View because the fragment only hands it to LoadingHelper.
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZkQuestionBankFragment target = this.target;
    // target is cleared below, so a second unbind throws here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZkQuestionBankCut = null;
    target.tlZkQuestionBank = null;
    target.ivZkQuestionBankAdd = null;
    target.vpZkQuestionBank = null;
    target.load_view = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    cutView.setOnClickListener(null);
    cutView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
