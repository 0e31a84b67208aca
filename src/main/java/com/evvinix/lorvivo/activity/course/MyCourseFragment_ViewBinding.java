/*
 * Connects MyCourseFragment's view fields to views found under a root view, and sends clicks on
 * the course card and the share icon to OnClicks. The card view and the share view are kept in
 * fields so that unbind can remove their listeners and clear every field it set.
 */
package com.evvinix.lorvivo.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyCourseFragment_ViewBinding implements Unbinder {
    private MyCourseFragment target;

    /**
     * The card view, kept only so unbind can detach its listener.
     */
    private View view2131230997;

    /**
     * The share icon view, kept for the same reason.
     */
    private View view2131231227;

    @UiThread
    public MyCourseFragment_ViewBinding(final MyCourseFragment target, View source) {
        this.target = target;

        View view;
        target.ll_index_top = Utils.findRequiredViewAsType(source, R.id.index_top, "field 'll_index_top'", LinearLayout.class);
        target.load_view_all = Utils.findRequiredViewAsType(source, R.id.load_view_all, "field 'load_view_all'", LinearLayout.class);
        target.course_my_data = Utils.findRequiredViewAsType(source, R.id.course_my_data, "field 'course_my_data'", ListView.class);
        target.learn_record_video_name = Utils.findRequiredViewAsType(source, R.id.learn_record_video_name, "field 'learn_record_video_name'", TextView.class);
        // The card is found once and used both as the cvMyCourse field and as a click target.
        view = Utils.findRequiredView(source, R.id.cv_my_course, "field 'cvMyCourse' and method 'OnClicks'");
        target.cvMyCourse = Utils.castView(view, R.id.cv_my_course, "field 'cvMyCourse'", CardView.class);
        view2131230997 = view;
        // The debouncing listener ignores rapid repeat clicks before passing the view to OnClicks,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClicks(p0);
            }
        });
        target.srlMyCourse = Utils.findRequiredViewAsType(source, R.id.srl_my_course, "field 'srlMyCourse'", TwinklingRefreshLayout.class);
        // The share icon has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.iv_fg_share, "method 'OnClicks'");
        view2131231227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClicks(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCourseFragment target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_index_top = null;
        target.load_view_all = null;
        target.course_my_data = null;
        target.learn_record_video_name = null;
        target.cvMyCourse = null;
        target.srlMyCourse = null;

        // Removing the listeners drops their references to the fragment.
        view2131230997.setOnClickListener(null);
        view2131230997 = null;
        view2131231227.setOnClickListener(null);
        view2131231227 = null;
    }
}
