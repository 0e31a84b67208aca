/*
 * Binds replay videos to list rows, highlighting the selected video and showing a right-hand icon
 * that marks access as free or locked. Access comes from the video state and from
 * DemoApplication's purchase map for the video's subcourse, matched by subject text.
 */
package com.evvinix.lorvivo.adapter.live;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.util.CustomUtils;
import com.lorvivo.greendao.entity.ReadVideoRecord;

import java.util.List;
import java.util.Map;

public class LiveReviewAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    private OnVideoClickListener clickListener;

    public interface OnVideoClickListener {
        void onSuccess(Video item, int position, int isCircle);

        void onFail();
    }

    private ReadVideoRecord readVideoRecord;

    public LiveReviewAdapter(@Nullable List<Video> data) {
        super(R.layout.item_rv_live_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        try {
            helper.getAdapterPosition();
            //判断是否为点击的视频
            if (item.isSelect()) {
                helper.setTextColor(R.id.tv_item_live_review_title, mContext.getResources().getColor(R.color.personal_report_analysis));
                helper.setImageResource(R.id.iv_item_live_review_state_left, R.drawable.icon_item_isvideos);
            } else {
                helper.setTextColor(R.id.tv_item_live_review_title, mContext.getResources().getColor(R.color.edu_prj_txt));
                helper.setImageResource(R.id.iv_item_live_review_state_left, R.drawable.icon_item_videos);
            }

            helper.setText(R.id.tv_item_live_review_title, CustomUtils.DataForString(item.getVideoTitle()));
            Map<String, Integer> materiaBuy = DemoApplication.getInstance().getMateriaBuy(item.getSubcourseId());
            // The state is compared with equals, so it is a boxed value; state 4 shows the free
            // icon whatever was bought.
            if (item.getState().equals(4)) {
                helper.setImageResource(R.id.iv_item_live_review_state_right, R.drawable.video_live_back_free);
            } else if (materiaBuy != null) {
                // A purchase matches when either the video's subject string or the map key
                // contains the other, for example subject "math,english" and key "math". The lock
                // icon is written for each non-matching entry and the free icon on the first
                // match, which ends the loop, so the last write is the free icon if any key
                // matches.
                for (Map.Entry<String, Integer> materiaMap : materiaBuy.entrySet()) {
                    //是否购买该科目
                    if (item.getMateriaProper().indexOf(materiaMap.getKey()) > -1
                            || materiaMap.getKey().indexOf(item.getMateriaProper()) > -1) {
                        helper.setImageResource(R.id.iv_item_live_review_state_right,
                                R.drawable.video_live_back_free);
                        break;
                    } else {
                        helper.setImageResource(R.id.iv_item_live_review_state_right,
                                R.drawable.icon_itemvideos_lock);
                    }
                }
            } else {
                helper.setImageResource(R.id.iv_item_live_review_state_right,
                        R.drawable.icon_itemvideos_lock);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
