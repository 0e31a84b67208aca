/*
 * Holds a string S and a list of VBean entries, each pairing a majorId with one course Item, a
 * list of course Items and a list of SchoolListBean entries. The outer class, both nested classes
 * and Item implement Serializable, so the whole tree can go through Java serialization as long as
 * the lists and objects inside it are serializable too.
 */
package com.evvinix.lorvivo.entity.home;

import com.evvinix.lorvivo.entity.course.Item;

import java.io.Serializable;
import java.util.List;

public class ZkHomeAllInfoRsBean implements Serializable {
    private String S;
    private List<VBean> V;

    public String getS() {
        return S;
    }

    public void setS(String s) {
        this.S = s;
    }

    public List<VBean> getV() {
        return V;
    }

    public void setV(List<VBean> v) {
        this.V = v;
    }

    public static class VBean implements Serializable{
        /**
         * courseInfo holds one Item while courseList holds many; nothing links the single item to
         * the list, so callers fill and read them separately.
         */
        private Integer majorId;
        private Item courseInfo;

        public Integer getMajorId() {
            return majorId;
        }

        public void setMajorId(Integer majorId) {
            this.majorId = majorId;
        }

        private List<SchoolListBean> schoolList;
        private List<Item> courseList;

        public List<SchoolListBean> getSchoolList() {
            return schoolList;
        }

        public void setSchoolList(List<SchoolListBean> schoolList) {
            this.schoolList = schoolList;
        }

        public List<Item> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<Item> courseList) {
            this.courseList = courseList;
        }

        public Item getCourseInfo() {
            return courseInfo;
        }

        public void setCourseInfo(Item courseInfo) {
            this.courseInfo = courseInfo;
        }

        /**
         * No serialVersionUID is declared in these classes, so the JVM computes one from the class
         * shape, and a field change stops older serialized data from being read.
         */
        public static class SchoolListBean implements Serializable{
            /**
             * disabled is kept as a String, not a boolean, so callers have to compare its text; it
             * is null until set.
             */
            private String disabled;
            private int id;
            private int privateId;
            private String schoolname;

            public String getDisabled() {
                return disabled;
            }

            public void setDisabled(String disabled) {
                this.disabled = disabled;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPrivateId() {
                return privateId;
            }

            public void setPrivateId(int privateId) {
                this.privateId = privateId;
            }

            public String getSchoolname() {
                return schoolname;
            }

            public void setSchoolname(String schoolname) {
                this.schoolname = schoolname;
            }
        }


    }
}
