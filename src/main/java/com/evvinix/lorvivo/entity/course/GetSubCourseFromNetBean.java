/*
 * Holds the S string and a V list of course entries. Each entry has an id, a name and subCourses
 * items carrying id, subCourseId and subCourseName. It matches the field layout of CourseNew but
 * is a separate read-only type with no conversion method.
 */
package com.evvinix.lorvivo.entity.course;

import java.util.List;

/**
 * 专业下的课程及科目(未登录接口)
 */
public class GetSubCourseFromNetBean {
    private String S;
    private List<VBean> V;

    public String getS() {
        return S;
    }

    public List<VBean> getV() {
        return V;
    }

    public static class VBean {
        private Integer id;
        private String name;
        private List<SubCoursesBean> subCourses;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubCoursesBean> getSubCourses() {
            return subCourses;
        }

        public static class SubCoursesBean {
            /**
             * Boxed Integers, so any id left out stays null.
             */
            private Integer id;
            private Integer subCourseId;
            private String subCourseName;

            public Integer getId() {
                return id;
            }

            public Integer getSubCourseId() {
                return subCourseId;
            }

            public String getSubCourseName() {
                return subCourseName;
            }
        }
    }
}
