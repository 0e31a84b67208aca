/*
 * Forwards every broadcast it receives, unchanged, to the callback given at construction; it does
 * no filtering by action, so which intents arrive depends on how it is registered. With a null
 * callback, broadcasts are silently dropped.
 */
package com.evvinix.lorvivo.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HtSystemBroadcastReceiver extends BroadcastReceiver {

	public interface SystemMessageReceiver {
		public void receiverSystemMessage(Intent intent);
	}

	private SystemMessageReceiver mSystemMessageReceiver;

	public HtSystemBroadcastReceiver(SystemMessageReceiver systemMessageReceiver) {
		this.mSystemMessageReceiver = systemMessageReceiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != mSystemMessageReceiver)
			mSystemMessageReceiver.receiverSystemMessage(intent);
	}
}
