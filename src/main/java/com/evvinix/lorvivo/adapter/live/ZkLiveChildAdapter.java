/*
 * Binds each live lesson row with the teacher photo, title, teacher name, start date and time, and
 * a status badge chosen from the lesson state. The enrolment map and the account's order details
 * together decide whether a lesson that has started shows as booked. The map can be swapped with
 * setMap, merged with addMap or read back with getMap. Every row is styled again on each bind, so
 * a recycled row does not keep the previous row's colours.
 */
package com.evvinix.lorvivo.adapter.live;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.OrderDetails;
import com.evvinix.lorvivo.entity.live.VideoTeach;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZkLiveChildAdapter extends BaseQuickAdapter<VideoTeach, BaseViewHolder> {


    /**
     * Filled in the constructor, but convert reads it again from the current account on every
     * bind, so the value set here is only a starting value.
     */
    private OrderDetails orderDetails;


    /**
     * 存放已报课程的map
     */
    private Map<String, Boolean> map = new HashMap<>();

    public ZkLiveChildAdapter(@Nullable List<VideoTeach> data) {
        super(R.layout.item_rv_live, data);

        if (DemoApplication.getInstance().getAccount() != null)
            orderDetails = DemoApplication.getInstance().getAccount().getOrderDetails();
    }

    /**
     * Replaces the map reference, so later changes the caller makes to its own map show up here.
     */
    public void setMap(Map<String, Boolean> map) {
        this.map = map;
    }

    /**
     * Merges into whichever map is current; a duplicate key takes the new value.
     */
    public void addMap(Map<String, Boolean> map) {
        this.map.putAll(map);
    }

    public Map<String, Boolean> getMap() {
        return map;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTeach item) {

        // Any exception thrown while binding is only printed, which can leave the row partly bound
        // with its old content.
        try {
            orderDetails = DemoApplication.getInstance().getAccount() != null ? DemoApplication.getInstance().getAccount().getOrderDetails() : null;
            String d = DemoApplication.getInstance().getBuyMateriaProper(orderDetails, item.getSubCourseId());
            // Purchase flag: true only when the returned property string is non-null and contains
            // "4".
            boolean b = d != null && d.contains("4");
            RoundImageView id_ab_item_topic_img = helper.getView(R.id.iv_item_live_pic);
            LinearLayout ll_item_live_state = helper.getView(R.id.ll_item_live_state);
            TextView tv_item_live_state = helper.getView(R.id.tv_item_live_state);


            StaticUtils.setImageViewimgForAvatar(id_ab_item_topic_img, item.getTeacherPic());
            helper.setText(R.id.tv_item_live_title, item.getTitle() + "");
            helper.setText(R.id.tv_item_live_teacher, "讲师: " + item.getTeacherName());
            helper.setText(R.id.tv_item_live_date, CustomUtils.formatDate(item.getbTime(), true));
            helper.setText(R.id.tv_item_live_time, CustomUtils.formatDate(item.getbTime(), false));


            // The date area and the badge visibility are reset first because case 2 changes the
            // background and the default case hides the badge; a recycled row would otherwise keep
            // those changes.
            helper.setBackgroundRes(R.id.rl_item_live_date, R.drawable.icon_bg_live_normal);
            ll_item_live_state.setVisibility(View.VISIBLE);
            switch (item.getState()) {
                // State 1 shows "please book" only when the lesson costs something, its id is not
                // in the map and the flag is false. For example, xkwMoney 0 always shows "booked",
                // and so does xkwMoney 50 when the id is in the map.
                case 1:
                    //开始
                    if (  item.getXkwMoney()>0 && map.get(item.getId() + "")== null && !b) {
                        //未报名本课程
                        ll_item_live_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_rv_live_without_order));
                        tv_item_live_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_clockh), null, null, null);
                        tv_item_live_state.setText("请预约");
                        tv_item_live_state.setTextColor(mContext.getResources().getColor(R.color.edu_prj_txt));
                    }else {
                        //已报名本课程
                        ll_item_live_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_rv_live_order));
                        tv_item_live_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_live_gg), null, null, null);
                        tv_item_live_state.setText("已预约");
                        tv_item_live_state.setTextColor(mContext.getResources().getColor(R.color.personal_report_analysis));
                    }
                    break;
                case 2:
                    //直播中
                    helper.setBackgroundRes(R.id.rl_item_live_date, R.drawable.icon_bg_live_living);
                    ll_item_live_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_rv_live_living));
                    tv_item_live_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.live_item_live), null, null, null);
                    tv_item_live_state.setText("直播中");
                    tv_item_live_state.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 3:
                    //已结束
                    ll_item_live_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_rv_live_over));
                    tv_item_live_state.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_item_live_state.setText("已结束");
                    tv_item_live_state.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                // State 4 reuses the booked style with a replay label; any state outside 1 to 4
                // hides the badge.
                case 4:
                    ll_item_live_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_rv_live_order));
                    tv_item_live_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_live_gg), null, null, null);
                    tv_item_live_state.setText("回放");
                    tv_item_live_state.setTextColor(mContext.getResources().getColor(R.color.personal_report_analysis));
                    break;
                default:
                    ll_item_live_state.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
