/*
 * Builds the UI configuration for the ShanYan one-key login authorization page. It first creates
 * five custom views in code: an "other login" label, a personal icon, an account-login label, a
 * back icon and a divider line. Each view is positioned with margins from AbScreenUtils.dp2px, and
 * all five are handed with the page's colors, images and offsets to the SDK builder. Horizontal
 * offsets for the logo and the number field are derived from screenWidthDp so that those items sit
 * centered. Tapping the personal icon opens LoginActivity, and the other custom views get no click
 * handler.
 */
package com.evvinix.lorvivo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;

public class ConfigUtils {

    public static ShanYanUIConfig getAuthThemeConfigBuilderFromSp(Context context) {
        // This value drives the centering below. For 360, the logo offset is 360/2 - 35 = 145, and
        // with its width of 70 the logo's center lands at 180. The 120-wide number field gets
        // 360/2 - 60 = 120. Integer division truncates odd widths, so 361 also gives 180.
        int screenWidthDp = AbScreenUtils.px2dp(context, AbScreenUtils.getScreenWidth(context));

        //其他登录方式
        TextView tv_other_login = new TextView(context);
        RelativeLayout.LayoutParams params_tv_other = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_other_login.setText("其他方式登录");
        tv_other_login.setTextColor(Color.parseColor("#666666"));
        tv_other_login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The top margins of 320, 390 and 445 on the three stacked views set their vertical order:
        // the label first, then the icon, then the account label.
        params_tv_other.setMargins(0, AbScreenUtils.dp2px(context, 320), 0, 0);
        params_tv_other.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_other_login.setLayoutParams(params_tv_other);

        //个人图标
        ImageView iv_personal = new ImageView(context);
        RelativeLayout.LayoutParams params_iv_personal = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(context, 50), AbScreenUtils.dp2px(context, 50));
        iv_personal.setImageResource(R.drawable.icon_shanyan_login_personal);
        params_iv_personal.setMargins(0, AbScreenUtils.dp2px(context, 390), 0, 0);
        params_iv_personal.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_personal.setLayoutParams(params_iv_personal);

        //账号登录
        TextView tv_account_login = new TextView(context);
        RelativeLayout.LayoutParams params_tv_account = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_account_login.setText("账号登录");
        tv_account_login.setTextColor(Color.parseColor("#999999"));
        tv_account_login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        params_tv_account.setMargins(0, AbScreenUtils.dp2px(context, 445), 0, 0);
        params_tv_account.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_account_login.setLayoutParams(params_tv_account);

        //返回按钮
        ImageView iv_close = new ImageView(context);
        RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(context, 20), AbScreenUtils.dp2px(context, 20));
        iv_close.setImageResource(R.drawable.icon_shanyan_login_back);
        // The left margin plus CENTER_VERTICAL keep the back icon at the left edge, vertically
        // centered within the container it is added to.
        params_iv.setMargins(AbScreenUtils.dp2px(context, 12), 0, 0, 0);
        params_iv.addRule(RelativeLayout.CENTER_VERTICAL);
        iv_close.setLayoutParams(params_iv);

        //分割线
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // A full-width line with a zero top margin, so it sits at the top of its container.
        RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AbScreenUtils.dp2px(context, 0.5f));
        params_view.setMargins(0, AbScreenUtils.dp2px(context, 0), 0, 0);
        view.setLayoutParams(params_view);

        // The SDK's own return image is hidden while iv_close is added as a custom view with both
        // boolean flags true. The logo width of 70 and the number field width of 120 are the
        // values halved to 35 and 60 in the centering offsets, so changing a width needs the
        // matching offset change. The login button width follows the screen as screenWidthDp - 50.
        ShanYanUIConfig config = new ShanYanUIConfig.Builder()
                //导航区域背景色
                .setNavColor(Color.parseColor("#ffffff"))
                //导航栏标题文字内容
                .setNavText("登录")
                //导航栏标题文字颜色
                .setNavTextColor(Color.parseColor("#333333"))
                //导航栏返回按钮图标
                .setNavReturnImgPath("icon_shanyan_login_back")
                .setNavReturnImgHidden(true)
                //是否隐藏授权页导航栏
                .setAuthNavHidden(false)
                //设置logo图片
                .setLogoImgPath("icon_shanyan_logo")
                //logo宽高
                .setLogoWidth(70)
                .setLogoHeight(70)
                //logo x轴偏移量
                .setLogoOffsetX(screenWidthDp / 2 - 35)
                // logo y轴偏移量
                .setLogoOffsetY(50)
                //是否隐藏logo
                .setLogoHidden(false)
                //号码栏字体颜色
                .setNumberColor(Color.parseColor("#333333"))
                .setNumFieldOffsetY(170)
                //号码栏宽度
                .setNumFieldWidth(120)
                //号码栏字体大小
                .setNumberSize(20)
                .setNumFieldOffsetX(screenWidthDp / 2 - 60)
                //登录按钮文本
                .setLogBtnText("一键登录")
                //登录按钮文本字体颜色
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                //登录按钮文本尺寸
                .setLogBtnTextSize(15)
                //登录按钮背景
                .setLogBtnImgPath("shape_bg_shanyan_btn_login")
                //登录按钮 top 位移
                .setLogBtnOffsetY(240)
                //设置登录按钮高度
                .setLogBtnHeight(40)
                //设置登录按钮宽度
                .setLogBtnWidth(screenWidthDp - 50)
                //隐私条款文本颜色
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#FC5A34"))
                .setPrivacyOffsetBottomY(30)
                //未选中按钮图片
                .setUncheckedImgPath("icon_shanyan_login_uncheck")
                //选中按钮图片
                .setCheckedImgPath("icon_shanyan_login_checked")
                //隐私条款checkbox 是否隐藏
                .setCheckBoxHidden(false)
                .setSloganTextColor(0xff999999)
                .setSloganOffsetY(210)
                //是否隐藏slogan
                .setSloganHidden(false)
                //添加自定义控件
                .addCustomView(tv_other_login, false, false, null)
                .addCustomView(view, false, false, null)
                .addCustomView(iv_close, true, true, null)
                .addCustomView(tv_account_login, false, false, null)
                .addCustomView(iv_personal, true, false, new ShanYanCustomInterface() {
                    // Only this custom view has a listener, and it starts LoginActivity from the
                    // context that the SDK passes to the click.
                    @Override
                    public void onClick(Context context, View view) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .build();

        // Each call builds a new config with new views, so no view instance is shared between two
        // configs.
        return config;
    }

}
