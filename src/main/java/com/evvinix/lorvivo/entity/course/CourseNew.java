/*
 * Describes the newer course tree. Top nodes use id and name, and their entries in subCourses use
 * subCourseId and subCourseName. convertToCourse maps such a list into a three-level Course tree
 * under a fixed root.
 */
package com.evvinix.lorvivo.entity.course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新课程树: [{id, name, subCourses:[{id, subCourseId, subCourseName}]}]
 */
public class CourseNew implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String name;
    private Integer subCourseId;
    private String subCourseName;
    private List<CourseNew> subCourses;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSubCourseId() {
        return subCourseId;
    }

    public void setSubCourseId(Integer subCourseId) {
        this.subCourseId = subCourseId;
    }

    public String getSubCourseName() {
        return subCourseName;
    }

    public void setSubCourseName(String subCourseName) {
        this.subCourseName = subCourseName;
    }

    public List<CourseNew> getSubCourses() {
        return subCourses;
    }

    public void setSubCourses(List<CourseNew> subCourses) {
        this.subCourses = subCourses;
    }

    /** 把新课程树转成课程 491 (专业 -> 科目) */
    public static Course convertToCourse(List<CourseNew> list, String appIconUrl, String name) {
        Course course = new Course();
        course.setId(491);
        course.setName(name);
        course.setAppIconUrl(appIconUrl);
        List<Course> childrens = new ArrayList<>();
        for (CourseNew cn : list) {
            Course child = new Course();
            child.setId(cn.getId());
            child.setName(cn.getName());
            child.setPid(491);
            List<Course> subs = new ArrayList<>();
            // A null subCourses gives the child an empty list instead of null.
            if (cn.getSubCourses() != null) {
                for (CourseNew sub : cn.getSubCourses()) {
                    Course subCourse = new Course();
                    // Reads subCourseId, not id, so the sub entry's own id field is not carried
                    // over.
                    subCourse.setId(sub.getSubCourseId());
                    subCourse.setName(sub.getSubCourseName());
                    subCourse.setPid(cn.getId());
                    subs.add(subCourse);
                }
            }
            child.setChildrens(subs);
            childrens.add(child);
        }
        course.setChildrens(childrens);
        return course;
    }
}
