/*
 * Holds an id, a row type, pinyin and a name, all set by the constructor. Afterwards only id and
 * name have setters, so type and pinyin stay fixed.
 */
package com.evvinix.lorvivo.entity.home;

import java.io.Serializable;

/**
 * 省份列表的一行：0 标题，1 字母标签，2 省份
 */
public class CityLocalBean implements Serializable {
    private int id;
    /**
     * The constructor stores the value as given, with no range check.
     */
    private int type;
    private String pinyin;
    private String name;

    public CityLocalBean(int id, int type, String pinyin, String name) {
        this.id = id;
        this.type = type;
        this.pinyin = pinyin;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
