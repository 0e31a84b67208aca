// Stand-in for the XPopup library's popup at the bottom of the screen (com.lxj.xpopup.core.BottomPopupView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int popupGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int popupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
