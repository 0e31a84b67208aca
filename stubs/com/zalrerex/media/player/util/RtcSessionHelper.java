// Stand-in for the media player's session helpers (com.zalrerex.media.player.util.RtcSessionHelper): the user agent
// the player and the signalling socket send.
package com.zalrerex.media.player.util;

import android.content.Context;
import android.os.Build;

public class RtcSessionHelper {

    public static String getUserAgent(Context context) {
        return "ZalreRexPlayer (Android " + Build.VERSION.RELEASE + ")";
    }
}
