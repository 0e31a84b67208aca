/*
 * Receives messages from BcdThread on the handler's thread, takes the string stored under keys
 * from the message data and passes it to the listener's OnRetryMsg.
 */
package com.evvinix.lorvivo.common.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;

public class HandlerBcd extends Handler {
	IHandlerListener mlistener;
	String keys;
	/**
	 * Static, so every HandlerBcd instance shares and overwrites this one value.
	 */
	public static String hMessage;// 网络返回数据暂时存储处

	public HandlerBcd() {

	}

	public HandlerBcd(Looper looper) {
		super(looper);
	}

	public HandlerBcd(String key, IHandlerListener Hlisten) {
		this.keys = key;
		this.mlistener = Hlisten;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		hMessage = msg.getData().getString(keys);
		try {
		if (hMessage != null) {

				hMessage = new String(hMessage.getBytes("UTF-8"), "UTF-8");

		}
		} catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		mlistener.OnRetryMsg(hMessage);
	}

}
