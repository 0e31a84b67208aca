/*
 * Bottom sheet that lists live-review courses as single-choice tags and hands the chosen course to
 * an OnConfirmListener when the confirm button is tapped. It preselects the course whose id is
 * stored in SPUtils under Config.LIVE_REVIEW_SELECTED_COURSE_ID, or the first one. The list and
 * listener come in through the constructor and are read in onCreate, which runs after the layout
 * from getImplLayoutId has been inflated.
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
import com.evvinix.lorvivo.entity.live.LiveReviewRsBean;
import com.evvinix.lorvivo.widget.flowlayout.FlowLayout;
import com.evvinix.lorvivo.widget.flowlayout.TagAdapter;
import com.evvinix.lorvivo.widget.flowlayout.TagFlowLayout;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LiveReviewChooseCoursePopup extends BottomPopupView {
    private Context context;
    private List<LiveReviewRsBean.VBean> vBeans;
    private TagFlowLayout tagFlowLayout;
    private RTextView tvConfirm;
    private OnConfirmListener onConfirmListener;

    /**
     * context must be an Activity, because the tag adapter casts it to get a layout inflater.
     * vBeans is kept as given, so positions reported by the tag layout index straight into it.
     */
    public LiveReviewChooseCoursePopup(@NonNull Context context, List<LiveReviewRsBean.VBean> vBeans, OnConfirmListener onConfirmListener) {
        super(context);
        this.context = context;
        this.vBeans = vBeans;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        try {

            tagFlowLayout = findViewById(R.id.tfl_choose_course);
            tvConfirm = findViewById(R.id.tv_ppw_choose_course_confirm);
            // Only one tag can be selected at a time, so the selected set holds at most one
            // position.
            tagFlowLayout.setMaxSelectCount(1);

            tagFlowLayout.setAdapter(new TagAdapter<LiveReviewRsBean.VBean>(vBeans) {
                @Override
                public View getView(FlowLayout parent, int position, LiveReviewRsBean.VBean vBean) {
                    TextView mTextView = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.item_tfl_choose_course, tagFlowLayout, false);
                    mTextView.setText(vBean.getName());
                    return mTextView;
                }
            });
            // Position 0 is the fallback. The loop replaces it when a course id matches the stored
            // one and then stops; for example, stored id 42 at position 3 selects position 3. With
            // no match, the first course stays selected.
            tagFlowLayout.getAdapter().setSelectedList(0);
            for (int i = 0; i < vBeans.size(); i++) {
                if (SPUtils.getInstance().getInt(Config.LIVE_REVIEW_SELECTED_COURSE_ID) == vBeans.get(i).getId()) {
                    tagFlowLayout.getAdapter().setSelectedList(i);
                    break;
                }
            }
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Set<Integer> selectPosSet = tagFlowLayout.getSelectedList();
                    List<Integer> list = new ArrayList<>(selectPosSet);
                    // The set is empty if the user taps the selected tag off. In that case no
                    // callback fires, but the sheet still closes.
                    if (list.size() > 0) {
                        Integer integer = list.get(0);
                        onConfirmListener.onConfirm(vBeans.get(integer));
                    }
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 80% of the window height; a 2000 px window allows at most 1600 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ppw_live_review_choose_course;
    }

    public interface OnConfirmListener {
        void onConfirm(LiveReviewRsBean.VBean vBean);
    }
}
