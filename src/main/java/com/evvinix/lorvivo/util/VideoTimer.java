package com.evvinix.lorvivo.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放计时 (秒), 暂停时不计
 */
public class VideoTimer {
    private Timer timer;
    private volatile int count;
    private volatile boolean pause;

    public void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!pause) {
                    synchronized (VideoTimer.this) {
                        count++;
                    }
                }
            }
        }, 1000, 1000);
    }

    public void pauseTimer(boolean pause) {
        this.pause = pause;
    }

    /** 计数清零, 继续计时 */
    public void reStartTimer() {
        synchronized (this) {
            count = 0;
        }
        if (timer == null) {
            startTimer();
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public int getCount() {
        return count;
    }
}
