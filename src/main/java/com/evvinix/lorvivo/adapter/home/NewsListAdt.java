/*
 * Feeds a list of AppNews items to an Android list view and binds each row through a ViewHolder
 * cached in the row's tag. Each row holds both an article layout and a video layout, and the
 * item's state decides which one is shown. Thumbnails load through the shared ImageLoader, and the
 * item's isDl flag picks the URL base. Every bind attaches a fresh click listener that holds that
 * row's AppNews and opens AgreementWebView with either the video URL or a generated HTML page URL.
 * Items with share tag 1 whose share record in DemoApplication is 0 first show a prompt dialog,
 * and the page opens only after the share callback reports success and records the share.
 */
package com.evvinix.lorvivo.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.home.AppNews;
import com.evvinix.lorvivo.util.CustomUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class NewsListAdt extends BaseAdapter {



    /**
     * Every adapter method reads this list directly and positions index into it. After the list
     * changes, notifyDataSetChanged must be called so the list view stays in step.
     */
    List<AppNews> iniImgs;
    private LayoutInflater inflater;

    private Activity mcontext;
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The list is kept by reference, so later edits the caller makes to it are what getCount and
     * getView see.
     */
    public NewsListAdt(Activity mcontext, List<AppNews> iniImgs) {

        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
        this.iniImgs = iniImgs;
        this.imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return iniImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return iniImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an item when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are inflated and looked up only for a new row. Recycled rows reuse the
        // holder from the view tag, so every field below must be set again on each bind, or values
        // from the previous item stay on screen.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_news, parent, false);
            holder.news_img = (ImageView) convertView.findViewById(R.id.news_img);
            holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
            holder.news_context = (TextView) convertView.findViewById(R.id.news_context);
            holder.news_date = (TextView) convertView.findViewById(R.id.news_date);
            holder.news_state = (TextView) convertView.findViewById(R.id.news_state);
            // Captures the tag label's text colours and background as inflated from the layout.
            // The non-highlighted branch needs them to restore a recycled row that was earlier
            // painted white on red.
            holder.news_state_colors = holder.news_state.getTextColors();
            holder.news_state_bg = holder.news_state.getBackground();
            holder.news_view = convertView.findViewById(R.id.news_view);
            holder.news_video_view = convertView.findViewById(R.id.news_video_view);
            holder.news_video_date = (TextView) convertView.findViewById(R.id.news_video_date);
            holder.news_video_title = (TextView) convertView.findViewById(R.id.news_video_title);
            holder.news_share = (TextView) convertView.findViewById(R.id.news_share);
            holder.news_video_img = (ImageView) convertView.findViewById(R.id.news_video_img);
            // Image sizes come from the screen width by integer division. For a 1080 px width the
            // article image is 216 - 4 = 212 px high and 270 + 22 = 292 px wide, and the video
            // image is 216 * 2 = 432 px high.
            int winsWd = CustomUtils.getWindowsWidth(mcontext);
            holder.news_img.getLayoutParams().height = (winsWd / 5) - 4;
            holder.news_img.getLayoutParams().width = (winsWd / 4) + 22;
            holder.news_img.requestLayout();
            holder.news_video_img.getLayoutParams().height = ((winsWd / 5) * 2);
            holder.news_video_img.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The share label shows only for share tag 1. Any other value sets it GONE, which also
        // removes the space it takes.
        if (iniImgs.get(position).getShareTag() == 1) {

            holder.news_share.setVisibility(View.VISIBLE);
        } else {
            holder.news_share.setVisibility(View.GONE);
        }
        // State 2 selects the video sub-view and hides the article one. Every other state does the
        // reverse, so exactly one of the two is visible in the row.
        if (iniImgs.get(position).getState().equals(2)) {
            holder.news_video_view.setVisibility(View.VISIBLE);
            holder.news_view.setVisibility(View.GONE);
            // The "" + concatenation means a null title appears as the text "null" instead of
            // throwing.
            holder.news_video_title.setText("" + iniImgs.get(position).getTitle());
            holder.news_video_date.setText("" + iniImgs.get(position).getRecordTime());
            if (iniImgs.get(position).getThumb() != null) {
                // Only an isDl of exactly "1" loads from the URL_UrlitemImgs base. Null or any
                // other value uses URL_UrlImgs. The thumb path is appended as it is.
                if (iniImgs.get(position).getIsDl() != null && "1".equals(iniImgs.get(position).getIsDl())) {
                    imageLoader.displayImage(Config.URL_UrlitemImgs + iniImgs.get(position).getThumb(),
                            holder.news_video_img, DemoApplication.getInstance().options());
                } else {
                    imageLoader.displayImage(Config.URL_UrlImgs + iniImgs.get(position).getThumb(),
                            holder.news_video_img, DemoApplication.getInstance().options());
                }
            } else {
                // With no thumb, any load still pending for this recycled ImageView is cancelled
                // and the image is cleared. Otherwise the previous item's picture could remain or
                // arrive late in this row.
                imageLoader.cancelDisplayTask(holder.news_video_img);
                holder.news_video_img.setImageDrawable(null);
            }
            // A new listener is created on every bind so it captures this row's item rather than
            // the item the recycled view showed before.
            convertView.setOnClickListener(new SelectNewsVideo(iniImgs.get(position)));
        } else {

            holder.news_video_view.setVisibility(View.GONE);
            holder.news_view.setVisibility(View.VISIBLE);

            holder.news_title.setText("" + iniImgs.get(position).getTitle());
            holder.news_context.setText("" + iniImgs.get(position).getSumarry());
            holder.news_date.setText("" + iniImgs.get(position).getRecordTime());
            // A null, 1 or 2 material tag gets white text on a red solid background. Any other tag
            // falls back to the colours and background captured at inflate time. The label text is
            // the tag name in both branches.
            if (iniImgs.get(position).getAppMaterialTag() == null || iniImgs.get(position).getAppMaterialTag().equals(1) || iniImgs.get(position).getAppMaterialTag().equals(2)) {
                holder.news_state.setText("" + iniImgs.get(position).getAppMaterialTagName());
                holder.news_state.setTextColor(mcontext.getResources().getColor(R.color.white));
                holder.news_state.setBackgroundResource(R.drawable.index_textview_all_red_soild);
            } else {
                holder.news_state.setText("" + iniImgs.get(position).getAppMaterialTagName());
                holder.news_state.setTextColor(holder.news_state_colors);
                holder.news_state.setBackgroundDrawable(holder.news_state_bg);
            }
            if (iniImgs.get(position).getThumb() != null) {
                if (iniImgs.get(position).getIsDl() != null && "1".equals(iniImgs.get(position).getIsDl())) {
                    imageLoader.displayImage(Config.URL_UrlitemImgs + iniImgs.get(position).getThumb(),
                            holder.news_img, DemoApplication.getInstance().options());
                } else {
                    imageLoader.displayImage(Config.URL_UrlImgs + iniImgs.get(position).getThumb(),
                            holder.news_img, DemoApplication.getInstance().options());
                }
            } else {
                imageLoader.cancelDisplayTask(holder.news_img);
                holder.news_img.setImageDrawable(null);
            }
            // Article rows get the SelectNews handler, which has its own share gate and URL rules.
            convertView.setOnClickListener(new SelectNews(iniImgs.get(position)));
        }
        return convertView;
    }

    /**
     * Holds the child views found once at inflate time, plus the state label's original colours
     * and background for restoring.
     */
    public class ViewHolder {
        ImageView news_img;
        TextView news_title;
        TextView news_context;
        TextView news_date;
        TextView news_state;
        ColorStateList news_state_colors;
        Drawable news_state_bg;
        TextView news_share;
        View news_view;
        View news_video_view;
        TextView news_video_date;
        TextView news_video_title;
        ImageView news_video_img;
    }

    /**
     * Click handler for article rows. It holds the AppNews that was bound when the row was last
     * shown.
     */
    public class SelectNews implements View.OnClickListener {
        AppNews apNews;

        public SelectNews(AppNews apNews) {
            this.apNews = apNews;
        }

        @Override
        public void onClick(View v) {
            // The share gate is taken only when the item has share tag 1 and DemoApplication's
            // share record for this id is 0. Otherwise the page opens directly in the branches
            // below. Confirming in the dialog opens the share sheet, and closing only dismisses
            // the dialog.
            if (apNews.getShareTag() == 1 && DemoApplication.getInstance().getConfigShare(apNews.getId()) == 0) {
                SweetAlertDialog.OnSweetClickListener mOnSweetDialogOne = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                        CustomUtils.ShareDialog(mcontext, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                // Records 1 for this id before opening the page. Later clicks
                                // enter the gate only while getConfigShare returns 0 for the id.
                                DemoApplication.getInstance().setConfigShare(apNews.getId(), 1);
                                // An item reaching this article handler can still have state 2,
                                // and then its video URL is used. Otherwise the URL is the HTML
                                // base + "appNews_" + id + ".html", so id 57 gives base +
                                // "appNews_57.html".
                                if (apNews.getState().equals(2)) {
                                    mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url", apNews.getVideoUrl()).putExtra("AppShare", apNews));
                                } else {
                                    mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url", Config.URL_UrlHtml + "appNews_" + apNews.getId() + ".html").putExtra("AppShare", apNews));
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                // Share error and cancel only show a short toast. The share record
                                // stays unchanged and no page opens, so the prompt appears again
                                // on the next click.
                                Toast.makeText(mcontext, " 分享失败啦", Toast.LENGTH_SHORT).show();


                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Toast.makeText(mcontext, " 分享取消了", Toast.LENGTH_SHORT).show();
                            }

                        }, DemoApplication.getContext().getString(R.string.share_content3));

                    }
                };
                SweetAlertDialog.OnSweetClickListener mOnSweetDialogcancel = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                    }
                };
                // Builds and shows the prompt dialog with the close listener and the share-confirm
                // listener defined above.
                CustomUtils.EduAlertDialog(mcontext, "【分享到朋友圈】以后即可免费阅读", "关闭", "确定", mOnSweetDialogcancel, mOnSweetDialogOne).show();
            } else if (apNews.getState().equals(2)) {
                mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url", apNews.getVideoUrl()).putExtra("AppShare", apNews));
            } else {
                // Articles outside the gate open the generated HTML page and pass only the title
                // extra, not the AppShare object the other branches send.
                mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url", Config.URL_UrlHtml + "appNews_" + apNews.getId() + ".html").putExtra("title", apNews.getTitle()));

            }
        }
    }

    /**
     * Click handler for video rows. Every path ends at the item's video URL with the AppShare
     * extra, and the paths differ only in whether the share prompt comes first.
     */
    public class SelectNewsVideo implements View.OnClickListener {
        AppNews apNews;

        public SelectNewsVideo(AppNews apNews) {
            this.apNews = apNews;
        }

        @Override
        public void onClick(View v) {
            // Share tag 1 with a share record of 0 shows the prompt. Share tag 1 with any other
            // record, or any other share tag, opens the video at once.
            if (apNews.getShareTag() == 1) {
                if (DemoApplication.getInstance().getConfigShare(apNews.getId()) == 0) {
                    SweetAlertDialog.OnSweetClickListener mOnSweetDialogOne = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            CustomUtils.ShareDialog(mcontext, new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    DemoApplication.getInstance().setConfigShare(apNews.getId(), 1);

                                    // After a successful share, the record is set to 1 and the
                                    // video opens. The error and cancel callbacks below only show
                                    // toasts.
                                    mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url", apNews.getVideoUrl()).putExtra("AppShare", apNews));

                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                    Toast.makeText(mcontext, " 分享失败啦", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {
                                    Toast.makeText(mcontext, " 分享取消了", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }
                            }, DemoApplication.getContext().getString(R.string.share_content3));
                        }
                    };
                    SweetAlertDialog.OnSweetClickListener mOnSweetDialogcancel = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                        }
                    };
                    CustomUtils.EduAlertDialog(mcontext, "【分享到朋友圈】以后即可免费阅读", "关闭", "确定", mOnSweetDialogcancel, mOnSweetDialogOne).show();
                } else {
                    mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url", apNews.getVideoUrl()).putExtra("AppShare", apNews));
                }
            } else {
                mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url", apNews.getVideoUrl()).putExtra("AppShare", apNews));
            }
        }
    }
}
