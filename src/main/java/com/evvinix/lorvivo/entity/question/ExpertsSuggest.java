/*
 * Holds one expert-advice entry as a serializable bean: the chapter it applies to, its text, an
 * advice type, and two pairs of lower and upper bounds, one on a correct rate or score and one on
 * a composite chapter score. The bean only stores these values; it does not check that a begin
 * bound is below its end bound or say whether bounds are inclusive, so matching a result to an
 * entry is up to callers.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 专家建议
 */
public class ExpertsSuggest implements Serializable {

    /**
     * 专家建议ID
     */
    private Integer id;
    /**
     * 章节ID
     */
    private Integer courseChapterId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCourseChapterId() {
        return courseChapterId;
    }

    public void setCourseChapterId(Integer courseChapterId) {
        this.courseChapterId = courseChapterId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getDoTypeId() {
        return doTypeId;
    }


    public void setDoTypeId(Integer doTypeId) {
        this.doTypeId = doTypeId;
    }

    /**
     * Declared among the accessors but applies to the whole class; a fixed value keeps serialized
     * entries compatible across compatible changes.
     */
    private static final long serialVersionUID = 8675585344884480064L;
    /**
     * 章节名称
     */
    private String courseChapterName;
    /**
     * 专家建议内容
     */
    private String content;
    /**
     * 建议类型
     */
    private Integer doTypeId;

    public String getCourseChapterName() {
        return courseChapterName;
    }

    /**
     * 分数以上
     */
    private Integer correctRateOrScoreBegin;

    /**
     * 分数以下
     */
    private Integer correctRateOrScoreEnd;

    /**
     * 综合分数 以上（章节）
     */
    private Integer colligationScoreBegin;

    /**
     * 综合分数 以下（章节）
     */
    private Integer colligationScoreEnd;


    /**
     * May return null when unset; unboxing it to compare with a number would then throw
     * NullPointerException, so callers must check first.
     */
    public Integer getCorrectRateOrScoreBegin() {
        return correctRateOrScoreBegin;
    }

    public void setCorrectRateOrScoreBegin(Integer correctRateOrScoreBegin) {
        this.correctRateOrScoreBegin = correctRateOrScoreBegin;
    }

    public Integer getCorrectRateOrScoreEnd() {
        return correctRateOrScoreEnd;
    }

    public void setCorrectRateOrScoreEnd(Integer correctRateOrScoreEnd) {
        this.correctRateOrScoreEnd = correctRateOrScoreEnd;
    }

    /**
     * The composite chapter-score bound is kept apart from the rate-or-score pair, so one entry
     * can carry both ranges at once.
     */
    public Integer getColligationScoreBegin() {
        return colligationScoreBegin;
    }

    public void setColligationScoreBegin(Integer colligationScoreBegin) {
        this.colligationScoreBegin = colligationScoreBegin;
    }

    public Integer getColligationScoreEnd() {
        return colligationScoreEnd;
    }

    public void setColligationScoreEnd(Integer colligationScoreEnd) {
        this.colligationScoreEnd = colligationScoreEnd;
    }

    public void setCourseChapterName(String courseChapterName) {
        this.courseChapterName = courseChapterName;
    }
}
