/*
 * Holds one home-page class type: id, name, pictures, content text, material-property code, label
 * names, an attribute and an HTML address, all read through getters only.
 */
package com.evvinix.lorvivo.entity.home;

import java.io.Serializable;

/**
 * 首页课程（班型）
 */
public class HomeVideo implements Serializable {
    private Integer id;
    private String name;
    private String picUrl;
    private String dlItemDesImg;
    private String itemContent;
    private int materiaProper;// 1 精讲 2 冲刺 4 直播
    /**
     * Split on commas to get single labels; for example, "a,b" gives a and b.
     */
    private String courseLabelName;// 逗号分隔的标签
    /**
     * A String here, while ClassPrice stores courseAttr as an Integer.
     */
    private String courseAttr;
    private String htmlAddr;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDlItemDesImg() {
        return dlItemDesImg;
    }

    public String getItemContent() {
        return itemContent;
    }

    public int getMateriaProper() {
        return materiaProper;
    }

    public String getCourseLabelName() {
        return courseLabelName;
    }

    public String getCourseAttr() {
        return courseAttr;
    }

    public String getHtmlAddr() {
        return htmlAddr;
    }
}
