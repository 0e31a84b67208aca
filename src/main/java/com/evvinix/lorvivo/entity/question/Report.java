/*
 * Carries one result report for a user: links to the attempt record, user, subcourse, chapter and
 * paper, plus counts, rates, scores, ranks, time used and a record time. Every field is a boxed
 * `Integer` except the title and the time, so each getter returns null until its setter is called.
 * No derived value is computed here: a rate or rank holds whatever whole number the caller stores,
 * and the class never checks it against the counts.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

public class Report implements Serializable {

    private static final long serialVersionUID = 3077207070483319016L;
    private Integer id;

    /**
     * Kept as an id only; the class holds no reference to the record object itself.
     */
    private Integer didRecordId;

    private String reportTitle;

    private Integer userId;

    private Integer subcourseId;

    private Integer chapterId;

    private Integer paperId;

    private Integer doTypeId;

    private Integer selectedQuestionNum;

    private Integer answerCorrectNum;

    private Integer answerWrongNum;

    private Integer answerNoNum;

    /**
     * Whole-number only, so any fractional rate must be rounded before it is stored.
     */
    private Integer correctRate;

    private Integer examScore;

    private Integer avgCorrectRate;

    private Integer avgCorrectOrder;

    private Integer colligationScore;

    private Integer colligationOrder;

    private Integer examCount;

    private Integer examScoreOrder;

    /**
     * Stored exactly as given; the class does no unit conversion or range check.
     */
    private Integer usedTime;

    /**
     * A plain string that is never parsed, so its format is whatever the caller supplies.
     */
    private String recordTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDidRecordId() {
        return didRecordId;
    }

    public void setDidRecordId(Integer didRecordId) {
        this.didRecordId = didRecordId;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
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

    public Integer getDoTypeId() {
        return doTypeId;
    }

    public void setDoTypeId(Integer doTypeId) {
        this.doTypeId = doTypeId;
    }

    public Integer getSelectedQuestionNum() {
        return selectedQuestionNum;
    }

    public void setSelectedQuestionNum(Integer selectedQuestionNum) {
        this.selectedQuestionNum = selectedQuestionNum;
    }

    public Integer getAnswerCorrectNum() {
        return answerCorrectNum;
    }

    public void setAnswerCorrectNum(Integer answerCorrectNum) {
        this.answerCorrectNum = answerCorrectNum;
    }

    public Integer getAnswerWrongNum() {
        return answerWrongNum;
    }

    public void setAnswerWrongNum(Integer answerWrongNum) {
        this.answerWrongNum = answerWrongNum;
    }

    public Integer getAnswerNoNum() {
        return answerNoNum;
    }

    public void setAnswerNoNum(Integer answerNoNum) {
        this.answerNoNum = answerNoNum;
    }

    public Integer getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(Integer correctRate) {
        this.correctRate = correctRate;
    }

    public Integer getExamScore() {
        return examScore;
    }

    public void setExamScore(Integer examScore) {
        this.examScore = examScore;
    }

    public Integer getAvgCorrectRate() {
        return avgCorrectRate;
    }

    public void setAvgCorrectRate(Integer avgCorrectRate) {
        this.avgCorrectRate = avgCorrectRate;
    }

    public Integer getAvgCorrectOrder() {
        return avgCorrectOrder;
    }

    public void setAvgCorrectOrder(Integer avgCorrectOrder) {
        this.avgCorrectOrder = avgCorrectOrder;
    }

    public Integer getColligationScore() {
        return colligationScore;
    }

    public void setColligationScore(Integer colligationScore) {
        this.colligationScore = colligationScore;
    }

    public Integer getColligationOrder() {
        return colligationOrder;
    }

    public void setColligationOrder(Integer colligationOrder) {
        this.colligationOrder = colligationOrder;
    }

    public Integer getExamCount() {
        return examCount;
    }

    public void setExamCount(Integer examCount) {
        this.examCount = examCount;
    }

    public Integer getExamScoreOrder() {
        return examScoreOrder;
    }

    public void setExamScoreOrder(Integer examScoreOrder) {
        this.examScoreOrder = examScoreOrder;
    }

    public Integer getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Integer usedTime) {
        this.usedTime = usedTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
