/*
 * Connects a PersonalFragment to the views inside its inflated layout. The constructor looks up
 * each view by id and stores eleven of them in the fragment's fields. It gives twelve views a
 * click listener that forwards to the fragment's Clicked method with the tapped view, so the
 * fragment tells them apart by id. The binding keeps its own reference to every clickable view so
 * that unbind can later remove those listeners. The constructor must run on the UI thread after
 * the layout exists, and unbind may be called only once; a second call throws.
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
import com.evvinix.lorvivo.widget.view.LineChartView;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, and that null is what marks the binding as
     * already cleared.
     */
    private PersonalFragment target;

    /**
     * References to the clickable views, held only so unbind can detach their listeners; seven of
     * these views have no field on the fragment at all.
     */
    private View tvPersonalServiceView;
    private View btnPersonlFenView;
    private View btnPersonlVideosView;
    private View personalSettingView;
    private View personalGetCourseView;
    private View tvPersonalShareView;
    private View loginLneView;
    private View ivPersonalSyncView;
    private View personalOpenCourseView;
    private View personalFeedbackView;
    private View personalLeaderBoardView;
    private View llPersonalChartMoreView;

    /**
     * target is final because each anonymous listener captures it, so every listener calls Clicked
     * on this same fragment instance.
     */
    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description text, when the
        // id is absent from source, so a layout missing any of these ids fails here rather than
        // leaving a null field for later.
        view = Utils.findRequiredView(source, R.id.tv_personal_service, "field 'tvPersonalService' and method 'Clicked'");
        // castView checks the found view against TextView and throws if the layout holds another
        // type, so the field type and the layout must agree.
        target.tvPersonalService = Utils.castView(view, R.id.tv_personal_service, "field 'tvPersonalService'", TextView.class);
        tvPersonalServiceView = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the previous click has
        // been handled, so a quick double tap reaches Clicked once; the tapped view is passed
        // through as p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        // Display-only views are looked up and cast in one step; with no listener to remove, the
        // binding keeps no reference to them.
        target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.personall_name, "field 'tvPersonalName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_personl_fen, "field 'tvPersonalMyCourse' and method 'Clicked'");
        target.tvPersonalMyCourse = Utils.castView(view, R.id.btn_personl_fen, "field 'tvPersonalMyCourse'", TextView.class);
        btnPersonlFenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_personl_videos, "field 'rlPersonalCache' and method 'Clicked'");
        // Unlike the other clickable fields, this one is cast to RelativeLayout, so
        // btn_personl_videos in the layout must be a RelativeLayout or a subclass of it.
        target.rlPersonalCache = Utils.castView(view, R.id.btn_personl_videos, "field 'rlPersonalCache'", RelativeLayout.class);
        btnPersonlVideosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting, "field 'tvPersonalSetting' and method 'Clicked'");
        target.tvPersonalSetting = Utils.castView(view, R.id.personal_setting, "field 'tvPersonalSetting'", TextView.class);
        personalSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_get_course, "field 'tvPersonalGetCourse' and method 'Clicked'");
        target.tvPersonalGetCourse = Utils.castView(view, R.id.personal_get_course, "field 'tvPersonalGetCourse'", TextView.class);
        personalGetCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        target.tvPersonalCacheNum = Utils.findRequiredViewAsType(source, R.id.personal_load_count, "field 'tvPersonalCacheNum'", TextView.class);
        // lcv_personal must be a LineChartView; any other view type under that id makes the cast
        // throw.
        target.lcvPersonal = Utils.findRequiredViewAsType(source, R.id.lcv_personal, "field 'lcvPersonal'", LineChartView.class);
        target.tvPersonalDay = Utils.findRequiredViewAsType(source, R.id.tv_personal_day, "field 'tvPersonalDay'", TextView.class);
        target.tvPersonalCount = Utils.findRequiredViewAsType(source, R.id.tv_personal_count, "field 'tvPersonalCount'", TextView.class);
        target.tvPersonalPercent = Utils.findRequiredViewAsType(source, R.id.tv_personal_percent, "field 'tvPersonalPercent'", TextView.class);
        // From here on the views are bound for clicks only: the fragment gets no field for them,
        // and this local reference is the only one kept.
        view = Utils.findRequiredView(source, R.id.tv_personal_share, "method 'Clicked'");
        tvPersonalShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_lne, "method 'Clicked'");
        loginLneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_personal_sync, "method 'Clicked'");
        ivPersonalSyncView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_open_course, "method 'Clicked'");
        personalOpenCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_feedback, "method 'Clicked'");
        personalFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_leader_board, "method 'Clicked'");
        personalLeaderBoardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_chart_more, "method 'Clicked'");
        llPersonalChartMoreView = view;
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
        // Copying target into a local lets the field be nulled at once while the fragment's fields
        // are still cleared through the local.
        PersonalFragment target = this.target;
        // Guards against a second unbind, which would otherwise reach for a fragment no longer
        // tied to this binding and call methods on view references already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code that reads these fields will see null, and the fragment no
        // longer holds the views.
        target.tvPersonalService = null;
        target.tvPersonalName = null;
        target.tvPersonalMyCourse = null;
        target.rlPersonalCache = null;
        target.tvPersonalSetting = null;
        target.tvPersonalGetCourse = null;
        target.tvPersonalCacheNum = null;
        target.lcvPersonal = null;
        target.tvPersonalDay = null;
        target.tvPersonalCount = null;
        target.tvPersonalPercent = null;

        // Removing each listener drops the anonymous class that captures the fragment, so the
        // views stop holding the fragment through these listeners.
        tvPersonalServiceView.setOnClickListener(null);
        tvPersonalServiceView = null;
        btnPersonlFenView.setOnClickListener(null);
        btnPersonlFenView = null;
        btnPersonlVideosView.setOnClickListener(null);
        btnPersonlVideosView = null;
        personalSettingView.setOnClickListener(null);
        personalSettingView = null;
        personalGetCourseView.setOnClickListener(null);
        personalGetCourseView = null;
        tvPersonalShareView.setOnClickListener(null);
        tvPersonalShareView = null;
        loginLneView.setOnClickListener(null);
        loginLneView = null;
        ivPersonalSyncView.setOnClickListener(null);
        ivPersonalSyncView = null;
        personalOpenCourseView.setOnClickListener(null);
        personalOpenCourseView = null;
        personalFeedbackView.setOnClickListener(null);
        personalFeedbackView = null;
        personalLeaderBoardView.setOnClickListener(null);
        personalLeaderBoardView = null;
        llPersonalChartMoreView.setOnClickListener(null);
        llPersonalChartMoreView = null;
    }
}
