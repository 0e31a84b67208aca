package com.evvinix.lorvivo.entity.question;

import com.evvinix.lorvivo.entity.course.Item;

import java.io.Serializable;
import java.util.List;

/**
 * 班型：一组课程价格（Item）
 */
public class BanXing implements Serializable {

    private static final long serialVersionUID = 8412077359321056348L;

    private Integer id;

    private String title;

    private String courseAttr;

    private List<Item> items;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseAttr() {
        return courseAttr;
    }

    public void setCourseAttr(String courseAttr) {
        this.courseAttr = courseAttr;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
