/*
 * Fills ranking_item rows from one of two sources: rankinglist when it is non-null, otherwise
 * prList of users. The first three positions get medal drawables, and later ones show their
 * 1-based rank as text on a plain badge. Each row shows a name, a number and an avatar that
 * Universal Image Loader fetches from Config.URL_PAth plus the photo path. When rktype is 1 the
 * unit label is set to "个".
 */
package com.evvinix.lorvivo.adapter.question.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.AppRankingList;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description :   排名列表
 */
public class RankingListAdt extends BaseAdapter {

    List<User> prList;
    int rktype = 0;
    /**
     * Avatar display options from the application, shared by every row's image load.
     */
    DisplayImageOptions options = DemoApplication.getInstance().optionsAvatar();
    List<AppRankingList> rankinglist;
    long lastClick = 0;
    ImageLoader imageLoader;
    private Activity mcontext;
    private LayoutInflater inflater;

    public RankingListAdt(Activity mcontext, List<User> prList, List<AppRankingList> rankinglist, int rktype) {
        this.mcontext = mcontext;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(this.mcontext);
        this.prList = prList;
        this.rktype = rktype;
        this.rankinglist = rankinglist;
    }

    @Override
    public int getCount() {
        // rankinglist takes priority whenever it is non-null, even if empty, and prList is read
        // only when it is null.
        return rankinglist != null ? rankinglist.size() : prList.size();
    }

    @Override
    public Object getItem(int i) {
        return rankinglist != null ? rankinglist.get(i) : prList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View v = view;
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(
                    R.layout.ranking_item, viewGroup, false);

            holder.rnak_item_limg = (TextView) v.findViewById(R.id.rnak_item_limg);
            holder.rank_item_ursename = (TextView) v.findViewById(R.id.rank_item_ursename);
            holder.rank_item_muntxt = (TextView) v.findViewById(R.id.rank_item_muntxt);
            holder.rank_item_mun = (TextView) v.findViewById(R.id.rank_item_mun);
            holder.rank_item_userimg = (RoundImageView) v.findViewById(R.id.rank_item_userimg);

            // The avatar is made a square one ninth of the window width using integer division,
            // done once per inflated row, so 1080 gives 120 and 1000 gives 111.
            int w = CustomUtils.getWindowsWidth(mcontext);
            int h = (int) (w / 9);
            holder.rank_item_userimg.getLayoutParams().height = h;
            holder.rank_item_userimg.getLayoutParams().width = h;
            holder.rank_item_userimg.requestLayout();

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // 设置数据
        holder.rnak_item_limg.setText("");
        // The text is cleared first so a recycled badge loses its old number; position 4 shows "5"
        // on icon_topb.
        if (position == 0) {
            holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_top1);
        } else if (position == 1) {
            holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_top2);
        } else if (position == 2) {
            holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_top3);
        } else {
            holder.rnak_item_limg.setText("" + (position + 1));
            holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_topb);
        }
        if (rankinglist != null) {
            holder.rank_item_ursename.setText("" + rankinglist.get(position).getUserName());
            holder.rank_item_mun.setText("" + rankinglist.get(position).getDidQuestionNum());
            // The load runs asynchronously into the recycled image view, using the same source as
            // the name and count.
            imageLoader.displayImage(Config.URL_PAth + rankinglist.get(position).getUserPhoto(), holder.rank_item_userimg, options);
        } else if (prList != null) {
            holder.rank_item_ursename.setText("" + prList.get(position).getNickName());
            holder.rank_item_mun.setText("" + prList.get(position).getXkwMoney());
            imageLoader.displayImage(Config.URL_PAth + prList.get(position).getSmalImageUrl(), holder.rank_item_userimg, options);
        }
        // Only rktype 1 changes the unit label, and rktype is fixed per adapter, so recycled rows
        // never need it reset.
        if (rktype == 1) {
            holder.rank_item_muntxt.setText("个");
        }

        return v;
    }

    /**
     * Holds the row widgets found at inflation, reused through the row's tag.
     */
    public class ViewHolder {
        TextView rnak_item_limg;//排行
        RoundImageView rank_item_userimg;//用户头像
        TextView rank_item_ursename;//用户名
        TextView rank_item_mun;//多少学习币
        TextView rank_item_muntxt;//文字括增加的个还是多少学习币
    }
}
