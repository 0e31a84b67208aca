/*
 * Passes each wake event unchanged to the JPush base receiver, adding no handling of its own.
 */
package com.evvinix.lorvivo.push;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * 需要增加该Receiver
 */
public class MyWakedResultReceiver extends WakedResultReceiver {

    @Override
    public void onWake(Context context, int wakeType) {
        super.onWake(context, wakeType);
    }

}
