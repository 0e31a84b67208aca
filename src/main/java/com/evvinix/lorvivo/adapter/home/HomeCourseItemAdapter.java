/*
 * RecyclerView adapter for course items. Each card shows the name, the discounted price, a
 * description, an image sized from the screen width and the original price with a line through it.
 * Tapping a card opens HomeCourseDetailsActivity with the Item as an extra and courseAttr 4. A
 * click within one second of the last accepted click is ignored.
 */
package com.evvinix.lorvivo.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.imagview.RoundImageView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeCourseDetailsActivity;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;

import java.text.DecimalFormat;
import java.util.List;

public class HomeCourseItemAdapter extends RecyclerView.Adapter<HomeCourseItemAdapter.ViewHolder> {
    private Activity mcontext;
    private LayoutInflater inflater;
    private List<Item> itemList;
    /**
     * One timestamp is shared by all rows, so the one-second limit applies across the whole
     * adapter, not per card.
     */
    private long lastClick = 0;
    private DecimalFormat decimalFormat;

    public HomeCourseItemAdapter(Activity mcontext, List<Item> list) {
        this.mcontext = mcontext;
        this.itemList = list;
        inflater = LayoutInflater.from(mcontext);
        decimalFormat = new DecimalFormat("0.0");
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView prjv_gridview_img;
        TextView prjv_gridview_cname;
        TextView prjv_gridview_des;
        TextView prjv_gridview_price;
        TextView prjv_gridview_yprice;

        public ViewHolder(View itemView) {
            super(itemView);
            prjv_gridview_img = (RoundImageView) itemView.findViewById(R.id.home_couse_more_item_img);
            prjv_gridview_cname = (TextView) itemView.findViewById(R.id.home_couse_more_item_cname);
            prjv_gridview_des = (TextView) itemView.findViewById(R.id.home_couse_more_item_des);
            prjv_gridview_price = (TextView) itemView.findViewById(R.id.home_couse_more_item_price);
            prjv_gridview_yprice = (TextView) itemView.findViewById(R.id.home_couse_more_item_yprice);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.home_course_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Item item = itemList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a click at 5000 ms is accepted, one at 5600 is ignored and one at
                // 6100 is accepted, since 1100 is greater than 1000.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    mcontext.startActivity(new Intent(mcontext, HomeCourseDetailsActivity.class)
                            .putExtra("courseAttr", "" + 4)
                            .putExtra("mItem", item));
                }
            }
        });

        // The empty-string concatenation shows a null name or description as the text null.
        holder.prjv_gridview_cname.setText("" + item.getKcname());
        holder.prjv_gridview_price.setText("¥ " + item.getDisPrice());
        holder.prjv_gridview_des.setText("" + item.getDisInfo());
        // The card image is two fifths of the screen width with a height of 10/18 of that. On a
        // 1080-pixel screen it is 432 by 240.
        int width = CustomUtils.getWindowsWidth(mcontext) * 2 / 5;
        holder.prjv_gridview_img.getLayoutParams().height = width * 10 / 18;
        holder.prjv_gridview_img.getLayoutParams().width = width;
        holder.prjv_gridview_img.requestLayout();
        StaticUtils.setImageViewimgForUrlImgs(holder.prjv_gridview_img, item.getPicUrl());
        holder.prjv_gridview_yprice.setText("原价 ¥ " + item.getPrice());
        // setFlags replaces all paint flags with strike-through and anti-alias, and this is
        // reapplied on each bind.
        holder.prjv_gridview_yprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the item positions.
        return position;
    }
}
