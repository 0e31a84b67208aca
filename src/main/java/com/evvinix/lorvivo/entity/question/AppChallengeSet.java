/*
 * Holds one daily challenge-set record as a plain serializable bean: the sub-course it belongs to,
 * the question ids it draws on, how many questions there are, the level needed to enter, a
 * separate level, a reward, a rule text and an opening time. Every field is a nullable wrapper or
 * String, stored and returned by its setter and getter with no checks or conversion, so callers
 * must handle null themselves.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 挑战赛每日一题
 */
public class AppChallengeSet implements Serializable {

    /**
     * ID
     */
    private Integer id;

    /**
     * 二级课程ID
     */
    private Integer subcourseId;

    /**
     * 二级课程名称
     */
    private String subcourseName;

    /**
     * 对应题目id
     */
    private String questionIdSet;

    /**
     * 题目数量
     */
    private Integer questionNum;

    /**
     * 闯关所需等级
     */
    private Integer demand;

    /**
     * Kept apart from demand; the bean never relates the two, so how level compares with the
     * required level is left to callers.
     */
    private Integer level;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }


    /**
     * 闯关奖励
     */
    private Integer reward;

    private String rule;//	规则

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * Stored as a String, not a date, so its format is whatever the producer wrote; the bean does
     * not parse or check it.
     */
    private String recordTime;//当前时间（答题开启时间）

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public void setSubcourseId(Integer subcourseId) {
        this.subcourseId = subcourseId;
    }

    public String getSubcourseName() {
        return subcourseName;
    }

    public void setSubcourseName(String subcourseName) {
        this.subcourseName = subcourseName;
    }

    /**
     * Returns the id collection as one String exactly as set; splitting it into ids and matching
     * it against questionNum is left to callers.
     */
    public String getQuestionIdSet() {
        return questionIdSet;
    }

    public void setQuestionIdSet(String questionIdSet) {
        this.questionIdSet = questionIdSet;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    public Integer getDemand() {
        return demand;
    }

    public void setDemand(Integer demand) {
        this.demand = demand;
    }

    public Integer getReward() {
        return reward;
    }

    public void setReward(Integer reward) {
        this.reward = reward;
    }
}
