// Stand-in for the UMeng share SDK's image (com.umeng.socialize.media.UMImage): a drawable resource or an image URL
// used as a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Object source;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }
}
