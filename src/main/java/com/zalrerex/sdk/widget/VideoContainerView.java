package com.zalrerex.sdk.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 视频层: a full-size layer for the room's videos in the given container.
 */
public class VideoContainerView extends FrameLayout {

    public VideoContainerView(Context context, ViewGroup parent) {
        super(context);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
