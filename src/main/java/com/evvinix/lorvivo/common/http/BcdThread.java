/*
 * Runs one form POST off the calling thread and hands the response string back through an Android
 * Handler. The string is stored in the message's data Bundle under DateKey, so a HandlerBcd built
 * with the same key can read it.
 */
package com.evvinix.lorvivo.common.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

public class BcdThread implements Runnable {
	Handler handler;
	/** 包含了需要发送的字符串信息如:"acxq=80;acno=121" */
	Map<String, Object> paMap = null;
	/** 需要发送的服务地址路径（拼接在 Config.URL_PAth 之后） */
	String method;
	/** 网络数据回调保存KEY值 */
	String DateKey;

	public BcdThread(Handler handler, Map<String, Object> paMap, String DateKey, String method) {
		this.handler = handler;
		this.paMap = paMap;
		this.DateKey = DateKey;
		this.method = method;
	}
	@Override
	public void run() {
		try {
			Message msg = Message.obtain();
			Bundle b = msg.getData();

			// SendPost returns "" on a caught failure and null on a non-200 reply; either value is
			// passed on unchanged.
			String states = HttpUtil.SendPost(paMap, method);

			b.putString(DateKey, states);
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
