/*
 * Reacts to JPush broadcasts. When a notification arrives, it opens HomePushDialogActivity with
 * the parsed push. When the user taps a notification, it picks a target screen from the push's
 * type and starts it. Both paths read the extras JSON from EXTRA_EXTRA and parse it through
 * IQuestion.GetJpush into a JPush object. On a tap, whether the app process is running decides if
 * the target starts alone or is stacked above a freshly restarted MainActivity.
 */
package com.evvinix.lorvivo.push;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomePushDialogActivity;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.dao.IQuestion;
import com.evvinix.lorvivo.dao.impl.QuestionImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "lorvivo";
    IQuestion iques = new QuestionImpl();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Any action other than notification received or notification opened is ignored.
        switch (intent.getAction()) {

            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                alertDialogActivity(context, bundle);
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                messageActivity(context, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出窗口
     *
     * @param context
     * @param bundle
     */
    public void alertDialogActivity(Context context, Bundle bundle) {

        String string = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (string != null) {
            JPush jPush = iques.GetJpush(string);
            Intent intent = new Intent(context, HomePushDialogActivity.class);

            // A broadcast receiver's context is not an activity, so starting an activity from it
            // needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("jpush", jPush);
            intent.putExtra("tag", "from_receiver_sign");
            context.startActivity(intent);
        }
    }

    /**
     * 处理通知的点击
     *
     * @param context
     * @param bundle
     */
    public void messageActivity(Context context, Bundle bundle) {
        // mainIntent clears any existing task and restarts MainActivity. It forms the bottom of
        // the stack when the app is not running, and also for type 3.
        Intent mainIntent = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent intent = null;

        //当程序被杀死进程，则先启动应用，然后才启动下一个activity；否则，直接启动Activity
        boolean backgroundFlag = DemoApplication.getInstance().isRunningApp(context, context.getPackageName());

        String string = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (string != null) {
            JPush jPush = iques.GetJpush(string);

            // A push that fails to parse is dropped without opening anything.
            if (jPush == null) {

                return;
            }
            String url=null;
            if(jPush!=null&&jPush.getUrl()!=null){

                try {
                    // Both URLs arrive percent-encoded and are decoded in place on the JPush
                    // object, so the web view and the Jpush extra see the decoded text. url stays
                    // null when the push has no URL.
                    url = URLDecoder.decode(jPush.getUrl(), "UTF-8");
                    jPush.setUrl(url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            if(jPush!=null&&jPush.getImgUrl()!=null){

                try {
                    jPush.setImgUrl(URLDecoder.decode(jPush.getImgUrl(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            Log.d(TAG, "13==" + ("[MyReceiver]" + jPush.getUrl()));
            Log.d(TAG, "14==" + ("[MyReceiver]" + jPush.getImgUrl()));
            // The type chooses the screen: 1 or 4 open the URL in AgreementWebView, 2 shows
            // SystemActivity with the push's content, 3 clears the stored account and opens
            // LoginActivity, and 5 restarts MainActivity alone. Here | binds tighter than &&, so
            // the null check guards both equals calls.
            if (jPush.getType() != null && jPush.getType().equals(1) | jPush.getType().equals(4)) {
                intent = new Intent(context, AgreementWebView.class);
                intent.putExtras(bundle);
                intent.putExtra("Url", url);
                intent.putExtra("Jpush", jPush);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if (jPush.getType() != null && jPush.getType().equals(2)) {
                intent = new Intent(context, SystemActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("Jpush", jPush);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if (jPush.getType() != null && jPush.getType().equals(3)) {
                intent = new Intent(context, LoginActivity.class).putExtra(context.getString(R.string.INTENT_LOGIN_RETURN), context.getString(R.string.INTENT_LOGIN_RETURN_TRUE));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Dropping the account here logs the user out before the login screen appears.
                DemoApplication.getInstance().setAccount(null);
            }else if(jPush.getType() != null && jPush.getType().equals(5)){
                intent = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Forcing the flag makes type 5 start its restart intent on its own instead of
                // pairing it with mainIntent.
                backgroundFlag=true;
            }
            // A push whose type matches no screen is dropped without opening anything.
            if (intent == null) {
                return;
            }
            if (backgroundFlag) {
                // 应用已在运行，直接启动目标页面
                if (jPush.getType() != null && jPush.getType().equals(3)) {
                    // Type 3 always stacks LoginActivity over a restarted MainActivity, so going
                    // back from the login screen lands on the main screen.
                    context.startActivities(new Intent[]{mainIntent, intent});
                } else {
                    context.startActivity(intent);
                    if(DemoApplication.getInstance().getAccount()!=null){
                        // The Handler uses the looper of the thread running onReceive. After 3000
                        // ms it posts a MYRECEIVER MessageEvent on the default EventBus, and it
                        // does so only when an account is logged in.
                        new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                EventBus.getDefault().post(new MessageEvent("MYRECEIVER",null));//Message事件
                                super.handleMessage(msg);
                            }
                        }.sendEmptyMessageDelayed(0,3000);
                    }
                }

            } else {
                // 应用未运行，先启动主界面再启动目标页面
                context.startActivities(new Intent[]{mainIntent, intent});
            }

        }

    }

}
