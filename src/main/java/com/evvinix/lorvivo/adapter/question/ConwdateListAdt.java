/*
 * Builds a list where each row shows a group title above a grid of question cells, and tapping a
 * cell moves a question pager to that cell's number. The caller passes group titles, a per-group
 * list of QuestionLib, and a shared SaveProblem list; each row's grid gets its own
 * SavaPolmGridBigAdapter built from that group's questions and the shared list. Each position's
 * row is built once and then cached, so later calls return that exact view rather than filling a
 * recycled convertView. The cell click handler checks the static pager and menu of five question
 * activities and moves every pager that is set.
 */
package com.evvinix.lorvivo.adapter.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.ExaminationActivity;
import com.evvinix.lorvivo.activity.question.QuestionChallordayZproblemAct;
import com.evvinix.lorvivo.activity.question.problem.LookAnswerActivity;
import com.evvinix.lorvivo.activity.question.problem.ZcollectionOrDelAct;
import com.evvinix.lorvivo.activity.question.problem.ZproblemActivity;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.Report;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.widget.ui.CustomGridView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ConwdateListAdt extends BaseAdapter {
    Activity context;
    /**
     * Index i holds the questions for group i, so this list must have at least as many entries as
     * group, because getView calls childArray.get(position) for every position below group.size().
     */
    List<List<QuestionLib>> childArray;
    private LayoutInflater inflater;
    LayoutInflater mInflater;
    public List<String> group;
    List<SaveProblem> savplm;

    /**
     * Once a position is stored here, getView returns that same view for it and ignores
     * convertView, so the title and grid adapter are set only the first time the position is
     * shown.
     */
    HashMap<Integer, View> lmap = new LinkedHashMap<Integer, View>();
    public ConwdateListAdt(Activity context,
                           List<String> group, List<List<QuestionLib>> childArray, List<SaveProblem> savplm) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.group = group;
        this.childArray = childArray;
        this.savplm = savplm;
    }

    @Override
    public int getCount() {
        return group.size();
    }

    @Override
    public Object getItem(int position) {
        return group.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //这里去掉ListView到Convertview复用特效,让它每条Item都画出来
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A missing entry means this position has never been drawn, so the full row is inflated
        // and bound; otherwise the cached row and its tagged holder are reused unchanged.
        if (lmap.get(Integer.valueOf(position)) == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.channel_expandablelistview, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.channel_group_name);
            holder.gridView = (CustomGridView) convertView.findViewById(R.id.channel_item_child_gridView);
            // Each grid gets only its own group's questions but the same savplm list as every
            // other row.
            SavaPolmGridBigAdapter gvAdapter = new SavaPolmGridBigAdapter(context, childArray.get(position), savplm);
            holder.gridView.setAdapter(gvAdapter);
            holder.textView.setText(getItem(position).toString());
            convertView.setTag(holder);
            lmap.put(Integer.valueOf(position), convertView);
        } else {
            convertView = (View) lmap.get(Integer.valueOf(position));
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is attached on every call, including cached rows, replacing the one set
        // before.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Only cells that are TextViews are handled; a tap on any other view type does
                // nothing.
                if (view instanceof TextView) {
                    // The cell text is a 1-based number turned into a 0-based page index, e.g. " 7
                    // " trims to "7", parses to 7 and gives page 6; text that is not a whole
                    // number throws NumberFormatException here.
                    Integer integer = Integer.valueOf(Integer.valueOf(((TextView) view).getText().toString().trim()) - 1);
                    // The five checks are independent, so if several activities have a pager set,
                    // all of them move to the same index and their menus are dismissed.
                    if (ExaminationActivity.zuo_vPager != null) {
                        ExaminationActivity.zuo_vPager.setCurrentItem(integer);
                        if (ExaminationActivity.coMenu != null) {
                            ExaminationActivity.coMenu.dismiss();
                        }
                    }
                    if (LookAnswerActivity.zuo_vPager != null) {
                        LookAnswerActivity.zuo_vPager.setCurrentItem(integer);
                        if (LookAnswerActivity.coMenu != null) {
                            LookAnswerActivity.coMenu.dismiss();
                        }
                    }
                    if(ZcollectionOrDelAct.zuo_vPager != null){
                        ZcollectionOrDelAct.zuo_vPager.setCurrentItem(integer);
                        if (ZcollectionOrDelAct.coMenu != null) {
                            ZcollectionOrDelAct.coMenu.dismiss();
                        }
                    }
                    if (ZproblemActivity.zuo_vPager != null) {
                       ZproblemActivity.zuo_vPager.setCurrentItem(integer);
                        if (ZproblemActivity.coMenu != null) {
                            ZproblemActivity.coMenu.dismiss();
                        }
                    }
                    if (QuestionChallordayZproblemAct.zuo_vPager != null) {
                        QuestionChallordayZproblemAct.zuo_vPager.setCurrentItem(integer);
                        if (QuestionChallordayZproblemAct.coMenu != null) {
                            QuestionChallordayZproblemAct.coMenu.dismiss();
                        }
                    }
                }
            }
        });
        //解决拖动GridView时背景色变色问题
        holder.gridView.setSelector(new ColorDrawable(0));
        return convertView;
    }

    /**
     * getView fills and reads only textView and gridView.
     */
    public class ViewHolder {
        TextView textView;
        CustomGridView gridView;
        ImageView imageView;
        TextView recod_redo;
        View recod_btmview;
    }

    class Recod_redoClick implements View.OnClickListener {
        Report report;

        public Recod_redoClick(Report report) {
            this.report = report;
        }

        @Override
        public void onClick(View v) {
        }
    }

}
