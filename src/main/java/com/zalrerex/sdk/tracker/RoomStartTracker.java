/*
 * Keeps one process-wide live start time, in seconds, which start sets and getStartTime reads; the
 * single instance is created lazily under the class lock, so concurrent first calls share it.
 */
package com.zalrerex.sdk.tracker;

import com.zalrerex.liblog.ZalreRexLogger;

/**
 * 记录直播开始时间
 */
public class RoomStartTracker {
    private static RoomStartTracker instance;
    private long startTime;

    public static synchronized RoomStartTracker getInstance() {
        if (instance == null) {
            instance = new RoomStartTracker();
        }
        return instance;
    }

    /**
     * startTime: when the live began (s), 0 when unknown.
     */
    public void start(long startTime) {
        this.startTime = startTime;
        // The value is logged even when it is 0, meaning unknown.
        ZalreRexLogger.i("直播开始:%d", startTime);
    }

    public long getStartTime() {
        return startTime;
    }
}
