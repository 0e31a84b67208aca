/*
 * Holds, for one sub-course, the ids of papers done, questions done and wrong questions to filter,
 * each as an Integer array. The getters turn a null array into an empty one and store it, so
 * readers always get an array; the setters accept null and leave that replacement to the getters.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 本地做题历史和错题历史Json
 * 题库中未过滤和以过滤数据分为两类，未过滤存储在本地，
 * 已过滤存储在服务器端
 */

public class ProblemInfoLocalBean implements Serializable {
    /**
     * 题库ID
     */
    private Integer id;
    /**
     * 题库中已做试卷id
     */
    private Integer[] didPapers = {};
    /**
     * 题库中已做题目id
     */
    private Integer[] didQuestionIds = {};
    /**
     * 题库中需过滤的错题id
     */
    private Integer[] wrongQuestionIds = {};
       /**
     * 二级课程ID
     */
    private Integer subcourseId;

    /**
     * The only constructor, so a sub-course id must be supplied; the three arrays start empty and
     * id stays null.
     */
    public ProblemInfoLocalBean(Integer subcourseId) {
        this.subcourseId=subcourseId;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public void setSubcourseId(Integer subcourseId) {
        this.subcourseId = subcourseId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this bean.
     */
    public Integer[] getDidPapers() {
        if (didPapers == null) {
            didPapers = new Integer[]{};
        }
        return didPapers;
    }

    /**
     * Keeps the array by reference, so a later change to the caller's array shows here; null is
     * allowed and becomes empty on the next get.
     */
    public void setDidPapers(Integer[] didPapers) {
        this.didPapers = didPapers;
    }

    public Integer[] getDidQuestionIds() {
        if (didQuestionIds == null) {
            didQuestionIds = new Integer[]{};
        }
        return didQuestionIds;
    }

    public void setDidQuestionIds(Integer[] didQuestionIds) {
        this.didQuestionIds = didQuestionIds;
    }

    public Integer[] getWrongQuestionIds() {
        if (wrongQuestionIds == null) {
            wrongQuestionIds = new Integer[]{};
        }
        return wrongQuestionIds;
    }

    public void setWrongQuestionIds(Integer[] wrongQuestionIds) {
        this.wrongQuestionIds = wrongQuestionIds;
    }

    private static final long serialVersionUID = -7915678426223857484L;

}
