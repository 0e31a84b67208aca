/*
 * Wires a QuestionBankFragment to its inflated layout. The constructor finds each required view
 * under the given root, casts it into the fragment's fields, gives three views debounced click
 * listeners that all forward to the fragment's Clicked method, and resolves two colours into int
 * fields. This object keeps its own references to the three clickable views so that unbind can
 * detach their listeners. unbind works only once after binding: it clears every field that binding
 * filled, and a second call throws.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.tablayout.SlidingTabLayout;

public class QuestionBankFragment_ViewBinding implements Unbinder {
  private QuestionBankFragment target;

  /**
   * This is the same view stored in target.chapter_view. It is kept here as well so unbind can
   * remove its listener after the fragment field has been nulled.
   */
  private View view2131230904;

  private View view2131231585;

  private View view2131230898;

  @UiThread
  public QuestionBankFragment_ViewBinding(final QuestionBankFragment target, View source) {
    this.target = target;

    View view;
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_fg_share, "field 'ivShare'", ImageView.class);
    target.tlQuestionBank = Utils.findRequiredViewAsType(source, R.id.tl_all_question_bank, "field 'tlQuestionBank'", SlidingTabLayout.class);
    target.vpQuestionBank = Utils.findRequiredViewAsType(source, R.id.question_all_list_viewPager, "field 'vpQuestionBank'", ViewPager.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.index_top, "field 'llTop'", LinearLayout.class);
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.question_child_guide, "field 'rlGuide'", RelativeLayout.class);
    target.cha_num20 = Utils.findRequiredViewAsType(source, R.id.cha_num20, "field 'cha_num20'", TextView.class);
    target.cha_num30 = Utils.findRequiredViewAsType(source, R.id.cha_num30, "field 'cha_num30'", TextView.class);
    target.cha_num50 = Utils.findRequiredViewAsType(source, R.id.cha_num50, "field 'cha_num50'", TextView.class);
    target.cha_num100 = Utils.findRequiredViewAsType(source, R.id.cha_num100, "field 'cha_num100'", TextView.class);
    target.chap_pop_test = Utils.findRequiredViewAsType(source, R.id.chap_pop_test, "field 'chap_pop_test'", TextView.class);
    target.chap_pop_exe = Utils.findRequiredViewAsType(source, R.id.chap_pop_exe, "field 'chap_pop_exe'", TextView.class);
    target.chapter_contview = Utils.findRequiredView(source, R.id.chapter_contview, "field 'chapter_contview'");
    // A single lookup serves both the field and the click handler, so chapter_view and its
    // listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.chapter_view, "field 'chapter_view' and method 'Clicked'");
    target.chapter_view = view;
    view2131230904 = view;
    // A DebouncingOnClickListener ignores further clicks that come in quick succession, so a fast
    // double tap calls Clicked once. Clicked tells the three sources apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.cha_gridimg = Utils.findRequiredViewAsType(source, R.id.cha_gridimg, "field 'cha_gridimg'", GridView.class);
    // This view and chap_pop_close are bound only for clicks and are not stored on the fragment,
    // so these private fields are the only references to them.
    view = Utils.findRequiredView(source, R.id.question_child_add_child, "method 'Clicked'");
    view2131231585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chap_pop_close, "method 'Clicked'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // The colours are resolved from the source view's context, so they follow that view's
    // resources and theme.
    Context context = source.getContext();
    target.textColor = ContextCompat.getColor(context, R.color.edu_prj_txt);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBankFragment target = this.target;
    // target is cleared before anything else, so a repeated unbind fails fast instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShare = null;
    target.tlQuestionBank = null;
    target.vpQuestionBank = null;
    target.llTop = null;
    target.rlGuide = null;
    target.cha_num20 = null;
    target.cha_num30 = null;
    target.cha_num50 = null;
    target.cha_num100 = null;
    target.chap_pop_test = null;
    target.chap_pop_exe = null;
    target.chapter_contview = null;
    target.chapter_view = null;
    target.cha_gridimg = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the fragment.
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131231585.setOnClickListener(null);
    view2131231585 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
  }
}
