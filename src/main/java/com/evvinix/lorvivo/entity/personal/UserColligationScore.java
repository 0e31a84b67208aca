/*
 * Holds one user's composite score for a subcourse as a serializable bean: ids that tie it to a
 * user, course and subcourse, the chapter-practice average, exam scores, a report id and correct
 * rate, the final score, an edit time and the subcourse name. The double scores start at 0.0,
 * while the Integer and String fields start null. getFinalColligationScore is the only accessor
 * with any logic.
 */
package com.evvinix.lorvivo.entity.personal;

import java.io.Serializable;

/**
 * @description 用户综合评分信息
 */
public class UserColligationScore implements Serializable {

	private static final long serialVersionUID = -7078678270887322948L;

	/** 答案表id */
	private Integer id;

	/** 用户id */
	private Integer userId;

	/** 课程id */
	private Integer courseId;

	/** 科目id */
	private Integer subcourseId;

	/** 章节练习平均综合分 */
	private double chapterColligationScore;

	/** 综合考试最后一次分数 */
	private double lastExamScore;

	/** 综合考试分数 */
	private double examScore;

	/** 综合考试报告Id */
	Integer reportId;

	/** 综合考试正确率 */
	Integer correctRate;

	/** 最终综合分 */
	private double finalColligationScore;

	/** 操作日期 */
	private String editTime;

	/** 课程名称 */
	private String subcourseName;

	/**
	 * reportId and correctRate have no private modifier, so classes in this package can also read
	 * and write them directly, bypassing these accessors.
	 */
	public Integer getReportId() {
		return reportId;
	}

	public void setReportId(Integer reportId) {
		this.reportId = reportId;
	}

	public double getExamScore() {
		return examScore;
	}

	public void setExamScore(double examScore) {
		this.examScore = examScore;
	}

	/**
	 * An Integer, so a fractional rate has to be rounded before it is set; no range is checked.
	 */
	public Integer getCorrectRate() {
		return correctRate;
	}

	public void setCorrectRate(Integer correctRate) {
		this.correctRate = correctRate;
	}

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

	public double getChapterColligationScore() {
		return chapterColligationScore;
	}

	public void setChapterColligationScore(double chapterColligationScore) {
		this.chapterColligationScore = chapterColligationScore;
	}

	public double getLastExamScore() {
		return lastExamScore;
	}

	public void setLastExamScore(double lastExamScore) {
		this.lastExamScore = lastExamScore;
	}

	/**
	 * A value equal to 0 is rewritten as 0.00 before it is returned. Since -0.0 == 0 is true, a
	 * stored negative zero comes back as positive zero, while a value such as 87.5 is returned
	 * unchanged.
	 */
	public double getFinalColligationScore() {
		if (finalColligationScore==0) {
			finalColligationScore=0.00;
		}
		return finalColligationScore;
	}

	public void setFinalColligationScore(double finalColligationScore) {
		this.finalColligationScore = finalColligationScore;
	}

	public String getEditTime() {
		return editTime;
	}

	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}

	public String getSubcourseName() {
		return subcourseName;
	}

	public void setSubcourseName(String subcourseName) {
		this.subcourseName = subcourseName;
	}

}
