// Stand-in for the JAnalytics SDK (cn.jiguang.analytics.android.api.JAnalyticsInterface). Plain service stand-in:
// nothing is sent anywhere; page views and events are only written to the log.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {

    private static final String TAG = "JAnalytics";

    /** Called by DemoApplication.onCreate. */
    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onEvent(Context context, CountEvent event) {
        Log.d(TAG, "event " + event);
    }
}
