/*
 * Offers share targets in a full-screen panel and passes the chosen platform and content to
 * `CustomUtils` share helpers. `SharePop` extends `PopupWindow`, but it inflates its layout into a
 * separate inner `popupWindow`, and every show and dismiss goes through that inner window. A
 * caller opens it through one of the three show methods, which store the title and URLs. A tap on
 * a platform sets `share_media`, and `SharActioin` picks link or video content from the stored
 * fields. The shared listener dismisses the panel when sharing starts and toasts the outcome.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public class SharePop extends PopupWindow implements View.OnClickListener {
    Activity context;
    TextView wx_py;
    /**
     * Image URL; set only by `showAsDropDown`, so other show methods keep whatever value an
     * earlier call left.
     */
    String Mediaurl;
    TextView wx_hy;
    TextView qq;
    TextView qq_zone;
    TextView wbsina;
    String TargetUrl;
    String Title;
    /**
     * Set only by `showAsWebDown` and never cleared, so link mode stays on for this instance
     * afterwards.
     */
    private boolean isWeb = false;


    private RelativeLayout rlSharePop;
    Map<String, String> pMap = null;
    ICourse icCourse = new CourseImpl();
    TextView share_close;
    PopupWindow popupWindow;
    /**
     * Read by the listener's `onStart`; only the value 1 has an effect there.
     */
    private int type = 0;
    /**
     * Placeholder; every path into `SharActioin` first sets a real platform.
     */
    SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;


    /**
     * Leaves `popupWindow` and `context` null, so the show methods and click handling need the
     * `Activity` constructor.
     */
    public SharePop() {
    }

    public SharePop(final Activity context) {
        super(context);
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        View view = View.inflate(context, R.layout.share_pop, null);
        share_close = (TextView) view.findViewById(R.id.share_close);
        wx_py = (TextView) view.findViewById(R.id.wx_py);
        wx_hy = (TextView) view.findViewById(R.id.wx_hy);
        qq = (TextView) view.findViewById(R.id.qq);
        wbsina = (TextView) view.findViewById(R.id.wbsina);
        qq_zone = (TextView) view.findViewById(R.id.qq_zone);
        rlSharePop = (RelativeLayout) view.findViewById(R.id.rl_share_pop);
        wx_py.setOnClickListener(this);
        wx_hy.setOnClickListener(this);
        qq.setOnClickListener(this);
        qq_zone.setOnClickListener(this);
        wbsina.setOnClickListener(this);
        rlSharePop.setOnClickListener(this);
        share_close.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Sized to the full display so the panel covers the screen and its background area can
        // catch dismiss taps.
        popupWindow = new PopupWindow(view, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());

        popupWindow.setAnimationStyle(R.style.PopXkb); // 设置动画效果

        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            // 微信
            case R.id.wx_py:
                // Both WeChat targets check for the WeChat app, and both QQ targets check for QQ.
                // If the app is missing, a toast is shown and nothing is shared.
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    SharActioin();
                } else {
                    BUG.showToast(DemoApplication.getContext().getString(R.string.toast_insert_wechat));
                }
                break;
            case R.id.wx_hy:
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    share_media = SHARE_MEDIA.WEIXIN;
                    SharActioin();
                } else {
                    BUG.showToast(DemoApplication.getContext().getString(R.string.toast_insert_wechat));

                }
                break;
            case R.id.qq:
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                    share_media = SHARE_MEDIA.QQ;
                    SharActioin();
                } else {
                    BUG.showToast(DemoApplication.getContext().getString(R.string.toast_insert_qq));

                }
                break;
            case R.id.qq_zone:
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                    share_media = SHARE_MEDIA.QZONE;
                    SharActioin();

                } else {
                    BUG.showToast(DemoApplication.getContext().getString(R.string.toast_insert_qq));

                }
                break;
            case R.id.wbsina:
                // Sina sharing has no install check and goes straight to sharing.
                share_media = SHARE_MEDIA.SINA;
                SharActioin();
                break;
            case R.id.rl_share_pop:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Picks the content by which fields are set. Web mode shares a link with the launcher icon.
     * Title, target and media all set share a video with the media image. A target alone shares a
     * video whose title gets a suffix. Otherwise it shares the registration URL with the agent id
     * appended.
     */
    private void SharActioin() {
        if (isWeb) {
            CustomUtils.ShareActionforlink(share_media, context, new UMImage(context, R.drawable.ic_launcher), TargetUrl, Title, DemoApplication.getContext().getString(R.string.share_content2), umShareListener);
        } else if (TargetUrl != null && Mediaurl != null && Title != null) {
            CustomUtils.ShareActionforvideo(share_media, context, new UMImage(context, Mediaurl), TargetUrl, Title, Title + DemoApplication.getContext().getString(R.string.share_download_content2), umShareListener);

        } else if (TargetUrl != null) {
            CustomUtils.ShareActionforvideo(share_media, context, new UMImage(context, R.drawable.ic_launcher), TargetUrl, Title + DemoApplication.getContext().getString(R.string.share_download_title1), DemoApplication.getContext().getString(R.string.share_content2), umShareListener);

        } else {

            CustomUtils.ShareActionforlink(share_media, context, new UMImage(context, R.drawable.ic_launcher), DemoApplication.getContext().getString(R.string.share_register_url) + StaticUtils.getDaiLiID(), DemoApplication.getContext().getString(R.string.share_download_content1), DemoApplication.getContext().getString(R.string.share_content2), umShareListener);

        }

    }

    /**
     * Set before showing; with type 1, starting a share also writes false to
     * `IS_FIRST_DO_QUESTION`.
     */
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Despite the name, the panel is centred over the whole screen. The touch and focus flags are
     * set after showing, and `update()` applies them to the window.
     */
    public void showAsDropDown(View view, String title, String targeturl, String mediaurl) {
        this.TargetUrl = targeturl;
        this.Mediaurl = mediaurl;
        this.Title = title;
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);


        popupWindow.update();
    }

    /**
     * Leaves `Mediaurl` unchanged, so a null value here lands in the target-only branch of
     * `SharActioin` unless an earlier call set it.
     */
    public void showAsLiveDown(View view, String targeturl, String title) {
        this.TargetUrl = targeturl;
        this.Title = title;
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);


        popupWindow.update();
    }


    /**
     * Turns on link mode for this and all later shares from this instance.
     */
    public void showAsWebDown(View view, String url, String title) {
        this.TargetUrl = url;
        this.Title = title;
        this.isWeb = true;
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);


        popupWindow.update();
    }


    /**
     * 分享
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         *@desc 开始分享
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

            // Writes the preference as soon as sharing starts, whether or not it later succeeds.
            if (type == 1) {
                SPUtils.getInstance().put(Config.IS_FIRST_DO_QUESTION, false);
            }
            popupWindow.dismiss();
        }

        /**
         *@desc 结果
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        /**
         *@desc 失败
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, " 分享失败啦" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

        /**
         *@desc 取消
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };


}
