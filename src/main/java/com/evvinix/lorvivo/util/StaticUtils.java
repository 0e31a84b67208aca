/*
 * Static helpers for images, login-dependent values and launching a WeChat mini program. The image
 * helpers load drawables from the application context's resources, or fetch remote images through
 * Universal Image Loader or Glide with a Config base URL put before relative paths. The agency-id
 * helpers combine a string resource with the logged-in User held by DemoApplication. startForApple
 * builds a page path from that user and the agency id and sends it through the WeChat SDK.
 */
package com.evvinix.lorvivo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.widget.GlideRoundTransform;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class StaticUtils {



    /**
     * 图片按钮点击效果
     * @param img
     * @param IDtu
     * @param IDtu2
     */

    public static void setImageDrawabltwo(ImageView img, int IDtu,int IDtu2) {
       // The image must already have a drawable.
       Drawable drawable= img.getDrawable();
       Drawable mdrawable=DemoApplication.getContext().getResources().getDrawable(IDtu);
       // Compares constant states so two separately loaded copies of one resource count as equal.
       // Example: with a showing, calling (a, b) shows b; with b showing, it shows a again, so
       // repeated calls toggle.
       if(drawable.getCurrent().getConstantState().equals(mdrawable.getConstantState())){
           Drawable mdrawable2=DemoApplication.getContext().getResources().getDrawable(IDtu2);
           img.setImageDrawable(mdrawable2);
       }else{
           Drawable mdrawable2=DemoApplication.getContext().getResources().getDrawable(IDtu);
           img.setImageDrawable(mdrawable2);
       }
    }

    public static void setImageDrawablone(ImageView img, int IDtu) {
        Drawable drawable= img.getDrawable();
        Drawable mdrawable=DemoApplication.getContext().getResources().getDrawable(IDtu);
        // When IDtu is already shown, the empty branch leaves the image untouched; otherwise IDtu
        // is set.
        if(drawable.getCurrent().getConstantState().equals(mdrawable.getConstantState())){
        }else{
            Drawable mdrawable2=DemoApplication.getContext().getResources().getDrawable(IDtu);
            img.setImageDrawable(mdrawable2);
        }
    }
    public  static  void setImageDrawabl(ImageView img, @NonNull int IDtu){
        // A null view is ignored rather than throwing.
        if(img!=null) {
            img.setImageDrawable(DemoApplication.getContext().getResources().getDrawable(IDtu));
        }
    }
    public  static  void setImageBackground(ImageView img, @NonNull int IDtu){
        if (img != null) {
            img.setBackground(DemoApplication.getContext().getResources().getDrawable(IDtu));
        }
    }

    public  static  void setImageViewimg(ImageView img, @NonNull String imgurl){
        if (img != null) {
            // The path is always treated as relative to URL_PAth.
            ImageLoader.getInstance().displayImage(Config.URL_PAth+imgurl,img, DemoApplication.getInstance().options());
        }

    }

    public  static  void setImageViewimgForAvatar(RoundImageView img, @NonNull String imgurl){
        if (img != null) {
            // Absolute URLs starting with "http" are used as they are; anything else, including an
            // empty path, is put after URL_PAth. Example: "/a.png" loads URL_PAth + "/a.png".
            if (!TextUtils.isEmpty(imgurl)&&imgurl.startsWith("http")){
                ImageLoader.getInstance().displayImage(imgurl,img, DemoApplication.getInstance().optionsAvatar());
            }else {
                ImageLoader.getInstance().displayImage(Config.URL_PAth+imgurl,img, DemoApplication.getInstance().optionsAvatar());
            }

        }

    }
    public  static  void setImageViewimgForLogo(ImageView img, @NonNull String imgurl){
        if (img != null) {
            // Logos use the URL_UrlitemImgs base and the logo display options.
            ImageLoader.getInstance().displayImage(Config.URL_UrlitemImgs+imgurl,img, DemoApplication.getInstance().optionsLogo());
        }

    }

    public  static  void setImageViewimgForUrlImgs(ImageView img, @NonNull String imgurl){
        if (img != null) {
            ImageLoader.getInstance().displayImage(Config.URL_UrlitemImgs+imgurl,img, DemoApplication.getInstance().options());
        }

    }
    public static void setRoundImage(Context context, ImageView imageView, @NonNull String imgUrl) {
        // Uses a corner radius of 4.
        setRoundImage(context, imageView, imgUrl, 4);
    }

    public static void setRoundImage(Context context, ImageView imageView, @NonNull String imgurl, int radius) {
        // Crops to the view's centre and then rounds the corners; app_bg shows while loading and
        // on error.
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.app_bg)
                .error(R.drawable.app_bg)
                .transforms(new CenterCrop(),new GlideRoundTransform(radius));
        Glide.with(context).load(Config.URL_UrlitemImgs+ imgurl)
                .apply(mRequestOptions)
                .into(imageView);
    }
    public static void setRoundImageFitXy(Context context, ImageView imageView, @NonNull String imgurl, int radius) {
        // Unlike setRoundImage, this applies no crop, only the rounding.
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.app_bg)
                .error(R.drawable.app_bg)
                .transforms(new GlideRoundTransform(radius));
        Glide.with(context).load(Config.URL_UrlitemImgs+ imgurl)
                .apply(mRequestOptions)
                .into(imageView);
    }

    public static boolean isWeixinAvilible() {
        // Scans every installed package for the name com.tencent.mm, stopping at the first match.
        List<PackageInfo> pinfo = DemoApplication.getInstance().getPackageManager()
                .getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getDaiLiID() {
        String dlId = DemoApplication.getContext().getString(R.string.proxy_id);
        // The proxy_id resource wins unless it is empty or "-1". Otherwise the logged-in user's
        // agency id is used, or an empty string when there is none. Example: resource "-1" with a
        // user whose agency id is "25" returns "25".
        if (TextUtils.isEmpty(dlId) || "-1".equals(dlId)) {
            User user = DemoApplication.getInstance().getAccount();
            if (user != null && null != user.getDlId()) {
                dlId = user.getDlId();
            } else {
                dlId = "";
            }
        }
        return dlId;
    }

    public static boolean isDaiLi(Course course) {
        // A null course or a null flag counts as false; only a flag of exactly 1 returns true.
        if (course != null && course.getIsDl() != null) {
            return course.getIsDl() == 1;
        }
        return false;
    }

    public static void SetRefreshState(Activity activity,String stateString){

        // Stored in the file refreshbannerKEY under refreshbannerID, so GetRefreshState returns an
        // empty string until this is called.
        SharedPreferencesUtil.savaString(activity,"refreshbannerKEY","refreshbannerID",stateString);
    }
    public static String GetRefreshState(Activity activity){

       String stateString= SharedPreferencesUtil.getString(activity,"refreshbannerKEY","refreshbannerID");
        return stateString;
    }
    public static void startForApple(Context mcontext)
    {
        User MyUser = DemoApplication.getInstance().getAccount();
        // Without a logged-in user, this shows a toast and sends nothing.
        if (MyUser == null) {
            ToastUtils.showShort("登录失效，请重新登录...");

            return;
        }
        // Installation is checked through CustomUtils, not through isWeixinAvilible; when the app
        // is missing the method returns without feedback.
        if (CustomUtils.isWeixinAvilible(mcontext)) {
            String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
            IWXAPI api = WXAPIFactory.createWXAPI(mcontext, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id

             String name = null;
            List<Course> courses = DemoApplication.getInstance().getCourseList();
            for (Course item : courses) {
                Course defCourse = DemoApplication.getInstance().getDeftCourse();
                if (defCourse.getId().equals(item.getId())) {
                    name = item.getName();
                    break;
                }
            }
            // Example: agency id "25" gives
            // pages/tuanke/tuanke?dlId=25&phoneNumber=<account>&sysUserId=<id>. Values are
            // appended as they are, with no encoding, and an empty agency id yields "dlId=&".
            StringBuffer pageParames = new StringBuffer();
            pageParames.append("pages/tuanke/tuanke?");
            pageParames.append("dlId=" + getDaiLiID() + "&");
            pageParames.append("phoneNumber=" + MyUser.getAccount() + "&");
            pageParames.append("sysUserId=" + MyUser.getId());
            req.path = pageParames.toString();
            req.miniprogramType = 0; 			// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } else {
            return;
        }

    }



    //1.拿到自己需要适配的主题属性
    private static final int[] APPCOMPAT_CHECK_ATTRS = {
            R.attr.colorPrimary
    };

    //检查是否使用了主题
    public static void checkAppCompatTheme(Context context) {
        // Resolves colorPrimary against the context's theme; a theme that does not define it
        // leaves index 0 without a value.
        TypedArray a = context.obtainStyledAttributes(APPCOMPAT_CHECK_ATTRS);
        final boolean failed = !a.hasValue(0);
        // The array is recycled before the possible throw, so it is released on failure as well.
        a.recycle();
        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme (or descendant) with the design library.");
        }
    }
}
