/*
 * Keeps a purchase's config and etime as raw strings and its course ids as an Integer array;
 * nothing here parses config into its subId and props parts.
 */
package com.evvinix.lorvivo.entity.course;

import java.io.Serializable;

/**
 * 用户已购: config 为 "subId,props|subId,props|..."
 */
public class OrderDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String config;
    private String etime;
    private Integer[] courseIdList;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public Integer[] getCourseIdList() {
        return courseIdList;
    }

    /**
     * Stores the array reference itself, so later writes to that array show through
     * getCourseIdList.
     */
    public void setCourseIdList(Integer[] courseIdList) {
        this.courseIdList = courseIdList;
    }
}
