/*
 * Shows a live class through LiveRtcSdk. The SDK gets a video container, a desktop container and
 * the "token" extra, and is started in onCreate. The activity is the SDK's listener and reports
 * progress in one status TextView. showState goes through runOnUiThread so it can be called from
 * any thread. The paused flag makes onResume reload the SDK only after a pause, not on the first
 * resume. onDestroy releases the SDK before the superclass teardown.
 */
package com.evvinix.lorvivo.zalrerex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.live.VideoTeach;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.rtc.LiveRtcSdk;

import org.json.JSONObject;

/**
 * 直播课堂: 用直播平台返回的access token(extra "token")进入直播间, extra "videoTeach"为该直播课
 */
public class LiveNativeActivity extends Activity implements LiveOperatorsDispatcher {
    private LiveRtcSdk liveSdk;
    private TextView tvState;
    /**
     * Set in onPause and cleared on the next onResume, which then reloads.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_native);
        tvState = (TextView) findViewById(R.id.tv_live_native_state);
        VideoTeach videoTeach = (VideoTeach) getIntent().getSerializableExtra("videoTeach");
        // Without the extra, title and teacher keep their layout defaults.
        if (videoTeach != null) {
            ((TextView) findViewById(R.id.tv_live_native_title)).setText(videoTeach.getTitle());
            ((TextView) findViewById(R.id.tv_live_native_teacher)).setText("讲师: " + videoTeach.getTeacherName());
        }
        findViewById(R.id.iv_live_native_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        liveSdk = new LiveRtcSdk(this, (ViewGroup) findViewById(R.id.fl_live_native_video),
                (ViewGroup) findViewById(R.id.fl_live_native_desktop), getIntent().getStringExtra("token"));
        // Registered before start() so start's callbacks reach this activity.
        liveSdk.setLiveListener(this);
        showState("正在进入课堂...");
        liveSdk.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            // Reloads the live stream when returning from a pause.
            liveSdk.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        liveSdk.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK while the activity's views still exist.
        liveSdk.release();
        super.onDestroy();
    }

    private void showState(final String state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvState.setText(state);
            }
        });
    }

    @Override
    public void liveStart(JSONObject object) {
        showState("直播中");
    }

    @Override
    public void liveStop() {
        showState("直播已结束");
    }

    @Override
    public void onInitFail(String msg) {
        // Shows the SDK's failure message as given.
        showState(msg);
    }

    @Override
    public void onInitSuccess() {
        // 课堂标题与状态以直播平台的数据为准; 已结束的课堂没有房间数据
        RoomInfo room = liveSdk.liveManager.getRoomInfo();
        if (room != null) {
            ((TextView) findViewById(R.id.tv_live_native_title)).setText(room.getLiveTitle());
        }
        // An initial status of "stop" shows the ended text; any other status shows that the class
        // was entered.
        showState("stop".equals(liveSdk.liveManager.getInitLiveStatus()) ? "直播已结束" : "已进入课堂");
    }
}
