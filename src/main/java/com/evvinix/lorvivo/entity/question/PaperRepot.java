/*
 * Holds a summary for one paper category as a serializable bean: id, name, pass mark, total score
 * and number of papers. All numbers are primitive ints, so unset values read as 0 rather than
 * null.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 种类但其下的试卷报告
 */
public class PaperRepot implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized reports readable after compatible changes.
     */
    private static final long serialVersionUID = 2806406774531392000L;
    /**
     *试卷种类ID
     */
    private int id;
    /**
     * 试卷名称
     */
    private String name;
    /**
     * 及格分数
     */
    private int requireExamNum;
    /**
     * 总分
     */
    private int examScore;
    /**
     * 试卷的个数
     */
    private int examCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getExamScore() {
        return examScore;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Per the field comment this is the pass mark, kept apart from examScore with no check that it
     * stays at or below it.
     */
    public int getRequireExamNum() {
        return requireExamNum;
    }

    public void setRequireExamNum(int requireExamNum) {
        this.requireExamNum = requireExamNum;
    }
}
