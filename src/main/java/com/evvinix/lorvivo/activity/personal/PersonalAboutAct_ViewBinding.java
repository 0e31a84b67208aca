/*
 * Connects PersonalAboutAct's annotated fields and its Clicked method to real views. The
 * constructor finds each required view under a root view, which defaults to the activity's decor
 * view. It assigns the fields and installs click listeners that forward to Clicked. unbind undoes
 * this in reverse: it clears the fields, detaches the listeners and drops its own references, and
 * a second call throws.
 */
package com.evvinix.lorvivo.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class PersonalAboutAct_ViewBinding implements Unbinder {
  private PersonalAboutAct target;

  private View aboutPublicView;

  private View aboutOfficialView;

  private View mainTopBackView;

  @UiThread
  public PersonalAboutAct_ViewBinding(PersonalAboutAct target) {
    // The decor view is the root, so any view inflated by setContentView can be found; this must
    // run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAboutAct_ViewBinding(final PersonalAboutAct target, View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.copyrightnumber = Utils.findRequiredViewAsType(source, R.id.copyright_number, "field 'copyrightnumber'", TextView.class);
    // about_public is both a field and a click target, so one lookup serves both; the description
    // string names them in the error thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.about_public, "field 'about_public' and method 'Clicked'");
    target.about_public = Utils.castView(view, R.id.about_public, "field 'about_public'", RelativeLayout.class);
    // The views are kept here because unbind needs them to detach listeners, and about_official
    // and main_top_back have no field on the activity.
    aboutPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_official, "method 'Clicked'");
    aboutOfficialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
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
    PersonalAboutAct target = this.target;
    // A null target marks bindings as already cleared, so calling unbind twice fails instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.copyrightnumber = null;
    target.about_public = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity held
    // by these views.
    aboutPublicView.setOnClickListener(null);
    aboutPublicView = null;
    aboutOfficialView.setOnClickListener(null);
    aboutOfficialView = null;
    mainTopBackView.setOnClickListener(null);
    mainTopBackView = null;
  }
}
