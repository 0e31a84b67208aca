/*
 * Drops down a list of Course names in an inner PopupWindow, with one inflated row per course in
 * the sub_item container. Clicking a row highlights it, hands the course to RefreshSelectSub,
 * calls RefreshimgState and closes the window; every dismissal also calls RefreshimgState. During
 * construction the first row's click handler is run once, so the listener receives the first
 * course before the menu is ever shown.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Course;

import java.util.List;

/*
 * 课程选择
 * */
public class CourseItemMenu extends PopupWindow {

    private PopupWindow popupWindow;

    private List<Course> itemList;


    LinearLayout sub_item;
    SelectSubcourseListener sesubListener;
    public CourseItemMenu(Activity activity, List<Course> itemList, SelectSubcourseListener sesubListener){
        initData(activity, itemList, sesubListener);

    }

    /**
     * 设置窗口的相关属性
     */
    private void initData(Activity activity, List<Course> itemList2, final SelectSubcourseListener sesubListener) {
        this.itemList = itemList2;
        this.sesubListener = sesubListener;

        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        View view = mLayoutInflater.inflate(R.layout.popmenu, null);
        // Tapping the backdrop outside the rows closes the window.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        sub_item = (LinearLayout)view.findViewById(R.id.cat_tomitem);

        // A null or empty list adds no rows, but the window is still built.
        if (itemList2 != null && itemList2.size() != 0) {
            for (int j = 0; j < itemList2.size(); j++) {
                LinearLayout itemview = (LinearLayout) mLayoutInflater.inflate(R.layout.pomenu_item, null);
                TextView itemTxt = (TextView) itemview.findViewById(R.id.cat_poptxt);
                ImageView imgnum = (ImageView) itemview.findViewById(R.id.cat_poptxtnum);

                itemTxt.setId(j);
                itemTxt.setText(itemList2.get(j).getName());
                itemview.setOnClickListener(new ShaiXuan(itemList2.get(j), j));
                imgnum.setClickable(true);
                imgnum.setVisibility(View.GONE);
                // This runs before the row is added and before popupWindow exists, so it only
                // reports the first course to the listener and highlights no row; its dismiss call
                // does nothing.
                if (j == 0)
                    new ShaiXuan(itemList2.get(0), 0).onClick(itemview);
                sub_item.addView(itemview);
            }

            // Row j sits at child index j + 1, so this marks the first row selected once all rows
            // exist.
            if (sub_item.getChildAt(1) != null) {
                sub_item.getChildAt(1).setBackgroundResource(R.color.lorvivo_select_c);
            }

        }

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置动画
        popupWindow.setAnimationStyle(R.style.Popdownmuen);
        //设置背景色
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);
        // The listener must be non-null, since it is called on every dismissal without a check.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sesubListener.RefreshimgState();
            }
        });
    }

    @Override
    public void showAsDropDown(View parent) {
        // The touch and focus flags are set after showing; update applies them to the open window.
        popupWindow.showAsDropDown(parent, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }

    /**
     * 隐藏菜单
     */
    @Override
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    }

    class ShaiXuan implements View.OnClickListener {
        Course item;
        int selectid = 0;

        public ShaiXuan(Course items, int selectid) {
            this.item = items;
            this.selectid = selectid;
        }

        @Override
        public void onClick(View v) {
            // Treats row selectid as child selectid + 1 and paints it with the selected colour.
            // Every other child, including index 0, is painted white.
            for (int i = 0; i < sub_item.getChildCount(); i++) {
                if (selectid + 1 == i) {
                    sub_item.getChildAt(selectid + 1).setBackgroundResource(R.color.lorvivo_select_c);
                } else {
                    sub_item.getChildAt(i).setBackgroundResource(R.color.white);
                }
            }

            // When a row is clicked in the open window, RefreshimgState runs here and again from
            // the dismiss listener.
            sesubListener.RefreshSelectSub(item);
            sesubListener.RefreshimgState();
            dismiss();
        }

    }

    /**
     * RefreshSelectSub receives the chosen course; RefreshimgState is called on each row choice
     * and each dismissal.
     */
    public interface SelectSubcourseListener {
        void RefreshSelectSub(Course items);
        void RefreshimgState();
    }
}
