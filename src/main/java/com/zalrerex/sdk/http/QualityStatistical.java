/*
 * Collects the room's statistics fields from StatisticalConfig and network figures from
 * CheckNetSpeed into one form, and posts it with the statistical act. Values are read at call
 * time, so StatisticalConfig must be filled before a report is sent; unset strings go out as
 * empty. A single lazily created instance serves all callers.
 */
package com.zalrerex.sdk.http;

import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 质量统计上报
 */
public class QualityStatistical {
    private static QualityStatistical instance;

    public static synchronized QualityStatistical getInstance() {
        if (instance == null) {
            instance = new QualityStatistical();
        }
        return instance;
    }

    /**
     * Reports the room's figures with the event type (1 rtc joined or rejoined, 5 rtc interrupted);
     * the reply is not read.
     */
    public void startSendStatistical(String msg, int type) {
        Map<String, Object> form = new HashMap<>();
        form.put("type", type);
        form.put("msg", msg);
        form.put("rid", StatisticalConfig.rid);
        form.put("pid", StatisticalConfig.pid);
        form.put("xid", StatisticalConfig.xid);
        form.put("uid", StatisticalConfig.uid);
        form.put("modeType", StatisticalConfig.modeType);
        form.put("ctype", StatisticalConfig.ctype);
        form.put("smallType", StatisticalConfig.smallType);
        form.put("rtcWH", StatisticalConfig.rtcWH);
        form.put("rtcup", StatisticalConfig.rtcup);
        form.put("netType", CheckNetSpeed.getInstance().getType());
        form.put("netQuality", CheckNetSpeed.getInstance().getRtcNetWorkQuality());
        // A plain HttpSubscriber only logs failures and ignores the reply.
        HttpRequests.sendStatistical(form, new HttpSubscriber<ResponseBody>());
    }
}
