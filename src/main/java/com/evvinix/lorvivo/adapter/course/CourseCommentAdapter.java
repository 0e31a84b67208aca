/*
 * BaseQuickAdapter that fills course_comment_item for each AppComment. It shows the author's
 * avatar, nickname, content, like count and date, then styles the like icon and count by isZan and
 * inflates one course_repley_item per nested reply. Taps on R.id.like are registered as a child
 * click, so whoever owns the adapter handles the like action. Any exception while binding is
 * printed, and the row is left partly filled.
 */
package com.evvinix.lorvivo.adapter.course;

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

public class CourseCommentAdapter extends BaseQuickAdapter<AppComment, BaseViewHolder> {

    private ImageLoader imageLoader;

    public CourseCommentAdapter(@Nullable List<AppComment> data) {
        super(R.layout.course_comment_item, data);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, AppComment item) {
        try {
            ImageView imageView = helper.getView(R.id.ccommt_zand);
            LinearLayout linearLayout = helper.getView(R.id.ccommt_listrepleyview);
            RoundImageView iv_touxiang = helper.getView(R.id.ccommt_perimg);

            User user = item.getUser();
            if (null != user) {
                // The avatar is loaded only when a user exists, so a recycled row of a comment
                // without a user keeps the previous image.
                imageLoader.displayImage(Config.URL_PAth + item.getUser().getSmalImageUrl(), iv_touxiang,
                        DemoApplication.getInstance().optionsAvatar());
            }
            helper.setText(R.id.ccommt_uname, user == null ? "" : user.getNickName());
            helper.setText(R.id.ccommt_context,"" + item.getContent());
            // A null like count shows as blank text instead of "null".
            helper.setText(R.id.ccommt_zannum, item.getDiggUp() == null ? "" : item.getDiggUp() + "");
            // The record time is turned into a string and formatted as yyyy-MM-dd by
            // CustomUtils.stringformat.
            helper.setText(R.id.ccommt_date,"" + CustomUtils.stringformat("" + item.getRecordTime(), "yyyy-MM-dd"));


            // Liked comments get the highlight colour and the filled icon; all others get the
            // default colour and the outline icon.
            if (item.isZan()) {
                helper.setTextColor(R.id.ccommt_zannum, DemoApplication.getContext().getResources().getColor(R.color.personal_report_analysis));
                imageView.setImageResource(R.drawable.cmt_zan_true_night);
            } else {
                helper.setTextColor(R.id.ccommt_zannum, DemoApplication.getContext().getResources().getColor(R.color.size_txtc));
                imageView.setImageResource(R.drawable.cmt_zan_default_night);
            }

            helper.addOnClickListener(R.id.like);

            // Old reply views are removed first, because the holder may be recycled from a comment
            // with other replies.
            linearLayout.removeAllViews();
            if (item.getToAppComment() != null) {
                List<AppComment> appCommentList = item.getToAppComment();
                for (AppComment appComment : appCommentList) {
                    // mContext is cast to Activity to reach its inflater, so the adapter must be
                    // attached with an Activity context.
                    View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.course_repley_item, null);

                    TextView rename = (TextView) view.findViewById(R.id.ccommt_reply_item_name);
                    TextView uname = (TextView) view.findViewById(R.id.ccommt_reply_item_uname);
                    TextView context = (TextView) view.findViewById(R.id.ccommt_reply_item_context);
                    // The first name in each reply row is the parent comment's author, and the
                    // second is the reply's own author.
                    uname.setText((user == null ? "" : user.getNickName()) + "");
                    rename.setText(appComment.getUser().getNickName() + "");

                    context.setText(appComment.getContent() + "");
                    linearLayout.addView(view);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
