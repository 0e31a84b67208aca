/*
 * Binds Course entries into the left-hand list of a profession picker through BaseQuickAdapter.
 * Each row shows the course's name and icon, and the row background switches on the course's
 * isChoose flag.
 */
package com.evvinix.lorvivo.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Course;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProfessionChoiceLeftAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {


    public ProfessionChoiceLeftAdapter(@Nullable List<Course> data) {
        super(R.layout.item_rv_profession_choice_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        // Selection state is read from the Course item on every bind, so changing isChoose only
        // shows after the adapter is refreshed. Any exception while binding is caught and printed,
        // which can leave the row only partly filled.
        try {
            LinearLayout ll_item_profession_rootview = helper.getView(R.id.ll_item_profession_choice_left);
            TextView tv_item_choice_name = helper.getView(R.id.tv_item_profession_choice_left);
            ImageView iv_item_choice_icon = helper.getView(R.id.iv_item_profession_choice_left);
            tv_item_choice_name.setText(item.getName());
            // The icon URL is used exactly as the Course gives it, with no base prefix added.
            ImageLoader.getInstance().displayImage(item.getAppIconUrl(), iv_item_choice_icon,
                    DemoApplication.getInstance().options());
            if (item.isChoose()) {
                ll_item_profession_rootview.setBackgroundResource(R.drawable.lorvivo_left_item_select_bg);
            } else {
                ll_item_profession_rootview.setBackgroundResource(R.drawable.lorvivo_left_item_normal_bg);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
