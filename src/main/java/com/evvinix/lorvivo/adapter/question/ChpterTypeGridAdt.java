/*
 * Shows screening types as a grid of names in which at most one cell is styled as selected. The
 * selected index is set directly or found by tid through selectTid. getView checks each cell
 * against it and sets the selected state and text colour. Callers need to refresh the grid after
 * changing the selection.
 */
package com.evvinix.lorvivo.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.question.ScreeningState;

import java.util.List;

public class ChpterTypeGridAdt extends BaseAdapter {

    private Context mcontext;
    private LayoutInflater inflater;
    /**
     * -1 means no selection. While it is -1, getView leaves each cell's selected state and colour
     * as they already were.
     */
    int setlectIndex = -1;

    public void setSelectIndex(int i) {
        setlectIndex = i;
    }

    /** Selects the type with the given tid, or the first type when none has it; returns the selected tid. */
    public int selectTid(int tid) {
        // If several types share the tid, the last one wins. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        int pos = 0;
        for (int i = 0; i < iniImgs.size(); i++) {
            if (iniImgs.get(i).getTid() == tid) {
                pos = i;
            }
        }
        setSelectIndex(pos);
        return iniImgs.get(pos).getTid();
    }

    List<ScreeningState> iniImgs;

    public ChpterTypeGridAdt(Context context, List<ScreeningState> iniImgs) {
        super();
        mcontext = context;
        inflater = LayoutInflater.from(context);
        this.iniImgs = iniImgs;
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
            convertView = inflater.inflate(R.layout.chapter_selecttype_item,
                    parent, false);
            holder.typoe_txt = (TextView) convertView
                    .findViewById(R.id.typoe_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typoe_txt.setText("" + iniImgs.get(position).getTname());

        // Every cell is styled once a selection exists, so recycled cells lose any selected look
        // left over from another position.
        if (setlectIndex != -1) {
            if (position != setlectIndex) {
                holder.typoe_txt.setSelected(false);
                holder.typoe_txt.setTextColor(mcontext.getResources().getColor(
                        R.color.edu_prj_txt));
            } else {
                holder.typoe_txt.setSelected(true);
                holder.typoe_txt.setTextColor(mcontext.getResources().getColor(
                        R.color.white));
            }
        }

        return convertView;
    }

    public class ViewHolder {
        TextView typoe_txt;
    }

}
