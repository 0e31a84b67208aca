/*
 * Binds course Item records into rows of item_rv_learn_record; BaseQuickAdapter calls convert once
 * for each item it shows, passing that row's holder.
 */
package com.evvinix.lorvivo.adapter.question;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.util.StaticUtils;

import java.util.List;

public class LearnRecordCourseAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {


    public LearnRecordCourseAdapter( @Nullable List<Item> data) {
        super(R.layout.item_rv_learn_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        // Any exception while binding is caught and printed, so a bad item leaves its row partly
        // filled instead of crashing the list.
        try {
            ImageView iv=helper.getView(R.id.iv_item_learn_record);
            StaticUtils.setRoundImageFitXy(mContext, iv, item.getPicUrl(), 4);
            // Concatenating with an empty string turns a null name into the text "null" rather
            // than throwing.
            helper.setText(R.id.tv_item_learn_record_name,""+item.getKcname());
            // The price is shown after a yen sign, e.g. a discount price of 29.9 shows as "¥29.9".
            helper.setText(R.id.tv_item_learn_record_price,"¥"+item.getDisPrice());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
