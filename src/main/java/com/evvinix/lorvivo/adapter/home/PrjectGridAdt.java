/*
 * Binds a list of course Items into grid cells, each showing an image, name, description, price
 * text and a type label, with a ViewHolder cached in the cell tag. Tapping a cell opens
 * HomeCourseDetailsActivity for that Item through startActivityForResult with request code 10, so
 * the hosting Activity receives the result. Taps that follow an accepted tap within one second are
 * dropped, using a click time shared by all cells.
 */
package com.evvinix.lorvivo.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeCourseDetailsActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.util.CustomUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PrjectGridAdt extends BaseAdapter {

    List<Item> prList;
    private LayoutInflater inflater;
    ImageLoader imageLoader;
    /**
     * Time in ms of the last accepted tap, shared by every cell of this adapter. It starts at 0,
     * so the first tap passes.
     */
    long lastClick = 0;
    private Activity mcontext;

    public PrjectGridAdt(Activity mcontext, List<Item> prList) {

        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
        this.prList = prList;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return prList.size();
    }

    @Override
    public Object getItem(int position) {
        return prList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.prjv_gridview, parent, false);
            holder.prjv_gridview_img = (ImageView) convertView.findViewById(R.id.prjv_gridview_img);
            holder.prjv_gridview_cname = (TextView) convertView.findViewById(R.id.prjv_gridview_cname);
            holder.prjv_gridview_des = (TextView) convertView.findViewById(R.id.prjv_gridview_des);
            holder.prjv_gridview_price = (TextView) convertView.findViewById(R.id.prjv_gridview_price);
            holder.prjv_gridview_yprice = (TextView) convertView.findViewById(R.id.prjv_gridview_yprice);
            holder.prjv_gridview_tjian = (TextView) convertView.findViewById(R.id.prjv_gridview_tjian);
            int winsWd = CustomUtils.getWindowsWidth(mcontext);
            //设置Item界面大小
            holder.prjv_gridview_img.getLayoutParams().height = (winsWd / 4) + 15;
            // Sizes use integer division of the screen width. For 1080 px the image is 270 + 15 =
            // 285 px high and 540 - 30 = 510 px wide.
            holder.prjv_gridview_img.getLayoutParams().width = (winsWd / 2) - 30;
            holder.prjv_gridview_img.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.prjv_gridview_cname.setText("" + prList.get(position).getKcname());
        holder.prjv_gridview_price.setText("¥" + prList.get(position).getDisPrice());
        holder.prjv_gridview_price.setText("免费试听");
        holder.prjv_gridview_des.setText("" + prList.get(position).getItemContent());
        // The picture always loads from the URL_UrlitemImgs base with the item's picUrl appended.
        // There is no isDl choice here, unlike the news adapter.
        imageLoader.displayImage(Config.URL_UrlitemImgs + prList.get(position).getPicUrl(),
                holder.prjv_gridview_img, DemoApplication.getInstance().options());
        holder.prjv_gridview_yprice.setText("原价  ¥ " + prList.get(position).getPrice());
        // The original-price line gets its text but stays INVISIBLE, so it still reserves its
        // space in the cell layout.
        holder.prjv_gridview_yprice.setVisibility(View.INVISIBLE);
        holder.prjv_gridview_tjian.setText("" + prList.get(position).getBanxingTypeName()
        );
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing.
        holder.prjv_gridview_yprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | //中划线
                Paint.ANTI_ALIAS_FLAG);//去锯齿
        // The listener is recreated on each bind and captures the final position of this bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tap accepted at t = 5000 ms sets lastClick. A tap at 5800 ms (800 ≤
                // 1000) is ignored and does not move lastClick, while one at 6001 ms is accepted.
                if ((System.currentTimeMillis() - lastClick) <= 1000) {
                    return;
                }
                lastClick = System.currentTimeMillis();
                // The Item itself travels as the mItem extra, so Item must be a type an Intent can
                // carry. Request code 10 identifies the reply in the Activity's onActivityResult.
                mcontext.startActivityForResult(new Intent(mcontext, HomeCourseDetailsActivity.class).putExtra("mItem", prList.get(position)), 10);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        ImageView prjv_gridview_img;
        TextView prjv_gridview_cname;
        TextView prjv_gridview_des;
        TextView prjv_gridview_price;
        TextView prjv_gridview_yprice;
        TextView prjv_gridview_tjian;
    }
}
