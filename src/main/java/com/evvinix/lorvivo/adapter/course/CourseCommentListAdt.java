/*
 * ListView adapter that draws course comments with course_comment_item: avatar, nickname, content,
 * like count, date and inflated reply rows. Each bind attaches a new ZanOnClick to the like icon.
 * When an account exists, it posts the like, raises the shown count at once without waiting for
 * the server, and disables the icon. Otherwise it shows a dialog whose "登录" button opens
 * LoginActivity for result with request code 10. changeData only swaps the list, so the caller has
 * to call notifyDataSetChanged for the change to show.
 */
package com.evvinix.lorvivo.adapter.course;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.AppComment;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

public class CourseCommentListAdt extends BaseAdapter {
    /**
     * A single holder field shared by all getView calls, overwritten on every bind.
     */
    ViewHolder holder = null;
    private Activity mcontext;

    private LayoutInflater inflater;
    /**
     * The adapter uses the caller's list directly; getCount and getItem read it live.
     */
    List<AppComment> prList;
    ImageLoader imageLoader;

    public CourseCommentListAdt(Activity _context, List<AppComment> upList) {
        super();

        mcontext = _context;
        inflater = LayoutInflater.from(_context);
        prList = upList;
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return prList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.course_comment_item, parent, false);
            holder.ccommt_uname = (TextView) convertView.findViewById(R.id.ccommt_uname);
            holder.ccommt_context = (TextView) convertView.findViewById(R.id.ccommt_context);
            holder.ccommt_date = (TextView) convertView.findViewById(R.id.ccommt_date);
            holder.ccommt_zannum = (TextView) convertView.findViewById(R.id.ccommt_zannum);
            holder.ccommt_zand = (ImageView) convertView.findViewById(R.id.ccommt_zand);
            holder.ccommt_perimg = (RoundImageView) convertView.findViewById(R.id.ccommt_perimg);
            holder.ccommt_listrepleyview = (LinearLayout) convertView.findViewById(R.id.ccommt_listrepleyview);

            // The avatar is sized to a ninth of the window width once, when the view is created.
            // For example, a width of 1080 px gives a 120 px square.
            int windowsWidth = CustomUtils.getWindowsWidth(mcontext);
            holder.ccommt_perimg.getLayoutParams().height = windowsWidth / 9;
            holder.ccommt_perimg.getLayoutParams().width = windowsWidth / 9;
            holder.ccommt_perimg.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        User user = prList.get(position).getUser();

        // A null user passes a null URL to the image loader instead of building a URL from a
        // missing user.
        imageLoader.displayImage(user == null ? null : Config.URL_PAth + user.getSmalImageUrl(), holder.ccommt_perimg,
                DemoApplication.getInstance().optionsAvatar());

        // A new listener is attached on every bind so that a recycled view acts on the comment now
        // shown, not the earlier one.
        holder.ccommt_zand.setOnClickListener(new ZanOnClick(prList.get(position), holder.ccommt_zannum));
        if (prList.get(position).isZan()) {
            holder.ccommt_zannum.setTextColor(DemoApplication.getContext().getResources().getColor(R.color.zk_personal_report_analysis));
            holder.ccommt_zand.setImageResource(R.drawable.cmt_zan_true_night);
        } else {
            holder.ccommt_zannum.setTextColor(DemoApplication.getContext().getResources().getColor(R.color.size_txtc));
            holder.ccommt_zand.setImageResource(R.drawable.cmt_zan_default_night);
        }

        holder.ccommt_uname.setText(user == null ? "" : user.getNickName());

        holder.ccommt_context.setText(prList.get(position).getContent() + "");
        // Unlike the like count in CourseCommentAdapter, a null count here shows as the text
        // "null".
        holder.ccommt_zannum.setText(prList.get(position).getDiggUp() + "");
        holder.ccommt_date.setText(CustomUtils.stringformat(prList.get(position).getRecordTime() + "", "yyyy-MM-dd") + "");

        // Reply rows are rebuilt from scratch on each bind, so recycled views do not keep an
        // earlier comment's replies.
        holder.ccommt_listrepleyview.removeAllViews();
        if (prList.get(position).getToAppComment() != null) {
            List<AppComment> appCommentList = prList.get(position).getToAppComment();
            for (AppComment appComment : appCommentList) {
                View view = mcontext.getLayoutInflater().inflate(R.layout.course_repley_item, null);

                TextView rename = (TextView) view.findViewById(R.id.ccommt_reply_item_name);
                TextView uname = (TextView) view.findViewById(R.id.ccommt_reply_item_uname);
                TextView context = (TextView) view.findViewById(R.id.ccommt_reply_item_context);
                // The first name in each reply row is the parent comment's author, and the second
                // is the reply's own author.
                uname.setText(user == null ? "" : user.getNickName());
                rename.setText(appComment.getUser().getNickName() + "");

                context.setText(appComment.getContent() + "");
                holder.ccommt_listrepleyview.addView(view);
            }
        }

        return convertView;
    }

    public class ViewHolder {
        // 用户名 内容 日期 点赞数量
        TextView ccommt_uname, ccommt_context, ccommt_date, ccommt_zannum;
        // 点赞按钮
        ImageView ccommt_zand;
        // 头像
        RoundImageView ccommt_perimg;
        // 动态加载回复信息
        LinearLayout ccommt_listrepleyview;
    }

    /**
     * Only replaces the reference; the list is not redrawn until notifyDataSetChanged is called.
     */
    public void changeData(List<AppComment> datas) {
        this.prList = datas;
    }

    long lastClick = 0;

    /**
     * 点赞功能
     */
    public class ZanOnClick implements View.OnClickListener {
        /**
         * The comment and count view are captured when the row is bound, so the click updates that
         * comment object directly.
         */
        AppComment appComment;
        TextView ccommt_zannum;

        public ZanOnClick(AppComment _appComment, TextView _ccommt_zannum) {
            appComment = _appComment;
            ccommt_zannum = _ccommt_zannum;
        }

        @Override
        public void onClick(View view) {
            if (DemoApplication.getInstance().getAccount() != null) {
                if (appComment != null) {
                    // 执行点赞
                    CustomUtils.PostCourseComt(mcontext, 0, "", appComment.getId(), new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            if (null != response && !response.equals("")) {
                                CustomUtils.ReJsonStr(response);
                            }
                        }
                    });
                    // The icon is marked liked and disabled right away, whatever the request
                    // returns, so repeated taps cannot add more likes.
                    view.setBackgroundResource(R.drawable.cmt_zan_true_night);
                    view.setEnabled(false);

                    // A null count is treated as 0, so null becomes 1 and 4 becomes 5. The new
                    // value is then shown in the captured count view.
                    appComment.setDiggUp((appComment.getDiggUp() == null ? 0 : appComment.getDiggUp()) + 1);
                    ccommt_zannum.setText(appComment.getDiggUp() + "");
                }

            } else {
                SweetAlertDialog.OnSweetClickListener c1 = new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
                CustomUtils.EduAlertDialog(mcontext,
                        "您需要登录，才能点赞哦！", "关闭", "登录", c1, new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Opens login for result with request code 10 and passes the
                                // INTENT_LOGIN_RETURN extra, so the calling Activity can react
                                // when the user returns.
                                mcontext.startActivityForResult(
                                        new Intent(ContextUtil.getContext(),
                                                LoginActivity.class).putExtra(
                                                mcontext.getString(R.string.INTENT_LOGIN_RETURN),
                                                mcontext.getString(R.string.INTENT_LOGIN_RETURN_TRUE)),
                                        10);
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
            }
        }
    }

}
