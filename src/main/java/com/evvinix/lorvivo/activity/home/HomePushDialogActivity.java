/*
 * Shows a push message as a dialog over a title-less activity and reacts to the back key by
 * message type. onCreate reads the JPush object from the intent extra "jpush" and hands it to
 * ShowAlertUtils for display. onBackPressed reads the same object later: for type 3 it clears the
 * stored account, posts an ISlOGIN event on EventBus and opens MainActivity.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.push.JPush;
import com.evvinix.lorvivo.util.ShowAlertUtils;

import org.greenrobot.eventbus.EventBus;

public class HomePushDialogActivity extends FragmentActivity {

    //启动 Intent 传入的推送内容
    private JPush jpush;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.push_dialog_ac);
        jpush = (JPush) getIntent().getSerializableExtra("jpush");
        ShowAlertUtils.showPushDialogFragment(HomePushDialogActivity.this,jpush);

    }

    /**
     * 返回时按推送类型处理
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The null checks mean that a missing extra, or a message with no type, only closes this
        // screen.
        if (jpush!=null&&jpush.getType()!=null&&jpush.getType().equals(3)) {//登录到其他地方
            DemoApplication.getInstance().setAccount(null);
            EventBus.getDefault().post(new MessageEvent("ISlOGIN",null));
            Intent intent = new Intent();
            intent.setClass(HomePushDialogActivity.this,MainActivity.class);
            startActivity(intent);
        }

    }
}
