/*
 * Builds whiteboard drawable IDs by joining the configured MtConfig.xid and the current
 * millisecond time with an underscore.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.whiteboard.util.DrawableIDGenerateTool;

/**
 * rtc课堂白板画笔生成ID
 */

public class DrawableIDGenerator implements DrawableIDGenerateTool.IIDGenerator {
    @Override
    public String generateId(Object... arg) {
        return MtConfig.xid + "_" + String.valueOf(System.currentTimeMillis());
    }
}
