/*
 * Holds per-course counts, keyed by id and courseId, as boxed Integer fields with plain getters
 * and setters and no computation.
 */
package com.evvinix.lorvivo.entity.course;

import java.io.Serializable;

public class CourseSum implements Serializable{
    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = 3286030273030158107L;

    private Integer id;
    private Integer  courseId;
    /**
     * Every count is an Integer and starts as null, so unboxing a getter result into int throws
     * NullPointerException when that count was never set.
     */
    private Integer   faqSum;
    private Integer   discussSum;
    private Integer   videoSum;
    private Integer  dataSum;
    private Integer  studySum;



    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }



    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getFaqSum() {
        return faqSum;
    }

    public void setFaqSum(Integer faqSum) {
        this.faqSum = faqSum;
    }

    public Integer getDiscussSum() {
        return discussSum;
    }

    public void setDiscussSum(Integer discussSum) {
        this.discussSum = discussSum;
    }

    public Integer getVideoSum() {
        return videoSum;
    }

    public void setVideoSum(Integer videoSum) {
        this.videoSum = videoSum;
    }

    public Integer getDataSum() {
        return dataSum;
    }

    public void setDataSum(Integer dataSum) {
        this.dataSum = dataSum;
    }

    public Integer getStudySum() {
        return studySum;
    }

    public void setStudySum(Integer studySum) {
        this.studySum = studySum;
    }
}
