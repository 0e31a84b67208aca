/*
 * Holds one leaderboard row: user name, photo, answered-question count and a rank, all read-only.
 * ranking is a boxed Integer, so rows without a rank read null.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 做题排行榜
 */
public class AppRankingList implements Serializable {

    private static final long serialVersionUID = 1562038074961437521L;

    private String userName;

    private String userPhoto;

    private Integer didQuestionNum;

    /**
     * 名次，只有自己那一条有
     */
    private Integer ranking;

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public Integer getDidQuestionNum() {
        return didQuestionNum;
    }

    public Integer getRanking() {
        return ranking;
    }
}
