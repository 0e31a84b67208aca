/*
 * Holds small static helpers: a click throttle, a formatter that turns per-date record maps into
 * parallel chart lists inside a JSON object, and string passthrough and null-to-empty helpers.
 */
package com.evvinix.lorvivo.util;

import android.text.TextUtils;

import com.lorvivo.greendao.util.CommonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 公共工具类
 */
public class MyCommonUtils {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so one timestamp is shared by every caller of isFastClick.
     */
    private static long lastClickTime;

    /**
     * 防止按钮多次点击事件，每次间隔时间不得低于 MIN_CLICK_DELAY_TIME
     *
     * @return 距上次点击是否已达到间隔
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Returns true when a click is allowed. With calls at 1000, 1300 and 1900 ms, the 1300
        // call gives false (300 < 500) and the 1900 call gives true (600 since 1300).
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated even on rejected calls, so a rapid series of taps keeps pushing the allowed time
        // back.
        lastClickTime = curClickTime;
        return flag;
    }

    /*
     * 方法说明：	把按日期的记录整理成日期、数量和时长(小时)列表
     *
     * @return 含 dateList、crList、timeList 的JSON对象，出错时为null
     * */
    public static JSONObject formatRecordData(List<String> dateRecordList, Map<String, Integer> unitRecordMap, Map<String, Integer> totalTimeRecordMap) {
        try {
            JSONObject responseJsonObject = new JSONObject();
            List<String> dateList = new ArrayList<String>();
            List<Float> crList = new ArrayList<Float>();
            List<Float> timeList = new ArrayList<Float>();
            // Empty dates are skipped, so the three lists stay aligned but can be shorter than the
            // input. If the last entry is empty, no label becomes the today text.
            for (int i = 0; i < dateRecordList.size(); i++) {
                String date = dateRecordList.get(i);
                if (TextUtils.isEmpty(date)) {
                    continue;
                }
                if (i == dateRecordList.size() - 1) {
                    dateList.add("今天");
                } else {
                    // Drops the text up to the first hyphen and turns the remaining hyphens into
                    // dots; for example, "a-b-c" becomes "b.c".
                    dateList.add(date.substring(date.indexOf("-") + 1).replace("-", "."));
                }
                if (unitRecordMap.get(date) == null || unitRecordMap.get(date) == 0) {
                    crList.add((float) 0);
                } else {
                    int c = unitRecordMap.get(date);
                    BigDecimal bd = new BigDecimal(c);
                    // The count is already an integer, so rounding to scale 0 leaves it unchanged,
                    // e.g. 7 becomes 7.0f.
                    int cr = (int) bd.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                    crList.add((float) cr);
                }
                if (totalTimeRecordMap.get(date) == null || totalTimeRecordMap.get(date) == 0) {
                    timeList.add((float) 0);
                } else {
                    // A missing or zero total gives 0; otherwise the total is divided by 3600 via
                    // CommonUtil.divide with a last argument of 1.
                    float time = CommonUtil.divide(totalTimeRecordMap.get(date), 3600, 1);
                    timeList.add(time);
                }

            }
            responseJsonObject.put("dateList", dateList);
            responseJsonObject.put("crList", crList);
            responseJsonObject.put("timeList", timeList);
            return responseJsonObject;

        } catch (Throwable t) {
            // Any failure, including a null list or map, makes the method return null.
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 方法描述: 原样返回内容
     *
     * @param str
     * @return
     */
    public static String getNewContent(String str) {
        // Returns the argument unchanged, null included.
        return str;
    }

    /**
     * 方法描述: 将null转成""
     *
     * @param content
     * @return
     */
    public static String setNoNullText(String content) {
        if (content == null) {
            return "";
        }
        return content;
    }

}
