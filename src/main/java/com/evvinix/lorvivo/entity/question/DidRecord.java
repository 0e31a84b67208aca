/*
 * Holds one finished answering record as a serializable bean, with the same course position, mode,
 * question-collection Strings, time used and score as CurrentState, but with recordTime as a
 * java.util.Date. Every setter stores its argument as given: none of the String setters trim, so
 * values copied from CurrentState arrive trimmed while values set directly here keep any
 * whitespace. All fields are nullable wrappers, so absent data shows up as null rather than zero.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;
import java.util.Date;

public class DidRecord implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized records readable after compatible field changes;
     * altering it breaks reading older streams.
     */
    private static final long serialVersionUID = -871951660770689286L;
    /**
     * ID
     */
    private Integer id;

    /**
     * 用户ID
     */
    private Integer userId;

    /**
     * 答题类型 0顺序 ，1 智能排序，2 随机，3模拟测试，4历年真题
     */
    private Integer doTypeId;

    /**
     * 一级课程ID
     */
    private Integer courseId;

    /**
     * 二级课程ID
     */
    private Integer subcourseId;

    /**
     * 三级课程（章节）ID
     */
    private Integer chapterId;

    /**
     * 试卷ID（如果是试卷）
     */
    private Integer paperId;

    /**
     * 选中题目集合
     */
    private String selectedQuestionIdSet;

    /**
     * 已答题目ID集合
     */
    private String didQuestionIdSet;

    /**
     * 收藏题目ID集合
     */
    private String markQuestionIdSet;

    /**
     * 已答每题是否正确集合
     */
    private String answerCorrectSet;

    /**
     * 已答题目被回答集合
     */
    private String didAnswerSet;

    /**
     * 题目序号集合
     */
    private String userQuestionNum;

    /**
     * 类型和序号集合
     */
    private String userQuestionType;

    /**
     * 答题用时（专项练习和模拟考试需要记录，单位为秒）
     */
    private Integer usedTime;

    /**
     * 模拟题成绩
     */
    private Double examScore;

    /**
     * 记录时间
     */
    private Date recordTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getDoTypeId() {
        return doTypeId;
    }

    /**
     * Any Integer is accepted; the modes listed on the field are not checked.
     */
    public void setDoTypeId(Integer doTypeId) {
        this.doTypeId = doTypeId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public void setSubcourseId(Integer subcourseId) {
        this.subcourseId = subcourseId;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public Integer getPaperId() {
        return paperId;
    }

    public void setPaperId(Integer paperId) {
        this.paperId = paperId;
    }

    public String getSelectedQuestionIdSet() {
        return selectedQuestionIdSet;
    }

    public void setSelectedQuestionIdSet(String selectedQuestionIdSet) {
        // Stores the String untouched; its delimiter and layout are set by whoever builds it.
        this.selectedQuestionIdSet = selectedQuestionIdSet;
    }

    public String getDidQuestionIdSet() {
        return didQuestionIdSet;
    }

    public void setDidQuestionIdSet(String didQuestionIdSet) {
        this.didQuestionIdSet = didQuestionIdSet;
    }

    public String getMarkQuestionIdSet() {
        return markQuestionIdSet;
    }

    public void setMarkQuestionIdSet(String markQuestionIdSet) {
        this.markQuestionIdSet = markQuestionIdSet;
    }

    public String getDidAnswerSet() {
        return didAnswerSet;
    }

    public void setDidAnswerSet(String didAnswerSet) {
        this.didAnswerSet = didAnswerSet;
    }

    public String getAnswerCorrectSet() {
        return answerCorrectSet;
    }

    public void setAnswerCorrectSet(String answerCorrectSet) {
        this.answerCorrectSet = answerCorrectSet;
    }

    public String getUserQuestionNum() {
        return userQuestionNum;
    }

    public void setUserQuestionNum(String userQuestionNum) {
        this.userQuestionNum = userQuestionNum;
    }

    public String getUserQuestionType() {
        return userQuestionType;
    }

    public void setUserQuestionType(String userQuestionType) {
        this.userQuestionType = userQuestionType;
    }

    public Integer getUsedTime() {
        return usedTime;
    }

    /**
     * The field comment gives seconds as the unit; the setter accepts any Integer, including null
     * or negative values, without checking.
     */
    public void setUsedTime(Integer usedTime) {
        this.usedTime = usedTime;
    }

    /**
     * A Double, so a missing score is null and stays distinct from a real score of 0.0.
     */
    public Double getExamScore() {
        return examScore;
    }

    public void setExamScore(Double examScore) {
        this.examScore = examScore;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    /**
     * Keeps the Date object passed in, not a copy, so a later change to that Date shows through
     * getRecordTime.
     */
    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }
}
