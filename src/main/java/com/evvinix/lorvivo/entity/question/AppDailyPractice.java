/*
 * Pairs a daily-practice setting with today's state code. state is a boxed Integer, so check it
 * for null before comparing with 1.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 每日一练（含用户今日状态）
 */
public class AppDailyPractice implements Serializable {

    private static final long serialVersionUID = 6263120745179356840L;

    /**
     * 1 今日已完成
     */
    private Integer state;

    private AppDailyPracticeSet appDailyPracticeSet;

    public Integer getState() {
        return state;
    }

    public AppDailyPracticeSet getAppDailyPracticeSet() {
        return appDailyPracticeSet;
    }
}
