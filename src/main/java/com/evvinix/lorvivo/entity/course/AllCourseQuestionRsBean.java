/*
 * Pairs a string S with a list of Course objects through plain getters and setters, with no logic
 * of its own.
 */
package com.evvinix.lorvivo.entity.course;

import java.util.List;

public class AllCourseQuestionRsBean {

    private String S;

    private List<Course> V;

    public String getS() {
        return S;
    }

    public void setS(String s) {
        this.S = s;
    }

    public List<Course> getV() {
        return V;
    }

    public void setV(List<Course> v) {
        this.V = v;
    }

}
