/*
 * Drops down a list of CourseNew sub-course names in an inner PopupWindow, with one row per item
 * and row j held at child index j + 1. The first row's click handler is run once during
 * construction. A row click highlights that row, reports the item through RefreshSelectSub, calls
 * RefreshimgState and closes the window. Closing goes through the overridden dismiss, which calls
 * RefreshimgState before the dismiss listener calls it again. On API level 24 and above the window
 * height is fitted to the space below the anchor.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.CourseNew;

import java.util.List;

/**
 * 课程选择
 **/
public class CourseNewItemMenu extends PopupWindow {

    /**
     * Read once from DemoApplication when the object is created, before the constructor body runs.
     */
    List<CourseNew> liscoutchid = DemoApplication.getInstance().getCourseNewList();//获取所有课程
    private PopupWindow popupWindow;

    private List<CourseNew> itemList;


    LinearLayout sub_item;
    SelectSubcourseListener sesubListener;

    public CourseNewItemMenu(Activity activity, List<CourseNew> itemList, SelectSubcourseListener sesubListener) {
        initData(activity, itemList, sesubListener);

    }

    /**
     * 设置窗口的相关属性
     */
    private void initData(Activity activity, List<CourseNew> itemList2, final SelectSubcourseListener sesubListener) {
        this.itemList = itemList2;
        this.sesubListener = sesubListener;

        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        View view = mLayoutInflater.inflate(R.layout.popmenu, null);
        // Uses the overridden dismiss, so a backdrop tap also calls RefreshimgState before the
        // window closes.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sub_item = (LinearLayout) view.findViewById(R.id.cat_tomitem);

        if (itemList != null && itemList.size() != 0) {
            for (int j = 0; j < itemList.size(); j++) {
                LinearLayout itemview = (LinearLayout) mLayoutInflater.inflate(R.layout.pomenu_item, null);
                TextView itemTxt = (TextView) itemview.findViewById(R.id.cat_poptxt);
                ImageView imgnum = (ImageView) itemview.findViewById(R.id.cat_poptxtnum);

                itemTxt.setId(j);
                itemTxt.setText(this.itemList.get(j).getSubCourseName());
                itemview.setOnClickListener(new ShaiXuan(this.itemList.get(j), j));
                imgnum.setClickable(true);
                imgnum.setVisibility(View.GONE);
                // Runs before popupWindow exists, so it reports the first item to the listener,
                // which is already assigned, and its dismiss call does nothing.
                if (j == 0)
                    new ShaiXuan(this.itemList.get(0), 0).onClick(itemview);
                sub_item.addView(itemview);
            }

            // Marks the first row, at child index 1, as selected once all rows are in place.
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
        //消失监听
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // A null listener is skipped here, though dismiss and row clicks call it without a
                // check.
                if (sesubListener!=null){
                    sesubListener.RefreshimgState();
                }
            }
        });


    }

    @Override
    public void showAsDropDown(View parent) {
        // 适配 android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            // Height is the screen height minus the anchor's bottom edge on screen. Example: a
            // 1920 px screen with the anchor bottom at 300 px gives 1620 px, so the window fills
            // exactly the space below the anchor.
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(parent, 0, 0);
        } else {
            popupWindow.showAsDropDown(parent, 0, 0);
        }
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
        // Does nothing when the window is not showing; otherwise RefreshimgState runs here and
        // once more from the dismiss listener.
        if (popupWindow != null && popupWindow.isShowing()) {
            sesubListener.RefreshimgState();
            popupWindow.dismiss();
        }
    }

    class ShaiXuan implements View.OnClickListener {
        CourseNew item;
        int selectid = 0;

        public ShaiXuan(CourseNew items, int selectid) {
            this.item = items;
            this.selectid = selectid;
        }

        @Override
        public void onClick(View v) {
            // Row selectid is child selectid + 1; every other child, including index 0, is painted
            // white.
            for (int i = 0; i < sub_item.getChildCount(); i++) {
                if (selectid + 1 == i) {
                    sub_item.getChildAt(selectid + 1).setBackgroundResource(R.color.lorvivo_select_c);
                } else {
                    sub_item.getChildAt(i).setBackgroundResource(R.color.white);
                }
            }
            sesubListener.RefreshSelectSub(item);
            // A click in the open window leads to three RefreshimgState calls: this one, the one
            // in dismiss and the one in the dismiss listener.
            sesubListener.RefreshimgState();
            dismiss();
        }

    }

    public interface SelectSubcourseListener {
        void RefreshSelectSub(CourseNew items);

        void RefreshimgState();
    }
}
