// Stand-in for the XPopup library's popup base (com.lxj.xpopup.core.BasePopupView): the view inflates
// getImplLayoutId() and is shown in a Dialog window; onCreate runs once, onShow/onDismiss on each show/dismiss.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {

    private Context hostContext;
    private boolean dismissOnTouchOutside = true;
    private PopupAnimation popupAnimation;
    private Dialog dialog;
    private boolean created;
    private Runnable afterDismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Called by XPopup.Builder.asCustom with the builder's settings. */
    public void setup(Context host, boolean dismissOnTouchOutside, PopupAnimation popupAnimation) {
        this.hostContext = host;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.popupAnimation = popupAnimation;
    }

    protected abstract int getImplLayoutId();

    /** 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected int popupGravity() {
        return Gravity.CENTER;
    }

    protected int popupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int popupHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (dialog == null) {
            dialog = new Dialog(hostContext != null ? hostContext : getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(popupWidth(), popupHeight());
            window.setGravity(popupGravity());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    BasePopupView.this.onDismiss();
                    // onDismiss itself may have called dismissWith
                    Runnable r = afterDismiss;
                    afterDismiss = null;
                    if (r != null) {
                        r.run();
                    }
                }
            });
        }
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        if (!created) {
            created = true;
            onCreate();
        }
        dialog.show();
        if (popupAnimation != null && getChildCount() > 0) {
            // Any animation other than TranslateFromTop slides the first child up from below in
            // this stub, whereas the XPopup library gives each PopupAnimation its own effect, such
            // as scaling or fading.
            float from = popupAnimation == PopupAnimation.TranslateFromTop ? -1f : 1f;
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0f);
            anim.setDuration(XPopup.getAnimationDuration());
            getChildAt(0).startAnimation(anim);
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // The dialog closes at once here with no exit animation, unlike XPopup, which animates
            // the popup out before onDismiss runs.
            dialog.dismiss();
        }
    }

    /** Dismisses, then runs the runnable once the popup is gone. */
    public void dismissWith(Runnable runnable) {
        afterDismiss = runnable;
        dismiss();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()));
    }

    private static int limit(int spec, int max) {
        if (max <= 0) {
            return spec;
        }
        int mode = View.MeasureSpec.getMode(spec);
        int size = mode == View.MeasureSpec.UNSPECIFIED ? max : Math.min(View.MeasureSpec.getSize(spec), max);
        return View.MeasureSpec.makeMeasureSpec(size, mode == View.MeasureSpec.EXACTLY ? mode : View.MeasureSpec.AT_MOST);
    }
}
