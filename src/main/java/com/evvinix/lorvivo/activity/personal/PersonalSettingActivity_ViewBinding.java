/*
 * Binds a settings screen's views into fields of PersonalSettingActivity and sends clicks from
 * eight views to its one Clicks method. The constructor looks up each id in the source view tree
 * and stores the found views in the activity's fields. Every clickable view is also kept in a
 * private field of this class, so unbind can detach its listener later, including views that have
 * no activity field. unbind may run only once: it clears the activity's fields, removes the
 * listeners and drops the references.
 */
package com.evvinix.lorvivo.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, so a null value also marks the bindings as
   * already cleared.
   */
  private PersonalSettingActivity target;

  /**
   * The clickable views are held here and not read back from the activity, because unbind clears
   * the activity fields first and several of these views have no activity field at all.
   */
  private View viewPersonlSettingExit;

  private View viewPersonalCooperation;

  private View viewMainTopBack;

  private View viewPersonalSettingAbout;

  private View viewPersonalSettingDownloadWifiAll;

  private View viewLlSetUpClearCache;

  private View viewTvUserSettingAgreement;

  private View viewTvUserSettingPrivacy;

  @UiThread
  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent or the view
    // is not a TextView, so a layout change shows up as soon as binding runs.
    target.personal_user_download_right = Utils.findRequiredViewAsType(source, R.id.personal_user_download_right, "field 'personal_user_download_right'", TextView.class);
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    // The description names both the field and the method, so an error for a missing view says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.personl_setting_exit, "field 'personl_setting_exit' and method 'Clicks'");
    target.personl_setting_exit = Utils.castView(view, R.id.personl_setting_exit, "field 'personl_setting_exit'", TextView.class);
    viewPersonlSettingExit = view;
    // All eight listeners call the same Clicks method, which must tell the sources apart by the
    // view it receives; the debouncing base class drops a repeat click that arrives before the
    // first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_cooperation, "field 'personal_cooperation' and method 'Clicks'");
    target.personal_cooperation = Utils.castView(view, R.id.personal_cooperation, "field 'personal_cooperation'", TextView.class);
    viewPersonalCooperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicks(p0);
      }
    });
    target.tvSetUpClearCache = Utils.findRequiredViewAsType(source, R.id.tv_set_up_clear_cache, "field 'tvSetUpClearCache'", TextView.class);
    target.tvSetUpVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_set_up_version_num, "field 'tvSetUpVersionNum'", TextView.class);
    // This view gets only a field and no listener, so it needs no entry among the saved listener
    // views.
    target.personal_cooperation_split_line = Utils.findRequiredView(source, R.id.personal_cooperation_split_line, "field 'personal_cooperation_split_line'");
    // main_top_back has a click binding but no field, so the only reference to it is
    // viewMainTopBack.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicks'");
    viewMainTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_setting_about, "method 'Clicks'");
    viewPersonalSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_setting_download_wifi_all, "method 'Clicks'");
    viewPersonalSettingDownloadWifiAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_up_clear_cache, "method 'Clicks'");
    viewLlSetUpClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_setting_agreement, "method 'Clicks'");
    viewTvUserSettingAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_setting_privacy, "method 'Clicks'");
    viewTvUserSettingPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // A second call throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_user_download_right = null;
    target.main_top_title = null;
    target.personl_setting_exit = null;
    target.personal_cooperation = null;
    target.tvSetUpClearCache = null;
    target.tvSetUpVersionNum = null;
    target.personal_cooperation_split_line = null;

    // Removing each listener stops a later click from reaching a detached activity; the reference
    // is dropped only after its listener is removed.
    viewPersonlSettingExit.setOnClickListener(null);
    viewPersonlSettingExit = null;
    viewPersonalCooperation.setOnClickListener(null);
    viewPersonalCooperation = null;
    viewMainTopBack.setOnClickListener(null);
    viewMainTopBack = null;
    viewPersonalSettingAbout.setOnClickListener(null);
    viewPersonalSettingAbout = null;
    viewPersonalSettingDownloadWifiAll.setOnClickListener(null);
    viewPersonalSettingDownloadWifiAll = null;
    viewLlSetUpClearCache.setOnClickListener(null);
    viewLlSetUpClearCache = null;
    viewTvUserSettingAgreement.setOnClickListener(null);
    viewTvUserSettingAgreement = null;
    viewTvUserSettingPrivacy.setOnClickListener(null);
    viewTvUserSettingPrivacy = null;
  }
}
