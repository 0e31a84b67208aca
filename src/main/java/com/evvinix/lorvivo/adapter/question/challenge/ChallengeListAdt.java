/*
 * Binds each AppChallenge to a challenge_item row that shows its question count, its difficulty as
 * text and as a rating, and its rule text parsed as HTML. The row and its start button both get a
 * click listener that opens QuestionChallordayZproblemAct for a result, so any result returns to
 * the hosting Activity with request code 0. The challenge's state picks the button label and
 * whether the failure line shows. Views are inflated once per row and cached in a ViewHolder
 * stored as the row's tag, so every bind must reset each widget it uses.
 */
package com.evvinix.lorvivo.adapter.question.challenge;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.QuestionChallordayZproblemAct;
import com.evvinix.lorvivo.entity.question.AppChallenge;

import java.util.List;

/**
 * Description :   挑战赛
 */
public class ChallengeListAdt extends BaseAdapter {

    private Activity mcontext;
    private LayoutInflater inflater;
    private List<AppChallenge> prList;

    /**
     * When mcontext is null the constructor returns before setting any field, so prList stays null
     * and getCount reports zero rows.
     */
    public ChallengeListAdt(Activity mcontext, List<AppChallenge> prList) {
        if (mcontext == null) {
            return;
        }
        this.mcontext = mcontext;
        this.prList = prList;
        inflater = LayoutInflater.from(this.mcontext);
    }

    @Override
    public int getCount() {
        // A null list is counted as empty, so the list widget asks for no rows.
        return prList != null ? prList.size() : 0;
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
        // A new row is inflated and its lookups are cached in the tag, while a recycled row reuses
        // its holder and keeps the text, visibility and listeners of its last item until they are
        // overwritten below.
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(
                    R.layout.challenge_item, viewGroup, false);

            holder.challenge_item_context = (TextView) v.findViewById(R.id.challenge_item_context);
            holder.challenge_item_qusnum = (TextView) v.findViewById(R.id.challenge_item_qusnum);
            holder.challenge_item_ndu = (TextView) v.findViewById(R.id.challenge_item_ndu);
            holder.challenge_item_start = (TextView) v.findViewById(R.id.challenge_item_start);
            holder.challenge_item_deflstart = (TextView) v.findViewById(R.id.challenge_item_deflstart);
            holder.appraise = (RatingBar) v.findViewById(R.id.appraise);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // 设置数据
        holder.challenge_item_qusnum.setText(mcontext.getString(R.string.change_total) + prList.get(position).getAppChallengeSet().getQuestionNum() + mcontext.getString(R.string.change_question));
        holder.challenge_item_ndu.setText(mcontext.getString(R.string.change_difficulty) + prList.get(position).getAppChallengeSet().getLevel() + mcontext.getString(R.string.change_level));
        // Level feeds both the difficulty text and the star count, so a level of 3 gives three
        // stars.
        holder.appraise.setRating(prList.get(position).getAppChallengeSet().getLevel());
        // Concatenating with an empty string turns the rule into a String before Html.fromHtml, so
        // tags in the rule show as styled text.
        holder.challenge_item_context.setText(Html.fromHtml("" + prList.get(position).getAppChallengeSet().getRule()));
        // 添加监听
        v.setOnClickListener(new StartChangeOnclick(prList.get(position)));

        // State 0 hides the failure line and shows the start label, state 1 shows the line with
        // the failure text, and state 2 shows the line without setting its text. Any other state
        // changes nothing, so the row keeps the label, visibility and button listener from its
        // last item.
        if (prList.get(position).getState().equals(0)) {
            holder.challenge_item_deflstart.setVisibility(View.GONE);
            holder.challenge_item_start.setOnClickListener(new StartChangeOnclick(prList.get(position)));
            holder.challenge_item_start.setText(mcontext.getString(R.string.change_Start_challenging));
        } else if (prList.get(position).getState() == 1) {
            holder.challenge_item_deflstart.setVisibility(View.VISIBLE);
            holder.challenge_item_deflstart.setText(mcontext.getString(R.string.change_challenging_failed));
            holder.challenge_item_start.setText(mcontext.getString(R.string.change_continue_challenge));
            holder.challenge_item_start.setOnClickListener(new StartChangeOnclick(prList.get(position)));
        } else if (prList.get(position).getState().equals(2)) {
            holder.challenge_item_deflstart.setVisibility(View.VISIBLE);
            holder.challenge_item_start.setText(mcontext.getString(R.string.change_continue_challenge));
            holder.challenge_item_start.setOnClickListener(new StartChangeOnclick(prList.get(position)));
        }
        return v;
    }


    /**
     * Holds the widgets looked up at inflation; image is never assigned here.
     */
    public class ViewHolder {
        TextView challenge_item_context;//挑战赛内容
        TextView challenge_item_qusnum;//挑战多少道题
        TextView challenge_item_ndu;//难度
        RatingBar appraise;
        ImageView image;
        TextView challenge_item_start;//开始挑战赛
        TextView challenge_item_deflstart;//最后一次挑战失败显示的标题
    }

    //开始挑战赛
    class StartChangeOnclick implements View.OnClickListener {
        /**
         * Each bind creates a new listener holding its own item, so a click opens the challenge
         * shown in the row at that moment, even after recycling.
         */
        AppChallenge appChallenge;

        public StartChangeOnclick(AppChallenge appChallenge) {
            this.appChallenge = appChallenge;
        }

        @Override
        public void onClick(View view) {
            // Passes the challenge set's question id set, subcourse id and id as extras; request
            // code 0 tells the hosting Activity's onActivityResult which screen returned.
            mcontext.startActivityForResult(new Intent(mcontext, QuestionChallordayZproblemAct.class)
                    .putExtra("Questionstr", appChallenge.getAppChallengeSet().getQuestionIdSet())
                    .putExtra("SubcourseId", appChallenge.getAppChallengeSet().getSubcourseId())
                    .putExtra("ChallId", appChallenge.getAppChallengeSet().getId())
                    , 0);
        }
    }
}
