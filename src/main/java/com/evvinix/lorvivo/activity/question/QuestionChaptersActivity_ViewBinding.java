/*
 * Binds a QuestionChaptersActivity to its layout. It fills the subject selector, the title and
 * subject labels, four count labels, two chapter views and popup labels, and attaches debounced
 * listeners to four views that all forward to the activity's clicked method. It also resolves two
 * colours and the all_loading string from the source view's context. The one-argument constructor
 * uses the window's decor view, so the activity's content must be set first. unbind may run once;
 * it nulls each bound field, then detaches and drops the four listener views.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class QuestionChaptersActivity_ViewBinding implements Unbinder {
  private QuestionChaptersActivity target;

  private View view2131231582;

  private View view2131230904;

  private View view2131230898;

  private View view2131231377;

  @UiThread
  public QuestionChaptersActivity_ViewBinding(QuestionChaptersActivity target) {
    // Requires that setContentView has already run, because every lookup below is required and
    // starts from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionChaptersActivity_ViewBinding(final QuestionChaptersActivity target, View source) {
    this.target = target;

    View view;
    // The subject selector is both a field and a click source. One lookup feeds the field, the
    // listener and the private reference that unbind uses.
    view = Utils.findRequiredView(source, R.id.question_chapter_select_subject, "field 'question_chapter_select_subject' and method 'clicked'");
    target.question_chapter_select_subject = Utils.castView(view, R.id.question_chapter_select_subject, "field 'question_chapter_select_subject'", LinearLayout.class);
    view2131231582 = view;
    // Debouncing ignores taps that come in quick succession, so a rapid double tap on any of the
    // four sources reaches clicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.question_chapter_subject_name = Utils.findRequiredViewAsType(source, R.id.question_chapter_subject_name, "field 'question_chapter_subject_name'", TextView.class);
    target.question_chapter_select_subject_img = Utils.findRequiredViewAsType(source, R.id.question_chapter_select_subject_img, "field 'question_chapter_select_subject_img'", ImageView.class);
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.cha_num20 = Utils.findRequiredViewAsType(source, R.id.cha_num20, "field 'cha_num20'", TextView.class);
    target.cha_num30 = Utils.findRequiredViewAsType(source, R.id.cha_num30, "field 'cha_num30'", TextView.class);
    target.cha_num50 = Utils.findRequiredViewAsType(source, R.id.cha_num50, "field 'cha_num50'", TextView.class);
    target.cha_num100 = Utils.findRequiredViewAsType(source, R.id.cha_num100, "field 'cha_num100'", TextView.class);
    target.chap_subname = Utils.findRequiredViewAsType(source, R.id.chap_subname, "field 'chap_subname'", TextView.class);
    // chapter_view is stored as a plain View, so no cast check is made, and the same instance
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.chapter_view, "field 'chapter_view' and method 'clicked'");
    target.chapter_view = view;
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.chapter_contview = Utils.findRequiredView(source, R.id.chapter_contview, "field 'chapter_contview'");
    // chap_pop_close must be a TextView here; castView fails on any other type before the listener
    // is attached.
    view = Utils.findRequiredView(source, R.id.chap_pop_close, "field 'chap_pop_close' and method 'clicked'");
    target.chap_pop_close = Utils.castView(view, R.id.chap_pop_close, "field 'chap_pop_close'", TextView.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.chap_pop_test = Utils.findRequiredViewAsType(source, R.id.chap_pop_test, "field 'chap_pop_test'", TextView.class);
    target.chap_pop_exe = Utils.findRequiredViewAsType(source, R.id.chap_pop_exe, "field 'chap_pop_exe'", TextView.class);
    // The back button is bound only for clicks, so this private field is the only reference to it.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    Context context = source.getContext();
    // Resources are needed only for the string lookup; the colours go through ContextCompat on the
    // same context.
    Resources res = context.getResources();
    target.edutxtcl = ContextCompat.getColor(context, R.color.edu_prj_txt);
    target.whitetxtcl = ContextCompat.getColor(context, R.color.white);
    // The string is copied into the field once, at bind time.
    target.all_loading = res.getString(R.string.all_loading);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionChaptersActivity target = this.target;
    // Nulling target first means a repeated unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_chapter_select_subject = null;
    target.question_chapter_subject_name = null;
    target.question_chapter_select_subject_img = null;
    target.main_top_title = null;
    target.cha_num20 = null;
    target.cha_num30 = null;
    target.cha_num50 = null;
    target.cha_num100 = null;
    target.chap_subname = null;
    target.chapter_view = null;
    target.chapter_contview = null;
    target.chap_pop_close = null;
    target.chap_pop_test = null;
    target.chap_pop_exe = null;

    // Each listener is removed before its reference is dropped, so none of these views keeps a
    // listener that captures the activity.
    view2131231582.setOnClickListener(null);
    view2131231582 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
  }
}
