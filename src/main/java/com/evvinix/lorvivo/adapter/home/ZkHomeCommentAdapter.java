/*
 * Binds AppComment entries into a list through BaseQuickAdapter. Each row shows avatar, nickname,
 * content, like count, a yyyy-MM-dd date and like state, followed by the comment's replies, which
 * are inflated from their own layout into a nested LinearLayout. Taps on the like view are passed
 * to the library's child-click listener and are not handled here.
 */
package com.evvinix.lorvivo.adapter.home;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.AppComment;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZkHomeCommentAdapter extends BaseQuickAdapter<AppComment, BaseViewHolder> {

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ZkHomeCommentAdapter(@Nullable List<AppComment> data) {
        super(R.layout.item_rv_zk_home_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppComment item) {
        try {
            ImageView ccommt_zand = helper.getView(R.id.ccommt_zand);
            LinearLayout listview = helper.getView(R.id.ccommt_listrepleyview);
            RoundImageView ccommr_perimg = helper.getView(R.id.ccommt_perimg);
            User user = item.getUser();
            // The avatar loads only when the comment has a user, taking the URL_PAth base plus the
            // user's small image path and using the avatar display options.
            if (user != null) {
                imageLoader.displayImage(Config.URL_PAth + item.getUser().getSmalImageUrl(), ccommr_perimg,
                        DemoApplication.getInstance().optionsAvatar());
            }
            helper.setText(R.id.ccommt_uname, user == null ? "" : user.getNickName());
            helper.setText(R.id.ccommt_context, "" + item.getContent());
            // A null like count shows empty text instead of "null".
            helper.setText(R.id.ccommt_zannum, item.getDiggUp() == null ? "" : item.getDiggUp() + "");
            helper.setText(R.id.ccommt_date, "" + CustomUtils.stringformat(item.getRecordTime() + "", "yyyy-MM-dd"));
            // A liked comment gets the highlight colour and filled like icon. Otherwise the
            // default colour and icon are set, so a recycled row never keeps the previous item's
            // state.
            if (item.isZan()) {
                helper.setTextColor(R.id.ccommt_zannum, DemoApplication.getContext().getResources().getColor(R.color.personal_report_analysis));
                ccommt_zand.setImageResource(R.drawable.cmt_zan_true_night);
            } else {
                helper.setTextColor(R.id.ccommt_zannum, DemoApplication.getContext().getResources().getColor(R.color.size_txtc));
                ccommt_zand.setImageResource(R.drawable.cmt_zan_default_night);
            }

            //点赞
            helper.addOnClickListener(R.id.like);

            // Removes replies added by an earlier bind of this recycled holder. Without this,
            // replies from earlier items would pile up under this comment.
            listview.removeAllViews();
            List<AppComment> mlist = item.getToAppComment();
            if (mlist != null) {
                for (AppComment i : mlist) {
                    // Inflation goes through mContext cast to Activity, so the adapter needs an
                    // Activity context. A failed cast lands in the catch below and leaves the row
                    // partly bound.
                    View repLeyview = ((Activity) mContext).getLayoutInflater().inflate(R.layout.course_repley_item, null);
                    TextView ccommt_reply_item_name = (TextView) repLeyview.findViewById(R.id.ccommt_reply_item_name);
                    TextView ccommt_reply_item_uname = (TextView) repLeyview.findViewById(R.id.ccommt_reply_item_uname);
                    TextView ccommt_reply_item_context = (TextView) repLeyview.findViewById(R.id.ccommt_reply_item_context);
                    // Each reply row shows the parent comment's nickname in the uname view and the
                    // replier's own nickname in the name view.
                    ccommt_reply_item_uname.setText("" + (user == null ? "" : user.getNickName()));
                    ccommt_reply_item_name.setText("" + i.getUser().getNickName());
                    ccommt_reply_item_context.setText("" + i.getContent());
                    listview.addView(repLeyview);
                }
            }
        } catch (Exception e) {
            // Any binding error is printed and swallowed, so one bad comment does not stop the
            // rest of the list from binding.
            e.printStackTrace();
        }
    }
}
