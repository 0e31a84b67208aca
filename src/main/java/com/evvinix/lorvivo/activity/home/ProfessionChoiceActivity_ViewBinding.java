/*
 * Connects ProfessionChoiceActivity to its layout by looking up each view by id and storing it in
 * the activity's fields. It routes clicks on the save view to onViewClicked through a debouncing
 * listener. unbind reverses this by nulling the fields and removing the listener.
 */
package com.evvinix.lorvivo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class ProfessionChoiceActivity_ViewBinding implements Unbinder {
  private ProfessionChoiceActivity target;

  /**
   * The save view is kept here so that unbind can remove its click listener after the target's
   * field has been cleared.
   */
  private View tvProfessionChoiceSaveView;

  @UiThread
  public ProfessionChoiceActivity_ViewBinding(ProfessionChoiceActivity target) {
    // Searches from the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfessionChoiceActivity_ViewBinding(final ProfessionChoiceActivity target, View source) {
    this.target = target;

    target.llProfessionChoiceTop = Utils.findRequiredViewAsType(source, R.id.ll_profession_choice_top, "field 'llProfessionChoiceTop'", LinearLayout.class);
    target.rvProfessionChoiceLeft = Utils.findRequiredViewAsType(source, R.id.rv_profession_choice_left, "field 'rvProfessionChoiceLeft'", RecyclerView.class);
    target.tvProfessionChoiceName = Utils.findRequiredViewAsType(source, R.id.tv_profession_choice_name, "field 'tvProfessionChoiceName'", TextView.class);
    target.rvProfessionChoiceRight = Utils.findRequiredViewAsType(source, R.id.rv_profession_choice_right, "field 'rvProfessionChoiceRight'", RecyclerView.class);
    View view;
    // The lookup fails with a message naming both the field and the click method if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_profession_choice_save, "field 'tvProfessionChoiceSave' and method 'onViewClicked'");
    target.tvProfessionChoiceSave = Utils.castView(view, R.id.tv_profession_choice_save, "field 'tvProfessionChoiceSave'", TextView.class);
    tvProfessionChoiceSaveView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so onViewClicked does
    // not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionChoiceActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProfessionChoiceTop = null;
    target.rvProfessionChoiceLeft = null;
    target.tvProfessionChoiceName = null;
    target.rvProfessionChoiceRight = null;
    target.tvProfessionChoiceSave = null;

    tvProfessionChoiceSaveView.setOnClickListener(null);
    tvProfessionChoiceSaveView = null;
  }
}
