/*
 * Shows a bottom sheet of sub-course tags taken from the given CourseSetList rows and passes the
 * chosen Course to ICourseComfig when confirmed. The constructor sizes the content to three fifths
 * of the window height, hides the type row and wires the close and confirm buttons. It then builds
 * one tag per distinct sub-course id through initView, preselecting the first. Selection is
 * single: courseid holds the chosen course and oldView the tag to clear when another is tapped.
 * SelCourseType can instead rebuild the tags for one material type, keeping its own selected view
 * in bxoldView.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseSetList;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.WordWrapView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseSelectPop extends PopupWindow {

    private Activity context;
    private ICourseComfig icomfig;
    private String bxtype;
    private List<CourseSetList> crlist;

    /**
     * Holds the selected Course itself; while it is null, confirm leaves the window open.
     */
    private Course courseid;
    private WordWrapView selfgmt_wordwrapbx;
    private WordWrapView selfgmt_wordwrapkm;
    private TextView selfgmt_comfig;
    private TextView selfgmt_close;
    private TextView selfgmt_bx;
    private TextView selfgmt_km;
    private PopupWindow popupWindow;
    Map<String, String> pMap = null;
    ICourse icourse = new CourseImpl();
    View oldView;
    View bxoldView;
    /**
     * Keyed by sub-course id in first-seen order; a repeated id keeps its first position but takes
     * the later name.
     */
    Map<Integer, String> submap = new LinkedHashMap<Integer, String>();
    /**
     * Maps each material property to its name, also in first-seen order.
     */
    Map<String, String> meirmap = new LinkedHashMap<String, String>();

    public CourseSelectPop(Activity context, String s, ICourseComfig icomfig, List<CourseSetList> crlist) {
        this.context = context;
        this.icomfig = icomfig;
        bxtype = bxtype;
        this.crlist = crlist;


        View v = View.inflate(context, R.layout.course_selfgmt_pop, null);

        // Integer division runs first: a height of 1001 gives 1001 / 5 = 200, times 3 = 600.
        v.findViewById(R.id.selfgmt_conview).getLayoutParams().height = CustomUtils.getWindowsHeigh(context) / 5 * 3;
        v.findViewById(R.id.selfgmt_conview).requestLayout();

        selfgmt_wordwrapbx = (WordWrapView) v.findViewById(R.id.selfgmt_wordwrapbx);
        selfgmt_wordwrapkm = (WordWrapView) v.findViewById(R.id.selfgmt_wordwrapkm);
        selfgmt_comfig = (TextView) v.findViewById(R.id.selfgmt_comfig);
        selfgmt_close = (TextView) v.findViewById(R.id.selfgmt_close);

        selfgmt_bx = (TextView) v.findViewById(R.id.selfgmt_bx);
        
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        //设置背景色
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);
        selfgmt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The callback runs before the window closes.
                icomfig.close();
                popupWindow.dismiss();
            }
        });
        selfgmt_comfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the tap is ignored and the window stays open.
                if (courseid != null) {
                    icomfig.select_comfig(courseid);
                    popupWindow.dismiss();
                }
            }
        });


        // Hides the type heading and its tag area, so only the sub-course tags are shown.
        selfgmt_bx.setVisibility(View.GONE);
        selfgmt_wordwrapbx.setVisibility(View.GONE);
        selfgmt_km = (TextView) v.findViewById(R.id.selfgmt_km);
        selfgmt_bx.setVisibility(View.GONE);
        selfgmt_wordwrapbx.setVisibility(View.GONE);
        selfgmt_km.setText(DemoApplication.getContext().getString(R.string.home_content_video_category));

        // crlist must be non-null, since initView iterates it directly.
        initView(crlist);

    }

    @Override
    public void showAsDropDown(View parent) {
        // Anchored to the bottom of the parent's window rather than dropped below the view; flags
        // set after showing take effect through update.
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }

    /**
     * Each distinct sub-course becomes one tag, and the first is preselected so confirm works at
     * once. An empty list adds no tags and leaves courseid null.
     */
    private void initView(List<CourseSetList> crlist) {
        for (CourseSetList cm : crlist) {
            submap.put(cm.getSubcourseId(), cm.getSubcourseName());
            meirmap.put(cm.getMateriaProper(), cm.getMateriaProperName());
        }
        int id = 0;
        for (Map.Entry<Integer, String> mapkm : submap.entrySet()) {
            TextView textView = (TextView) context.getLayoutInflater().inflate(R.layout.course_poptextview, null);
            textView.setGravity(Gravity.CENTER);
            textView.setText(mapkm.getValue());
            // The Course is built from the map entry, so it carries the last name seen for that
            // id.
            Course course = new Course(mapkm.getKey(), mapkm.getValue());
            textView.setOnClickListener(new SelCourseItem(course));
            if (id == 0) {
                textView.setSelected(true);
                courseid = course;
                oldView = textView;
            }
            selfgmt_wordwrapkm.addView(textView);
            id++;
        }
    }


    /**
     * Selects the tapped tag and stores its course, then clears the previous tag unless it is the
     * same view.
     */
    public class SelCourseItem implements View.OnClickListener {

        Course course;

        public SelCourseItem(Course course) {
            this.course = course;
        }

        @Override
        public void onClick(View v) {
            v.setSelected(true);
            courseid = course;
            if (oldView != null && oldView != v) {
                oldView.setSelected(false);
            }
            oldView = v;
        }

    }

    public class SelCourseType implements View.OnClickListener {
        int materiaId;

        public SelCourseType(int materiaId) {
            this.materiaId = materiaId;
        }


        @Override
        public void onClick(View v) {
            selectType(v);
        }


        /**
         * Example: rows with material values "1", "2", "1" and materiaId 1 give tags for the first
         * and third rows, with the first preselected. Unlike initView, rows are not merged by
         * sub-course id here. A value that is not a number makes Integer.valueOf throw
         * NumberFormatException.
         */
        private void selectType(View v) {
            v.setSelected(true);
            if (bxoldView != null && bxoldView != v) {
                bxoldView.setSelected(false);
            }
            bxoldView = v;
            selfgmt_wordwrapkm.removeAllViews();
            int id = 0;
            // Cleared first so a type with no matching rows leaves nothing to confirm.
            courseid = null;
            for (CourseSetList crItem : crlist) {
                if (Integer.valueOf(crItem.getMateriaProper()).equals(materiaId)) {
                    TextView textView = (TextView) context.getLayoutInflater().inflate(R.layout.course_poptextview, null);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(crItem.getSubcourseName());
                    Course crs = new Course(crItem.getSubcourseId(), crItem.getSubcourseName());
                    textView.setOnClickListener(new SelCourseItem(crs));
                    if (id == 0) {
                        textView.setSelected(true);
                        courseid = crs;
                        oldView = textView;
                    }
                    selfgmt_wordwrapkm.addView(textView);
                    id++;
                }
            }
        }

    }


    /**
     * select_comfig gets the confirmed course and close gets the close-button tap; a dismissal by
     * touching outside calls neither.
     */
    public interface ICourseComfig {
        void select_comfig(Course course);

        void close();
    }

}
