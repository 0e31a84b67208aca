/*
 * Holds one daily-practice question set as a serializable bean: sub-course id and name, the
 * question ids as a single String, the question count, a record time String and a count of users.
 * Fields are nullable wrappers, set and read without checks.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 每日一练题
 */
public class AppDailyPracticeSet implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes; changing it makes old streams fail to deserialize.
     */
    private static final long serialVersionUID = -3811526568459430717L;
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
     * 日期时间戳
     */
    private String recordTime;


    /**
     * Count of users, stored as given; nothing here increments it or keeps it in step with the
     * other fields.
     */
    private Integer didUserNum;
    public Integer getDidUserNum() {
        return didUserNum;
    }

    public void setDidUserNum(Integer didUserNum) {
        this.didUserNum = didUserNum;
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

    /**
     * Returns the timestamp as the raw String that was set, with no parsing or format check.
     */
    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
