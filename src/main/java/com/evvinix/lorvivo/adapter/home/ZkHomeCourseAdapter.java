/*
 * Binds course items to the home course list rows, loading the picture with rounded corners and
 * filling the title, intro and discounted price text. The price line is shown only while
 * DemoApplication holds an account, and its visibility is set on every bind because recycled rows
 * keep the previous visibility.
 */
package com.evvinix.lorvivo.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.util.StaticUtils;

import java.util.List;

public class ZkHomeCourseAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

    public ZkHomeCourseAdapter(@Nullable List<Item> data) {
        super(R.layout.item_rv_fg_home_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        try {
            ImageView imageView = helper.getView(R.id.iv_item_home_course);
            StaticUtils.setRoundImage(mContext, imageView, item.getPicUrl());
            // Concatenating with an empty string turns each value into text, so a null field shows
            // as "null" instead of throwing.
            helper.setText(R.id.tv_item_home_course_title, "" + item.getKcname());
            helper.setText(R.id.tv_item_home_course_introduce, "" + item.getDisInfo());
            helper.setText(R.id.tv_item_home_course_price, "¥ " + item.getDisPrice());

            if (DemoApplication.getInstance().getAccount() == null) {
                helper.setVisible(R.id.tv_item_home_course_price, false);
            } else {
                helper.setVisible(R.id.tv_item_home_course_price, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
