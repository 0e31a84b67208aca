/*
 * Bottom sheet with two single-choice tag rows: the courses, and the video material types of the
 * chosen course. onCreate finds the course whose id matches the one saved under Config.COURSE_ID
 * and preselects it. It fills the type row from that course and preselects the type index saved
 * for that course id, or 0 if none is saved. Tapping a course rebuilds the type row for that
 * course and selects its first type. Confirm, once a course is chosen, dismisses and then passes
 * the course bean and the type index to the listener set through setOnCourseConfirmListener. All
 * setup runs inside a try block, so a failure stops the remaining wiring and only prints the stack
 * trace.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.CourseDetailsRsBean;
import com.evvinix.lorvivo.widget.flowlayout.FlowLayout;
import com.evvinix.lorvivo.widget.flowlayout.TagAdapter;
import com.evvinix.lorvivo.widget.flowlayout.TagFlowLayout;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCoursePopup extends BottomPopupView {
    private TagFlowLayout tflCourse;
    private TagFlowLayout tflType;
    private RTextView tvConfirm;


    /**
     * Holds the courses in getV(), and each course carries its own list of material types.
     */
    private CourseDetailsRsBean courseDetailsRsBean;

    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public ChooseCoursePopup(@NonNull Context context, CourseDetailsRsBean courseDetailsRsBean) {
        super(context);
        this.mContext = context;
        this.courseDetailsRsBean = courseDetailsRsBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        try {
            tflCourse = findViewById(R.id.tfl_choose_course);
            tflType = findViewById(R.id.tfl_choose_video_type);
            tvConfirm = findViewById(R.id.tv_ppw_choose_course_confirm);
            // Each row allows at most one selected tag, so getSelectedList yields at most one
            // index per row.
            tflCourse.setMaxSelectCount(1);
            tflType.setMaxSelectCount(1);
            // Stays 0 when no course id matches the saved one, so the first course is preselected.
            // E.g. a saved id of 42 that matches the course at index 2 sets courseId to 2.
            int courseId = 0;
            for (int i = 0; i < courseDetailsRsBean.getV().size(); i++) {
                if (SPUtils.getInstance().getInt(Config.COURSE_ID) == courseDetailsRsBean.getV().get(i).getId()) {
                    courseId = i;
                    break;
                }
            }
            tflCourse.setAdapter(new TagAdapter<CourseDetailsRsBean.VBean>(courseDetailsRsBean.getV()) {
                @Override
                public View getView(FlowLayout parent, int position, CourseDetailsRsBean.VBean vBean) {
                    // Inflating through the Activity's inflater needs mContext to be an Activity,
                    // or the cast throws.
                    TextView textView = (TextView) ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_tfl_choose_course,
                            tflCourse, false);
                    textView.setText(vBean.getName());
                    return textView;
                }
            });
            tflType.setAdapter(new TagAdapter<CourseDetailsRsBean.VBean.VideoMateriaPropersBean>(courseDetailsRsBean.getV().get(courseId).getVideoMateriaPropers()) {
                @Override
                public View getView(FlowLayout parent, int position, CourseDetailsRsBean.VBean.VideoMateriaPropersBean videoMateriaPropersBean) {
                    TextView textView = (TextView) ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_tfl_choose_course,
                            tflType, false);
                    textView.setText(videoMateriaPropersBean.getMateriaProperName());
                    return textView;
                }
            });
            tflCourse.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A new adapter is built on each tap from the tapped course's material types,
                    // and the next line then selects its first entry.
                    tflType.setAdapter(new TagAdapter<CourseDetailsRsBean.VBean.VideoMateriaPropersBean>(courseDetailsRsBean.getV().get(position).getVideoMateriaPropers()) {
                        @Override
                        public View getView(FlowLayout parent, int position, CourseDetailsRsBean.VBean.VideoMateriaPropersBean videoMateriaPropersBean) {
                            TextView textView = (TextView) ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_tfl_choose_course,
                                    tflType, false);
                            textView.setText(videoMateriaPropersBean.getMateriaProperName());
                            return textView;
                        }
                    });
                    tflType.getAdapter().setSelectedList(0);
                    return false;
                }
            });
            tflCourse.getAdapter().setSelectedList(courseId);
            // The key is Config.COURSE_TYPE followed by the course id, so each course remembers
            // its own type index, with 0 when nothing is saved.
            tflType.getAdapter().setSelectedList(SPUtils.getInstance().getInt(Config.COURSE_TYPE+courseDetailsRsBean.getV().get(courseId).getId(), 0));
            tvConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the selected index sets into lists so the first entry can be read by
                    // position.
                    List listCourse = new ArrayList<>(tflCourse.getSelectedList());
                    List listType = new ArrayList<>(tflType.getSelectedList());
                    // Nothing happens on confirm when no course is selected, and the sheet stays
                    // open.
                    if (listCourse.size() > 0) {
                        dismissWith(new Runnable() {
                            @Override
                            public void run() {
                                // The course is looked up by its selected index, while the type is
                                // passed only as its index within that course's material list.
                                onItemClickListener.onConfirm(courseDetailsRsBean.getV().get((Integer) listCourse.get(0)), (Integer) listType.get(0));
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // The sheet may grow to 90% of the window height, e.g. 1800 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
    }

    /**
     * Must be set before the user confirms, since the confirm callback calls this listener
     * directly.
     */
    public void setOnCourseConfirmListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ppw_choose_course;
    }

    public interface OnItemClickListener {
        void onConfirm(CourseDetailsRsBean.VBean itemPosition, int materialPropersPosition);

        void onClose();
    }
}
