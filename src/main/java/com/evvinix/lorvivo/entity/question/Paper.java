/*
 * Holds one exam paper as a serializable bean: sub-course, name, type, year, pass mark and total
 * score, time limit, counts of participants and likes, provider, a quality or source text,
 * introduction, tag, state, a two-dimensional array of question ids and types, and a nested Paper
 * reference. Accessors store and return values as given, except getMateriaProper, which replaces a
 * null with an empty String and keeps it.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 试卷
 */
public class Paper implements Serializable {
    private static final long serialVersionUID = 5584168352315710291L;
    /**
     * 试卷ID
     */
    private Integer id;
    /**
     * 二级课程ID
     */
    private Integer subCourseId;

    /**
     * 试卷名称
     */
    private String paperName;

    /**
     * 试卷类型ID(1模拟考试，2历年考试，3专项练习)
     */
    private Integer paperTypeId;

    /**
     * 年份
     */
    private String year;

    /**
     * 及格线
     */
    private Integer passingScore;

    /**
     * 试卷总分
     */
    private Integer allScore;

    /**
     * 答题时间(分钟，历年考试答题时间需参照对应专业二级课程)
     */
    private Integer answerTime;

    /**
     * 参与人数
     */
    private Integer didUserCount;

    /**
     * 点赞数
     */
    private Integer commentedCount;

    /**
     * 试卷提供者
     */
    private String provider;

    /**
     * 试卷质量,来源
     */
    private String materiaProper;

    /**
     * Replaces null with "" and stores it, so this getter never returns null, and after the first
     * call the field itself is no longer null either.
     */
    public String getMateriaProper() {
        if (materiaProper == null) {
            materiaProper = "";
        }
        return materiaProper;
    }

    public void setMateriaProper(String materiaProper) {
        this.materiaProper = materiaProper;
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    /**
     * Package-private reference to another Paper; since Paper is Serializable, the referenced
     * Paper is written out along with this one.
     */
    Paper paper;
    /**
     * 介绍
     */
    private String introduction;

    /**
     * Returns the stored array itself, so changes made through it alter this Paper.
     */
    public Integer[][] getQuestionIdTypes() {
        return questionIdTypes;
    }

    public void setQuestionIdTypes(Integer[][] questionIdTypes) {
        this.questionIdTypes = questionIdTypes;
    }

    /**
     * An array of Integer arrays kept by reference; the length of each inner array and the meaning
     * of each position are not fixed by this bean.
     */
    private Integer[][] questionIdTypes;

    /**
     * 标签
     */
    private Integer tag;

    /**
     * 状态
     */
    private Integer state;

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSubCourseId() {
        return subCourseId;
    }

    public void setSubCourseId(Integer subCourseId) {
        this.subCourseId = subCourseId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    /**
     * Any Integer is accepted; the field comment lists three types, but no check is made.
     */
    public Integer getPaperTypeId() {
        return paperTypeId;
    }

    public void setPaperTypeId(Integer paperTypeId) {
        this.paperTypeId = paperTypeId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Pass mark and total score are independent fields; nothing here keeps passingScore at or
     * below allScore.
     */
    public Integer getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(Integer passingScore) {
        this.passingScore = passingScore;
    }

    public Integer getAllScore() {
        return allScore;
    }

    public void setAllScore(Integer allScore) {
        this.allScore = allScore;
    }

    /**
     * Minutes per the field comment; null when unset, so unboxing it for arithmetic would throw
     * NullPointerException.
     */
    public Integer getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(Integer answerTime) {
        this.answerTime = answerTime;
    }

    public Integer getDidUserCount() {
        return didUserCount;
    }

    public void setDidUserCount(Integer didUserCount) {
        this.didUserCount = didUserCount;
    }

    public Integer getCommentedCount() {
        return commentedCount;
    }

    public void setCommentedCount(Integer commentedCount) {
        this.commentedCount = commentedCount;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }


}
