/*
 * Wraps a list of Course objects in a Serializable holder that exposes only a getter.
 */
package com.evvinix.lorvivo.entity.course;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表(界面间传值用)
 */
public class CourseList implements Serializable {
    private List<Course> courses;

    public List<Course> getCourses() {
        return courses;
    }
}
