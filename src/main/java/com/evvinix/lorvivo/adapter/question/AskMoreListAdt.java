/*
 * Lists asked questions in rows showing the asker's avatar, nickname, question title and formatted
 * ask time. Each row and its reply area open ReplyActivity with the topic and the social type
 * "faq". Views are inflated once and reused through a holder. Avatar size and the visibility of
 * the like and reply areas are set only at inflation, and text and listeners are refreshed on each
 * bind.
 */
package com.evvinix.lorvivo.adapter.question;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.social.ReplyActivity;
import com.evvinix.lorvivo.entity.question.Topic;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 提问更多
 */
public class AskMoreListAdt extends BaseAdapter {

    private Activity mcontext;
    private LayoutInflater inflater;
    /**
     * Taken from the library's singleton but not used within this class.
     */
    ImageLoader imageLoader;

    List<Topic> iniImgs;

    public AskMoreListAdt(Activity context, List<Topic> iniImgs) {
        super();
        mcontext = context;
        inflater = LayoutInflater.from(context);
        this.iniImgs = iniImgs;
        imageLoader = ImageLoader.getInstance();
    }

    public int getCount() {
        return iniImgs.size();
    }

    public Object getItem(int arg0) {
        return iniImgs.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.course_comment_item, parent,
                    false);

            holder.ccommt_uname = (TextView) convertView
                    .findViewById(R.id.ccommt_uname);
            holder.ccommt_context = (TextView) convertView
                    .findViewById(R.id.ccommt_context);
            holder.ccommt_date = (TextView) convertView
                    .findViewById(R.id.ccommt_date);
            holder.ccommt_perimg = (RoundImageView) convertView
                    .findViewById(R.id.ccommt_perimg);
            holder.ccommt_listrepleyview = (LinearLayout) convertView.findViewById(R.id.ccommt_listrepleyview);
            holder.like = (LinearLayout) convertView.findViewById(R.id.like);

            holder.zuoti_huifu = (LinearLayout) convertView.findViewById(R.id.zuoti_huifu);

            // INVISIBLE hides the like area but keeps its space in the layout, unlike GONE.
            holder.like.setVisibility(View.INVISIBLE);
            holder.zuoti_huifu.setVisibility(View.VISIBLE);
            int width = CustomUtils.getWindowsWidth(mcontext);
            //动态设置用户图像大小
            holder.ccommt_perimg.getLayoutParams().height = width / 9;
            holder.ccommt_perimg.getLayoutParams().width = width / 9;
            holder.ccommt_perimg.requestLayout();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置头像
        StaticUtils.setImageViewimgForAvatar(holder.ccommt_perimg, iniImgs.get(position).getUser().getSmalImageUrl());
        //设置用户姓名
        holder.ccommt_uname.setText(iniImgs.get(position).getUser().getNickName());
        //设置帖子内容
        holder.ccommt_context.setText(iniImgs.get(position).getTitle());
        //设置提问时间
        holder.ccommt_date.setText(CustomUtils.TimeFormat(iniImgs.get(position).getRecordTime()));


        // Both listeners are created again on each bind so a recycled row opens its current topic,
        // not the one it showed before.
        holder.zuoti_huifu.setOnClickListener(new PasiseClick(iniImgs.get(position)));
        convertView.setOnClickListener(new PasiseClick(iniImgs.get(position)));

        return convertView;
    }

    /**
     * Holds the topic for one row. On click it passes the topic under "Topic" and fixes
     * "SocialType" to "faq" for the reply screen.
     */
    public class PasiseClick implements View.OnClickListener {
        Topic topic;

        public PasiseClick(Topic item) {
            topic=item;
        }

        @Override
        public void onClick(View view) {

            mcontext.startActivity(new Intent(mcontext, ReplyActivity.class).
                    putExtra("Topic",topic).
                    putExtra("SocialType","faq"));
        }
    }

    public class ViewHolder {
        TextView ccommt_uname, ccommt_context, ccommt_date;
        RoundImageView ccommt_perimg;
        LinearLayout ccommt_listrepleyview, like, zuoti_huifu;
    }

}
