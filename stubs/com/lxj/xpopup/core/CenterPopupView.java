// Stand-in for the XPopup library's centered popup (com.lxj.xpopup.core.CenterPopupView).
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
