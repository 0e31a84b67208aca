/*
 * Renders daily-practice entries in everyday_item rows, showing the subcourse name, a line joining
 * the number of users who took part with the question count, and a status label. Entries with no
 * practice set hide their row. A tap opens QuestionChallordayZproblemAct for a result with request
 * code 9, passing the set's question ids, subcourse id and id as DayId, then finishes the hosting
 * Activity. Rows are recycled through a ViewHolder in the tag, so each bind first resets the
 * label, color and visibility.
 */
package com.evvinix.lorvivo.adapter.question.challenge;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.QuestionChallordayZproblemAct;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.entity.question.AppDailyPractice;
import com.evvinix.lorvivo.entity.question.AppDailyPracticeSet;

import java.util.List;

/**
 * Description :    每日一练adt
 */
public class EverydayListAdt extends BaseAdapter {

    /**
     * Each entry's practice set supplies the row text, and its state picks the label.
     */
    List<AppDailyPractice> dPractslist;// 每日列表内容
    private Activity mcontext;
    private LayoutInflater inflater;


    public EverydayListAdt(Activity mcontext, List<AppDailyPractice> dPractslist) {
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(this.mcontext);
        this.dPractslist = dPractslist;
    }

    @Override
    public int getCount() {
        return dPractslist.size();
    }

    @Override
    public Object getItem(int i) {
        return dPractslist.get(i);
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
                    R.layout.everyday_item, viewGroup, false);
            holder.every_item_isstate = (TextView) v.findViewById(R.id.every_item_isstate);
            holder.every_item_cname = (TextView) v.findViewById(R.id.every_item_cname);
            holder.every_item_img = (TextView) v.findViewById(R.id.every_item_img);
            holder.every_item_messamgtxt = (TextView) v.findViewById(R.id.every_item_messamgtxt);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Starts as null on each bind, so a null entry or an entry without a set falls through to
        // the hidden-row branch.
        AppDailyPracticeSet appDailyPracticeSet = null;

        // every_item_img is made visible on every bind, whatever the entry holds.
        holder.every_item_img.setVisibility(View.VISIBLE);

        if (dPractslist.get(position) != null) {
            appDailyPracticeSet = dPractslist.get(position).getAppDailyPracticeSet();
        }
        if (appDailyPracticeSet != null) {
            // a recycled row may have been hidden for an entry without a set
            v.setVisibility(View.VISIBLE);
            // The "again" label and its color are set before the state check, so a recycled row
            // that last showed a finished entry is reset.
            holder.every_item_isstate.setText(DemoApplication.getContext().getString(R.string.question_study_everyday_again));
            holder.every_item_isstate.setTextColor(ContextCompat.getColor(DemoApplication.getContext(), R.color.personal_report_analysis));

            // The null check runs before the comparison unboxes the Integer; only state 1 switches
            // to the "over" label and its color.
            if (dPractslist.get(position).getState() != null && dPractslist.get(position).getState() == 1) {
                holder.every_item_isstate.setText(DemoApplication.getContext().getString(R.string.question_study_everyday_over));
                holder.every_item_isstate.setTextColor(ContextCompat.getColor(DemoApplication.getContext(), R.color.progress_bg_color));
            }
            // 设置数据
            holder.every_item_cname.setText(appDailyPracticeSet.getSubcourseName());
            // With didUserNum 120 and questionNum 10, the line reads "120", then the first string,
            // then "10", then the last string.
            holder.every_item_messamgtxt.setText(
                    appDailyPracticeSet.getDidUserNum() +
                            DemoApplication.getInstance().getString(R.string.question_everyday_item_first) +
                            appDailyPracticeSet.getQuestionNum() +
                            DemoApplication.getInstance().getString(R.string.question_everyday_item_last));
        } else {
            // GONE hides the content, but the entry is still counted by getCount and keeps its
            // click listener.
            v.setVisibility(View.GONE);
        }
        // 添加监听
        v.setOnClickListener(new EveryOnclick(dPractslist.get(position)));
        // A new TouchDark is attached on each bind, given R.color.edu_prj_txt.
        v.setOnTouchListener(new TouchDark(R.color.edu_prj_txt));
        return v;
    }

    public class ViewHolder {
        TextView every_item_cname;//科目名称
        TextView every_item_messamgtxt;//多少题
        TextView every_item_img;
        ImageView image;
        TextView every_item_isstate;
    }

    //设置监听
    public class EveryOnclick implements View.OnClickListener {
        /**
         * Holds the entry bound when the listener was made, whose practice set supplies the
         * extras.
         */
        AppDailyPractice appDailyPractice;

        public EveryOnclick(AppDailyPractice appDailyPractice) {
            this.appDailyPractice = appDailyPractice;
        }

        @Override
        public void onClick(View view) {
            // Request code 9 and the DayId extra set this launch apart from the challenge list,
            // which uses code 0 and ChallId.
            mcontext.startActivityForResult(new Intent(mcontext, QuestionChallordayZproblemAct.class)
                    .putExtra("Questionstr", appDailyPractice.getAppDailyPracticeSet().getQuestionIdSet())
                    .putExtra("SubcourseId", appDailyPractice.getAppDailyPracticeSet().getSubcourseId())
                    .putExtra("DayId", appDailyPractice.getAppDailyPracticeSet().getId())
                    , 9);
            // The list screen closes right after the practice screen is started.
            mcontext.finish();
        }

    }
}
