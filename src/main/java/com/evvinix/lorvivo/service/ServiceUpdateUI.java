package com.evvinix.lorvivo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evvinix.lorvivo.common.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功并重新登录后启动: 通知各界面按新账号 (已购课程) 刷新
 */
public class ServiceUpdateUI extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventBus.getDefault().post(new MessageEvent("ISlOGIN", null));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
