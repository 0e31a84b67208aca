/*
 * Exposes methods that page JavaScript can call to close the hosting activity once the page
 * reports a finished payment, registration or password change. Only methods marked
 * @JavascriptInterface are reachable from script. The WebView calls them on its own background
 * thread rather than the UI thread.
 */
package com.evvinix.lorvivo.activity.course.pay;

import android.app.Activity;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.webkit.JavascriptInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.util.BUG;

import org.greenrobot.eventbus.EventBus;

public class PayJsInterface extends PhoneStateListener {

    private Activity context;

    public PayJsInterface(Activity context) {
        super();
        this.context = context;
    }

    @JavascriptInterface
    public void GoMyCourseForPay() {
        // After closing the page it opens MainActivity. It then posts a TO_MY_COURSE event on the
        // default EventBus for whichever subscribers are registered.
        if (context != null) {
            context.finish();
            if (DemoApplication.getInstance().getDeftCourse().getId().equals(491)) {
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
            }
            EventBus.getDefault().post(new MessageEvent("TO_MY_COURSE", null));
        }
    }

    @JavascriptInterface
    public void GoLoginForRegist(){
        if (context != null) {
            // Shows a success toast, then closes so the previous screen returns.
            BUG.showToast(context.getString(R.string.rgs_sucess));
            context.finish();
        }
    }

    @JavascriptInterface
    public void GoLoginForUpPassword(){
        if (context != null) {
            BUG.showToast(context.getString(R.string.forget_sucess));
            context.finish();
        }
    }
}
