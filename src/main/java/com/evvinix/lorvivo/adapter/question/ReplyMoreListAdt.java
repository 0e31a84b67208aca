/*
 * Shows a list of reply topics, each in one TextView built in code that renders the author's
 * nickname, the content and the formatted time as HTML.
 */
package com.evvinix.lorvivo.adapter.question;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.question.Topic;
import com.evvinix.lorvivo.util.CustomUtils;

import java.util.List;

public class ReplyMoreListAdt extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity mcontext;
    List<Topic> iniImgs;

    /**
     * The list must be non-null, since getCount reads its size directly.
     */
    public ReplyMoreListAdt(Activity context, List<Topic> iniImgs) {
        super();
        mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        this.iniImgs = iniImgs;
    }

    @Override
    public int getCount() {
        return iniImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return iniImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView text1;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            // No layout is inflated. The row is a TextView styled here, and recycled rows reuse it
            // with only the text replaced.
            TextView textView = new TextView(mcontext);
            textView.setTextSize(14F);
            textView.setPadding(0, 2, 0, 0);
            textView.setTextColor(mcontext.getResources().getColor(R.color.alltop_ctxt));
            
            textView.setTag(holder);
            convertView = textView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ((TextView) convertView).setText(Html.fromHtml("<font color=\"#2b89e9\">" + iniImgs.get(position).getUser().getNickName() + "</font>:" + iniImgs.get(position).getContent() + "  <small color=\"#8d8c94\"><small>" + CustomUtils.TimeFormat(iniImgs.get(position).getRecordTime()) + "</small></small>"));

        return convertView;
    }

}
