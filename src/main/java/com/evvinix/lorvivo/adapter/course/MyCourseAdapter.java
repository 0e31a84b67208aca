/*
 * Lists the user's purchased courses, with each row showing an image, a name, an expiry date and
 * watched-time progress as both a bar and a label. Progress is computed per row from watched and
 * total video time. Bars animate from zero until the last row has been bound once, and after that
 * they are set directly. Tapping a row opens MyCourseItemActivity for result with that row's
 * sub-course list, limited to one start per second across all rows; the context must be an
 * Activity for the click to work.
 */
package com.evvinix.lorvivo.adapter.course;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.MyCourseItemActivity;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：我的课程列表的适配器
 */
public class MyCourseAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<MyCourseRsBean.VBean> prList;
    ImageLoader imageLoader = null;
    Context mContext;
    /**
     * True until the view for the last position has been built; nothing sets it back, so only the
     * first pass down the list animates.
     */
    private boolean isFirstLoad = true;
    /**
     * Time in milliseconds of the last accepted click, shared by every row's listener.
     */
    long lastClick = 0;

    public MyCourseAdapter(Context context, List<MyCourseRsBean.VBean> prList) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.prList = prList;
        imageLoader = ImageLoader.getInstance();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lorvivo_my_course_list_item, parent, false);
            viewHolder.mycourse_item_img = (ImageView) convertView.findViewById(R.id.mycourse_item_img);
            viewHolder.mycourse_item_cname = (TextView) convertView.findViewById(R.id.mycourse_item_cname);
            viewHolder.mycourse_item_ydate = (TextView) convertView.findViewById(R.id.mycourse_item_ydate);
            viewHolder.progressBar = convertView.findViewById(R.id.pb_item_my_course);
            viewHolder.tvProgress = convertView.findViewById(R.id.tv_item_my_course_progress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Integer totalVideoTime = prList.get(position).getTotalVideoTime();
        Integer watchedTime = prList.get(position).getWatchedTime();
        // If either time is missing, the bar is hidden and the label cleared; both branches set
        // state because rows are recycled.
        if (totalVideoTime != null && watchedTime != null) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            float pro = 0;
            int total = totalVideoTime;
            int time = watchedTime;
            String text = "开始学习";
            // Example: 30 of 4000 watched is 0.75%, raised to 1 so any watching shows at least 1%;
            // 3990 of 4000 is 99.75%, above 99, so it shows as completed at 100. With zero watched
            // or zero total the start label stays and pro stays 0.
            if (time > 0 && total > 0) {
                pro = (time * 100.0f) / total;
                if (pro < 1) {
                    pro = 1;
                }
                text = "已学习" + (int) pro + "%";
                if (pro > 99) {
                    text = "已完成学习";
                    pro = 100;
                }
            }
            // The bar never draws below 7, so a sliver stays visible even at 0%; pro is truncated
            // to an int here, so 45.8 draws as 45.
            if (pro < 7) {
                setAnimation(viewHolder.progressBar, 7);
            } else {
                setAnimation(viewHolder.progressBar, (int) pro);
            }
            viewHolder.tvProgress.setText(text);
        } else {
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
            viewHolder.tvProgress.setText("");
        }

        String data = CustomUtils.stringformat(prList.get(position).getEtime(), "yyyy-MM-dd");
        viewHolder.mycourse_item_ydate.setText("有效期：" + data);
        viewHolder.mycourse_item_cname.setText("" + prList.get(position).getKcname());
        StaticUtils.setRoundImage(mContext, viewHolder.mycourse_item_img, prList.get(position).getPicUrl());
        // A new listener is created on each bind so it captures this row's position, course list
        // and name.
        convertView.setOnClickListener(new MyCourseOnClick(prList.get(position).getCourses(), prList.get(position).getKcname(), position));
        if (position == getCount() - 1) {
            isFirstLoad = false;
        }
        return convertView;
    }

    /**
     * Takes a percent and gives the bar ten times that value, so 45 becomes 450. During the first
     * load it runs a one-second ValueAnimator from 0; after that it sets the value at once.
     */
    private void setAnimation(final ProgressBar progressBar, int pro) {
        if (isFirstLoad) {
            ValueAnimator animator = ValueAnimator.ofInt(0, pro * 10).setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (Integer) animation.getAnimatedValue();
                    progressBar.setProgress(animatedValue);
                }
            });
            animator.start();
            animator.setInterpolator(new DecelerateInterpolator());
        } else {
            progressBar.setProgress(pro * 10);
        }

    }

    public class ViewHolder {
        ImageView mycourse_item_img;
        TextView mycourse_item_cname;
        TextView mycourse_item_ydate;
        TextView tvProgress;
        ProgressBar progressBar;

    }

    class MyCourseOnClick implements View.OnClickListener {
        List<MyCourseRsBean.VBean.CoursesBean> orderDetial;
        String kcName;
        int position;

        public MyCourseOnClick(List<MyCourseRsBean.VBean.CoursesBean> orderDetial, String kcName, int position) {
            super();
            this.orderDetial = orderDetial;
            this.kcName = kcName;
            this.position = position;
        }

        /**
         * Opens MyCourseItemActivity for result with request code 10; itemId is looked up in
         * prList at click time by the captured position, while the course list and name were
         * captured at bind time.
         */
        @Override
        public void onClick(View v) {
            // A click within 1000 ms of the last accepted one, from any row, is dropped; lastClick
            // is updated only when a click goes through.
            if (System.currentTimeMillis() - lastClick <= 1000) {
                return;
            }
            lastClick = System.currentTimeMillis();
            ((Activity) mContext).startActivityForResult(new Intent(mContext, MyCourseItemActivity.class)
                    .putExtra("OrderDetails", (Serializable) orderDetial)
                    .putExtra("itemId", prList.get(position).getItemsId())
                    .putExtra("position", position)
                    .putExtra("kcName", kcName), 10);
        }
    }
}
