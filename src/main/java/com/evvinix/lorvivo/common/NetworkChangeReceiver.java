/*
 * On every broadcast it receives, whatever the action, it rechecks connectivity through NetMonitor
 * and writes the result into the shared MainConsts flag, so readers of that flag see the state as
 * of the last broadcast.
 */
package com.evvinix.lorvivo.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvinix.lorvivo.zalrerex.consts.MainConsts;
import com.evvinix.lorvivo.util.NetMonitor;

public class NetworkChangeReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetMonitor.isNetworkAvailable(context)) {
			MainConsts.setIsConnected(true);
		} else {
			MainConsts.setIsConnected(false);
		}
	}
}
