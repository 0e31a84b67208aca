// Stand-in for the JPush SDK's message receiver (cn.jpush.android.service.JPushMessageReceiver). Plain service
// stand-in: no push messages arrive here, so a broadcast is ignored.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
