// Stand-in for the JPush SDK's wake-up receiver (cn.jpush.android.service.WakedResultReceiver). Plain service
// stand-in: no push SDK wakes the app here, so a broadcast is ignored and onWake is left for subclasses.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onWake(Context context, int wakeType) {
    }
}
