/*
 * Holds one wrong-answer or favourite entry: the question id, its type id, how many times it was
 * answered wrongly, and two time strings. It is a plain holder with no logic. Unlike
 * `QuestionLib.getWrongTime`, this getter returns null when no wrong time has been set.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

public class WrongOrColltion implements Serializable {

    private static final long serialVersionUID = 7004524455766929164L;

    private Integer questionLibId;

    private Integer questionTypeId;

    /**
     * A boxed value, so it can be null; callers must check before unboxing it to an `int`.
     */
    private Integer didWrongCount;

    private String recordTime;

    private String wrongTime;

    public Integer getQuestionLibId() {
        return questionLibId;
    }

    public void setQuestionLibId(Integer questionLibId) {
        this.questionLibId = questionLibId;
    }

    public Integer getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(Integer questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public Integer getDidWrongCount() {
        return didWrongCount;
    }

    public void setDidWrongCount(Integer didWrongCount) {
        this.didWrongCount = didWrongCount;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getWrongTime() {
        return wrongTime;
    }

    public void setWrongTime(String wrongTime) {
        this.wrongTime = wrongTime;
    }
}
