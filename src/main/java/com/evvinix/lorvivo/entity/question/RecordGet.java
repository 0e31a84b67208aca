/*
 * Groups what a practice or exam record refers to: a chapter and a subcourse (both `Course`
 * objects), a paper, a mode id, and a two-dimensional table of question ids and types. It is a
 * plain holder with no logic of its own.
 */
package com.evvinix.lorvivo.entity.question;

import com.evvinix.lorvivo.entity.course.Course;

import java.io.Serializable;

public class RecordGet implements Serializable {

    private static final long serialVersionUID = -3905195200265461801L;
    Course chapter;
    /**
     * A primitive `int`, so it reads 0 until set, while the object fields read null.
     */
    private int doTypeId;
    Integer[][] questionIdTypes;

    Course subcourse;

    Paper paper;

    public Course getChapter() {
        return chapter;
    }

    public void setChapter(Course chapter) {
        this.chapter = chapter;
    }

    public int getDoTypeId() {
        return doTypeId;
    }

    public void setDoTypeId(int doTypeId) {
        this.doTypeId = doTypeId;
    }

    /**
     * Returns the same array the setter received, so changes made through either reference are
     * shared.
     */
    public Integer[][] getQuestionIdTypes() {
        return questionIdTypes;
    }

    public void setQuestionIdTypes(Integer[][] questionIdTypes) {
        this.questionIdTypes = questionIdTypes;
    }

    public Course getSubcourse() {
        return subcourse;
    }

    public void setSubcourse(Course subcourse) {
        this.subcourse = subcourse;
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }


}
