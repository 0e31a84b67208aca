/*
 * Binds Course entries into the right-hand list of the profession picker, showing only the name.
 * The text colour and background follow the item's isChoose flag.
 */
package com.evvinix.lorvivo.adapter.home;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Course;

import java.util.List;

public class ProfessionChoiceRightAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {


    public ProfessionChoiceRightAdapter(@Nullable List<Course> data) {
        super(R.layout.item_rv_profession_choice_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        try {
            TextView tv_item_choice_name = helper.getView(R.id.tv_item_profession_choice_right);
            tv_item_choice_name.setText(item.getName());
            // Both colour and background are set in each branch because a recycled holder keeps
            // whatever the previous item set.
            if (item.isChoose()) {
                tv_item_choice_name.setTextColor(mContext.getResources().getColor(R.color.lorvivo_right_item_select_color));
                tv_item_choice_name.setBackgroundResource(R.drawable.lorvivo_right_item_select_bg);
            } else {
                tv_item_choice_name.setTextColor(mContext.getResources().getColor(R.color.lorvivo_right_item_normal_color));
                tv_item_choice_name.setBackgroundResource(R.drawable.lorvivo_right_item_normal_bg);
            }
        } catch (Exception e) {
            // A binding failure is only printed, so the row may keep partly old content.
            e.printStackTrace();
        }
    }
}
