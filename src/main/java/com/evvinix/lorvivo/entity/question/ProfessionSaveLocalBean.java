/*
 * Bundles a top-level Course with two lists of child courses, one of Course and one of CourseNew,
 * so they can be stored and passed around together as one object.
 */
package com.evvinix.lorvivo.entity.question;

import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;

import java.io.Serializable;
import java.util.List;

public class ProfessionSaveLocalBean implements Serializable {
    private Course profession;

    public Course getProfession() {
        return profession;
    }

    public void setProfession(Course profession) {
        this.profession = profession;
    }

    public List<Course> getChildCourses() {
        return childCourses;
    }

    public void setChildCourses(List<Course> childCourses) {
        this.childCourses = childCourses;
    }

    private List<Course> childCourses;
    /**
     * A separate list of CourseNew entries; nothing here keeps it in step with childCourses, and
     * both lists are stored and returned by reference, null when unset.
     */
    private List<CourseNew> zkChildCourses;

    public List<CourseNew> getZkChildCourses() {
        return zkChildCourses;
    }

    public void setZkChildCourses(List<CourseNew> zkChildCourses) {
        this.zkChildCourses = zkChildCourses;
    }
}
