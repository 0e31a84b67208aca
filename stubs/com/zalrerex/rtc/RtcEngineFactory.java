// Stand-in for the RTC engine factory (com.zalrerex.rtc.RtcEngineFactory): the same plain engine for every rtc type.
package com.zalrerex.rtc;

import android.content.Context;

public class RtcEngineFactory {

    public static RtcEngine create(Context context, String rtcType) {
        return new RtcEngine(context);
    }
}
