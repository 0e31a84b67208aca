// Stand-in for the XPopup library's full-screen popup (com.lxj.xpopup.impl.FullScreenPopupView).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

public abstract class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected int popupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int popupHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
