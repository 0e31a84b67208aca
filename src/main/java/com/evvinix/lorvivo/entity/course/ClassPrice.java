/*
 * Holds one price row of a class type: ids, course name, config string, list and discount prices,
 * a percentage, a validity value, picture paths and content text. Every field has a getter but no
 * setter or constructor, so values can only be filled in by reflection or Java deserialization.
 */
package com.evvinix.lorvivo.entity.course;

import java.io.Serializable;

/**
 * 班型价格行 (itemList), 由 PayImpl 按 id 分组为 BanXing
 */
public class ClassPrice implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String title;
    private Integer courseAttr;
    private Integer itemId;
    private String kcname;
    private String config;
    /**
     * price and disPrice are boxed Integers, so either can be null; unbox them only after a null
     * check.
     */
    private Integer price;
    private Integer disPrice;
    private Double xkwMoneyPercent;
    private Integer kcValid;
    private String bigPicUrl;
    private String picUrl;
    private String itemContent;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCourseAttr() {
        return courseAttr;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getKcname() {
        return kcname;
    }

    public String getConfig() {
        return config;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getDisPrice() {
        return disPrice;
    }

    public Double getXkwMoneyPercent() {
        return xkwMoneyPercent;
    }

    public Integer getKcValid() {
        return kcValid;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getItemContent() {
        return itemContent;
    }
}
