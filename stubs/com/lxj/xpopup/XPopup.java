// Stand-in for the XPopup library's entry class (com.lxj.xpopup.XPopup): a builder that shows a popup view.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {

    private static int animationDuration = 360;

    public static void setAnimationDuration(int duration) {
        if (duration >= 0) {
            animationDuration = duration;
        }
    }

    public static int getAnimationDuration() {
        return animationDuration;
    }

    public static class Builder {
        private Context context;
        private boolean dismissOnTouchOutside = true;
        private PopupAnimation popupAnimation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            this.popupAnimation = popupAnimation;
            return this;
        }

        /** Hands the builder's settings to the popup; show() then puts it on screen. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setup(context, dismissOnTouchOutside, popupAnimation);
            return popupView;
        }
    }
}
