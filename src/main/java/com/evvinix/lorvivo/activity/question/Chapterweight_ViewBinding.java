/*
 * Wires Chapterweight's layout views and click handlers, matching its @BindView fields and
 * @OnClick method. The constructor finds each required view by id under the source root, casts it
 * and assigns it to the target's field. Both clickable views send their clicks to target.Clicked
 * through a debouncing listener. unbind clears those fields and listeners, and a second call
 * throws.
 */
package com.evvinix.lorvivo.activity.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class Chapterweight_ViewBinding implements Unbinder {
  private Chapterweight target;

  private View homeChapterSelectSubjectView;

  private View mainTopBackView;

  @UiThread
  public Chapterweight_ViewBinding(Chapterweight target) {
    // Uses the window's decor view as the search root, so it only works after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Chapterweight_ViewBinding(final Chapterweight target, View source) {
    this.target = target;

    View view;
    // The description string is what the thrown error names if this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.home_chapter_select_subject, "field 'home_chapter_select_subject' and method 'Clicked'");
    target.home_chapter_select_subject = Utils.castView(view, R.id.home_chapter_select_subject, "field 'home_chapter_select_subject'", LinearLayout.class);
    // Kept so that unbind can detach the click listener.
    homeChapterSelectSubjectView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so Clicked is not run
    // twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.home_chapter_subject_name = Utils.findRequiredViewAsType(source, R.id.home_chapter_subject_name, "field 'home_chapter_subject_name'", TextView.class);
    target.edu_weightxt = Utils.findRequiredViewAsType(source, R.id.edu_weightxt, "field 'edu_weightxt'", TextView.class);
    target.edu_weighweb = Utils.findRequiredViewAsType(source, R.id.edu_weighweb, "field 'edu_weighweb'", WebView.class);
    // The back button has no field on the target; only its click handler is bound, so just the
    // view reference is stored.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    mainTopBackView = view;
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
    Chapterweight target = this.target;
    // A second unbind, after target was set to null, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_chapter_select_subject = null;
    target.main_top_title = null;
    target.home_chapter_subject_name = null;
    target.edu_weightxt = null;
    target.edu_weighweb = null;

    // Removing the listeners keeps the views from holding a reference to the cleared target.
    homeChapterSelectSubjectView.setOnClickListener(null);
    homeChapterSelectSubjectView = null;
    mainTopBackView.setOnClickListener(null);
    mainTopBackView = null;
  }
}
