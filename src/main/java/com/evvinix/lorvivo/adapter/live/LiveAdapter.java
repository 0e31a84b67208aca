/*
 * Binds live-lesson items to rows showing the teacher picture, title, teacher name, and the start
 * time split into date and time text. For each row it parses the account's order config to decide
 * whether the user holds a permission for the lesson's subcourses, then picks the status badge
 * from the lesson state and that permission. Order details are read from the account in the
 * constructor and again on every bind, so a later login or purchase shows up on the next rebind.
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

import java.util.List;

public class LiveAdapter extends BaseQuickAdapter<VideoTeach, BaseViewHolder> {
    /**
     * Order details from the current account; null when the adapter is built with no account, and
     * left at the previous value when a bind finds no account.
     */
    private OrderDetails orderDetails;

    public LiveAdapter(@Nullable List<VideoTeach> data) {
        super(R.layout.item_rv_live, data);
        if (DemoApplication.getInstance().getAccount() != null) {
            orderDetails = DemoApplication.getInstance().getAccount()
                    .getOrderDetails();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTeach item) {
        try {
            RoundImageView ri_item_live_pic = helper.getView(R.id.iv_item_live_pic);//视频封面
            LinearLayout ll_item_live_state = helper.getView(R.id.ll_item_live_state);
            TextView tv_item_live_state = helper.getView(R.id.tv_item_live_state);

            StaticUtils.setImageViewimgForAvatar(ri_item_live_pic, item.getTeacherPic());

            helper.setText(R.id.tv_item_live_title, "" + item.getTitle());
            helper.setText(R.id.tv_item_live_teacher, "讲师: " + item.getTeacherName());
            // The same begin time is formatted twice, and the boolean passed to
            // CustomUtils.formatDate selects which form each text view gets.
            helper.setText(R.id.tv_item_live_date, CustomUtils.formatDate(item
                    .getbTime(), true));

            helper.setText(R.id.tv_item_live_time, CustomUtils.formatDate(item
                    .getbTime(), false));

            // Resets the date background to the normal look before the state switch, because a
            // recycled row may still carry the live background set in case 2.
            helper.setBackgroundRes(R.id.rl_item_live_date, R.drawable
                    .icon_bg_live_normal);

            // Becomes true when any of the lesson's subcourses is listed in the order config with
            // a permission field containing 4; only case 1 reads it.
            boolean isJudge = false;
            if (DemoApplication.getInstance().getAccount() != null) {
                orderDetails = DemoApplication.getInstance().getAccount()
                        .getOrderDetails();
            }
            // An entry without a comma makes split(",")[1] throw; this inner catch stops the scan
            // there and keeps isJudge as it was, so the badge is still drawn.
            try {
                if (orderDetails != null && orderDetails
                        .getConfig() != null && !orderDetails
                        .getConfig().isEmpty()) {
                    String orderDetails = this.orderDetails.getConfig();
                    // The config is a "|"-separated list of "subcourseId,permissions" entries, and
                    // the lesson lists its subcourse ids separated by commas. For example, with
                    // config "12,1234|15,12" and subcourse ids "15,12": id 15 matches entry
                    // "15,12", whose permissions lack 4; then id 12 matches "12,1234", which
                    // contains 4, so isJudge becomes true. The break leaves only the inner loop,
                    // but isJudge is never set back to false.
                    String[] subcorseAll = orderDetails.split("\\|");//所有的子课程权限
                    String[] subcourse = item.getSubCourseIdStr().split(",");//存在的子课程id
                    for (String stId : subcourse) {
                        for (String sid : subcorseAll) {
                            String sidd = sid.split(",")[0];
                            if (sidd.equals(stId)) {
                                if (sid.split(",")[1].contains("4")) {
                                    isJudge = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Made visible before the switch because the default case hides it, and a recycled row
            // would otherwise stay hidden.
            ll_item_live_state.setVisibility(View.VISIBLE);
            switch (item.getState()) {
                case 1://直播状态 1--预约 2--直播中 3--结束 4--回放
                    // The booking prompt appears only for a paid lesson (xkwMoney above zero)
                    // without the permission; free lessons and users with the permission see the
                    // booked badge.
                    if (item.getXkwMoney() > 0 && !isJudge) {
                        ll_item_live_state.setBackground(mContext.getResources()
                                .getDrawable(R.drawable
                                        .bg_item_rv_live_without_order));
                        tv_item_live_state.setCompoundDrawablesWithIntrinsicBounds
                                (mContext.getResources().getDrawable(R
                                        .drawable.icon_clockh), null, null, null);
                        tv_item_live_state.setText("请预约");
                        tv_item_live_state.setTextColor(mContext.getResources().getColor(R.color.edu_prj_txt));
                    } else {
                        ll_item_live_state.setBackground(mContext.getResources()
                                .getDrawable(R.drawable
                                        .bg_item_rv_live_order));
                        tv_item_live_state.setCompoundDrawablesWithIntrinsicBounds
                                (mContext.getResources().getDrawable(R
                                        .drawable.icon_live_gg), null, null, null);
                        tv_item_live_state.setText("已预约");
                        tv_item_live_state.setTextColor(mContext.getResources().getColor(R.color
                                .personal_report_analysis));

                    }

                    break;
                case 2:
                    // Only the live state replaces the date background; the other states keep the
                    // normal one set above.
                    helper.setBackgroundRes(R.id.rl_item_live_date, R.drawable
                            .icon_bg_live_living);
                    ll_item_live_state.setBackground(mContext.getResources()
                            .getDrawable(R.drawable
                                    .bg_item_rv_live_living));
                    tv_item_live_state.setCompoundDrawablesWithIntrinsicBounds
                            (mContext.getResources().getDrawable(R
                                    .drawable.live_item_live), null, null, null);
                    tv_item_live_state.setText("直播中");
                    tv_item_live_state.setTextColor(mContext.getResources().getColor(R.color
                            .white));
                    break;
                case 3:
                    ll_item_live_state.setBackground(mContext.getResources()
                            .getDrawable(R.drawable
                                    .bg_item_rv_live_over));
                    // Clears the left icon, since the recycled text view may still hold one from
                    // another state.
                    tv_item_live_state.setCompoundDrawablesWithIntrinsicBounds
                            (null, null, null, null);
                    tv_item_live_state.setText("已结束");
                    tv_item_live_state.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 4:
                    ll_item_live_state.setBackground(mContext.getResources()
                            .getDrawable(R.drawable
                                    .bg_item_rv_live_order));
                    tv_item_live_state.setCompoundDrawablesWithIntrinsicBounds
                            (mContext.getResources().getDrawable(R
                                    .drawable.icon_live_gg), null, null, null);
                    tv_item_live_state.setText("回放");
                    tv_item_live_state.setTextColor(mContext.getResources().getColor(R.color
                            .personal_report_analysis));
                    break;
                default:
                    // Any state value other than 1 to 4 hides the badge entirely.
                    ll_item_live_state.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
