package com.evvinix.lorvivo.push;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 继承JPushMessageReceiver, 并重命名。 用于定制个性化操作。
 * 需要增加该Receiver
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
}
