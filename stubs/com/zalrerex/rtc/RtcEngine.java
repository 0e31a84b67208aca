// Stand-in for the live RTC engine (com.zalrerex.rtc.RtcEngine): the engine instance the factory makes. It carries
// no media; RtcEnginePresenter drives it.
package com.zalrerex.rtc;

import android.content.Context;

public class RtcEngine {
    final Context context;

    RtcEngine(Context context) {
        this.context = context;
    }
}
