/*
 * ButterKnife binding for ZkHomeCatalogFragment. The constructor looks up the fragment's views in
 * the inflated layout and fails if a required id is missing or has the wrong type. It also routes
 * clicks on the switch-course button to onViewClicked. unbind clears those fields and removes the
 * click listener; it can run only once.
 */
package com.evvinix.lorvivo.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.NestedExpandaleListView;
import com.ruffian.library.RTextView;

public class ZkHomeCatalogFragment_ViewBinding implements Unbinder {
    private ZkHomeCatalogFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's field has been cleared.
     */
    private View rtvCutCourseView;

    @UiThread
    public ZkHomeCatalogFragment_ViewBinding(final ZkHomeCatalogFragment target, View source) {
        this.target = target;

        target.llZkHomeCatalogCut = Utils.findRequiredViewAsType(source, R.id.ll_zk_home_catalog_cut, "field 'llZkHomeCatalogCut'", LinearLayout.class);
        target.tvZkHomeCatalogCourseName = Utils.findRequiredViewAsType(source, R.id.tv_zk_home_catalog_course_name, "field 'tvZkHomeCatalogCourseName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rtv_zk_home_catalog_cut_course, "field 'rtvZkHomeCatalogCutCourse' and method 'onViewClicked'");
        target.rtvZkHomeCatalogCutCourse = Utils.castView(view, R.id.rtv_zk_home_catalog_cut_course, "field 'rtvZkHomeCatalogCutCourse'", RTextView.class);
        rtvCutCourseView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so one burst of clicks opens one
        // popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.elvZkHomeCatalog = Utils.findRequiredViewAsType(source, R.id.elv_zk_home_catalog, "field 'elvZkHomeCatalog'", NestedExpandaleListView.class);
        target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ZkHomeCatalogFragment target = this.target;
        // A second unbind fails here, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llZkHomeCatalogCut = null;
        target.tvZkHomeCatalogCourseName = null;
        target.rtvZkHomeCatalogCutCourse = null;
        target.elvZkHomeCatalog = null;
        target.load_view = null;

        rtvCutCourseView.setOnClickListener(null);
        rtvCutCourseView = null;
    }
}
