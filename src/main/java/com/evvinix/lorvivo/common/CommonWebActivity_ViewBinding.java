/*
 * Connects CommonWebActivity's annotated fields and click handler to its views. The constructor
 * finds each required view by id, casts it into the target's field and wires the back icon to
 * onViewClicked through a debouncing listener. unbind undoes all of this and can run only once.
 */
package com.evvinix.lorvivo.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  private View ivBackView;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the error raised when the id is
    // not found.
    view = Utils.findRequiredView(source, R.id.iv_user_agreement_back, "field 'ivUserAgreementBack' and method 'onViewClicked'");
    target.ivUserAgreementBack = Utils.castView(view, R.id.iv_user_agreement_back, "field 'ivUserAgreementBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvUserAgreementTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement_title, "field 'tvUserAgreementTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebActivity target = this.target;
    // The first call clears target, so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAgreementBack = null;
    target.tvUserAgreementTitle = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
