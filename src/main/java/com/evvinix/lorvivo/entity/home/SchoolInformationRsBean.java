/*
 * Nests three levels of data: a string S, a list of VBean school entries, and in each school a
 * list of SubjectListBean entries with a subject name, number and id. Each level only stores
 * values, and no list is initialised, so a caller walking getV() and then getSubjectList() on each
 * school has to check for null at every step.
 */
package com.evvinix.lorvivo.entity.home;

import java.util.List;

public class SchoolInformationRsBean {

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

    public static class VBean {
        /**
         * privateId is an int while id is a String, so the two identifiers differ in type and in
         * their default: 0 versus null.
         */
        private int privateId;
        private String id;
        private String schoolname;
        private List<SubjectListBean> subjectList;

        public int getPrivateId() {
            return privateId;
        }

        public void setPrivateId(int privateId) {
            this.privateId = privateId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSchoolname() {
            return schoolname;
        }

        public void setSchoolname(String schoolname) {
            this.schoolname = schoolname;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public void setSubjectList(List<SubjectListBean> subjectList) {
            this.subjectList = subjectList;
        }

        public static class SubjectListBean {
            private String subjectname;
            /**
             * Stored as a String, so comparisons need equals rather than numeric order.
             */
            private String subjectnumber;
            private String id;

            public String getSubjectname() {
                return subjectname;
            }

            public void setSubjectname(String subjectname) {
                this.subjectname = subjectname;
            }

            public String getSubjectnumber() {
                return subjectnumber;
            }

            public void setSubjectnumber(String subjectnumber) {
                this.subjectnumber = subjectnumber;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
