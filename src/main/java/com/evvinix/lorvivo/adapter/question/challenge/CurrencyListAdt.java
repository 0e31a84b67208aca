/*
 * Shows one of two money lists in currency_item rows, chosen once by type in the constructor. With
 * type 0 it shows AppMoneySource entries as memo and a "+" amount with the date hidden. Any other
 * type shows AppMoneyLogs entries as title, signed amount and a date formatted by
 * CustomUtils.TimeFormatForDay. getCount, getItem and getView all branch on the same type, so the
 * list not chosen is never read.
 */
package com.evvinix.lorvivo.adapter.question.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.personal.AppMoneyLogs;
import com.evvinix.lorvivo.entity.personal.AppMoneySource;
import com.evvinix.lorvivo.util.CustomUtils;

import java.util.List;

/**
 * Description :   习点明细
 */
public class CurrencyListAdt extends BaseAdapter {

    List<AppMoneySource> prList;
    List<AppMoneyLogs> appMoneyLogs;
    private Activity mcontext;
    private LayoutInflater inflater;
    /**
     * Any value other than 0 selects the log list.
     */
    int type = 0;

    public CurrencyListAdt(Activity mcontext, List<AppMoneySource> prList, List<AppMoneyLogs> appMoneyLogs, int type) {
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(this.mcontext);
        this.prList = prList;
        this.type = type;
        this.appMoneyLogs = appMoneyLogs;
    }

    @Override
    public int getCount() {
        // Only the list chosen by type must be non-null; the other may be null without being read.
        return type == 0 ? prList.size() : appMoneyLogs.size();
    }

    @Override
    public Object getItem(int i) {
        return type == 0 ? prList.get(i) : appMoneyLogs.get(i);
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
                    R.layout.currency_item, viewGroup, false);

            holder.currency_item_date = (TextView) v.findViewById(R.id.currency_item_date);
            holder.currency_item_name = (TextView) v.findViewById(R.id.currency_item_name);
            holder.currency_item_num = (TextView) v.findViewById(R.id.currency_item_num);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // 设置数据
        if (type == 0) {
            holder.currency_item_name.setText(prList.get(position).getMemo());
            holder.currency_item_num.setText("+" + prList.get(position).getXkwMoney());
            // Mode 0 hides the date, and the other branch sets it visible again, so a recycled row
            // shows the date only when the mode calls for it.
            holder.currency_item_date.setVisibility(View.GONE);
        } else {
            holder.currency_item_name.setText("" + appMoneyLogs.get(position).getTitle());
            // Only positive amounts get an explicit plus, so 5 shows "+5", -3 shows "-3" and 0
            // shows "0".
            if (appMoneyLogs.get(position).getXkwMoney() > 0) {
                holder.currency_item_num.setText("+" + appMoneyLogs.get(position).getXkwMoney());
            } else {
                holder.currency_item_num.setText(String.valueOf("" + appMoneyLogs.get(position).getXkwMoney()));
            }
            holder.currency_item_date.setText(CustomUtils.TimeFormatForDay(appMoneyLogs.get(position).getDtime()));
            holder.currency_item_date.setVisibility(View.VISIBLE);
        }
        // The listener does nothing, but setOnClickListener still makes the row clickable, so a
        // tap is handled here and goes no further.
        v.setOnClickListener(new CurrencyOnclick());
        return v;
    }

    public class ViewHolder {
        TextView currency_item_name;
        TextView currency_item_num;
        TextView currency_item_date;
    }

    //设置监听
    public class CurrencyOnclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }
}
