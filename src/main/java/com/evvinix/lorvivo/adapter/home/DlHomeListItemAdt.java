/*
 * Lists home-page course videos from a HomeVideoList. Each row shows a banner image sized to the
 * screen width and a label chosen by materiaProper. Both the row and its end text open
 * HomeCourseDetailsActivity for a result with request code 10, passing the course attribute and a
 * page address built from Config.URL_CourseHtml plus the video id. The two differ only in the
 * showpop extra: 1 for the end text and 0 for the whole row.
 */
package com.evvinix.lorvivo.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeCourseDetailsActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.home.HomeVideo;
import com.evvinix.lorvivo.entity.home.HomeVideoList;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;

public class DlHomeListItemAdt extends BaseAdapter {
    private LayoutInflater inflater;
    private HomeVideoList videoList;
    private Activity mcontext;

    public DlHomeListItemAdt(Activity mcontext, HomeVideoList videoList) {
        this.mcontext = mcontext;
        // A null argument is replaced by an empty HomeVideoList so that getCount can always call
        // getHomeVideoList.
        this.videoList = videoList == null ? new HomeVideoList() : videoList;
        inflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        // A null inner list counts as no rows.
        return videoList.getHomeVideoList() != null ? videoList.getHomeVideoList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return videoList.getHomeVideoList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView video_image;
        TextView video_type_item_start;
        TextView video_type_item_end;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomeVideo homeVideo = (HomeVideo) getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            int width = CustomUtils.getWindowsWidth(mcontext);
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dl_home_corse_item, parent, false);
            holder.video_image = (ImageView) convertView.findViewById(R.id.home_news_img);
            holder.video_type_item_start = (TextView) convertView.findViewById(R.id.video_type_item_start);
            holder.video_type_item_end = (TextView) convertView.findViewById(R.id.video_type_item_end);
            // Keeps a 750:240 aspect ratio; on a 1080-pixel-wide screen the image is 1080 * 240 /
            // 750 = 345 pixels tall. This runs only on inflation, and recycled rows keep the
            // height.
            int height = width * 240 / 750;
            holder.video_image.getLayoutParams().height = height;
            holder.video_image.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StaticUtils.setImageViewimg(holder.video_image, homeVideo.getDlItemDesImg());


        // Only the values 1, 2 and 4 have labels. Any other value clears the text so a recycled
        // row does not show an old label.
        if (homeVideo.getMateriaProper() == 1) {
            holder.video_type_item_start.setText("精讲视频");
        } else if (homeVideo.getMateriaProper() == 2) {
            holder.video_type_item_start.setText("冲刺视频");
        } else if (homeVideo.getMateriaProper() == 4) {
            holder.video_type_item_start.setText("直播视频");
        } else {
            holder.video_type_item_start.setText("");
        }
        // The end text has its own listener, so a tap on it sends showpop 1 instead of the row's
        // 0.
        holder.video_type_item_end.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // courseAttr is passed as a string, and htmlAddr is the base URL followed by the
                // video id and .html.
                Intent intent = new Intent(mcontext, HomeCourseDetailsActivity.class)
                        .putExtra("courseAttr", "" + homeVideo.getMateriaProper())
                        .putExtra("htmlAddr", Config.URL_CourseHtml + homeVideo.getId() + ".html")
                        .putExtra("showpop", "1");
                // Request code 10 routes the result back to this activity's onActivityResult.
                mcontext.startActivityForResult(intent, 10);

            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, HomeCourseDetailsActivity.class)
                        .putExtra("courseAttr", "" + homeVideo.getMateriaProper())
                        .putExtra("htmlAddr", Config.URL_CourseHtml + homeVideo.getId() + ".html")
                        .putExtra("showpop", "0");
                mcontext.startActivityForResult(intent, 10);
            }
        });
        return convertView;
    }


}
