// Stand-in for the UMeng share SDK's share request (com.umeng.socialize.ShareAction). Plain service stand-in: no
// share client runs here; share() keeps what it was asked to share and reports onStart and then onResult, as the
// service does once the content is sent.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    /** The content of the last share() (title, description and link), for a test to read. */
    public static BaseMediaObject shared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        shared = media;
        callback.onStart(platform);
        callback.onResult(platform);
    }
}
