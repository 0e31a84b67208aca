/*
 * Pairs a challenge setting with the user's state code, both read-only. state is a boxed Integer
 * and may be null, so check for null before comparing.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 挑战赛（含用户挑战状态）
 */
public class AppChallenge implements Serializable {

    private static final long serialVersionUID = -4907393410235612458L;

    /**
     * 0 未挑战 1 上次挑战失败 2 继续挑战
     */
    private Integer state;

    private AppChallengeSet appChallengeSet;

    public Integer getState() {
        return state;
    }

    public AppChallengeSet getAppChallengeSet() {
        return appChallengeSet;
    }
}
