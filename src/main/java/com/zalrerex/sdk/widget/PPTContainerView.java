package com.zalrerex.sdk.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 课件层: a full-size layer over the whiteboard in the room's container.
 */
public class PPTContainerView extends FrameLayout {

    public PPTContainerView(Context context, ViewGroup parent) {
        super(context);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
