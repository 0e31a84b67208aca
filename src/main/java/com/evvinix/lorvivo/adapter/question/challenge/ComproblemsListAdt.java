/*
 * Lists AppQuestion titles one per comproblems_item row, each reusing a ViewHolder kept in the
 * row's tag. Tapping a row opens AgreementWebView with a page address built from
 * Config.URL_UrlHtml and the question's id, plus the title as the screen title. The screen is
 * started with startActivity, so nothing comes back to this list.
 */
package com.evvinix.lorvivo.adapter.question.challenge;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.personal.AppQuestion;

import java.util.List;

/**
 * Description :  常见问题
 */
public class ComproblemsListAdt extends BaseAdapter {

    List<AppQuestion> prList;
    private Activity mcontext;
    private LayoutInflater inflater;

    public ComproblemsListAdt(Activity mcontext, List<AppQuestion> prList) {
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(this.mcontext);
        this.prList = prList;
    }

    @Override
    public int getCount() {
        // prList must be non-null, since its size is read directly.
        return prList.size();
    }

    @Override
    public Object getItem(int i) {
        return prList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View v = view;
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(
                    R.layout.comproblems_item, viewGroup, false);
            holder.comproblens_item_context = (TextView) v.findViewById(R.id.comproblens_item_context);
            // The holder is stored on the row so a recycled view can skip the lookup; the title
            // and listener are set again on every bind.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // 设置数据
        holder.comproblens_item_context.setText("" + prList.get(position).getTitle());
        //添加监听
        v.setOnClickListener(new EveryOnclick(prList.get(position)));
        return v;
    }

    public class ViewHolder {
        TextView comproblens_item_context;//常见问题内容
    }

    //设置监听
    public class EveryOnclick implements View.OnClickListener {
        /**
         * Holds the question bound when the listener was made, so the click matches that row's
         * item.
         */
        AppQuestion aq;

        public EveryOnclick(AppQuestion aq) {
            this.aq = aq;
        }

        @Override
        public void onClick(View view) {
            // For a question with id 42 the Url extra is Config.URL_UrlHtml followed by
            // "appQuestion_42.html".
            mcontext.startActivity(new Intent(mcontext, AgreementWebView.class)
                    .putExtra("Url", Config.URL_UrlHtml + "appQuestion_" + aq.getId() + ".html")
                    .putExtra("title", aq.getTitle()));
        }
    }
}
