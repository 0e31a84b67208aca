/*
 * Holds a saved choice: one course id and the list of chosen sub-course ids, both settable. The
 * list setter keeps the caller's list itself, not a copy.
 */
package com.evvinix.lorvivo.entity.home;

import java.util.List;

/**
 * 保存的专业选择：课程 id 与选中的子课程 id
 */
public class SelectProfessionalCourse {
    private Integer course;
    private List<Integer> subCourseList;

    public Integer getCourse() {
        return course;
    }

    public void setCourse(Integer course) {
        this.course = course;
    }

    public List<Integer> getSubCourseList() {
        return subCourseList;
    }

    public void setSubCourseList(List<Integer> subCourseList) {
        this.subCourseList = subCourseList;
    }
}
