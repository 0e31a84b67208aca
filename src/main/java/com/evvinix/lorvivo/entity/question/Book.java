package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 电子书
 */
public class Book implements Serializable {

    private static final long serialVersionUID = 3059617718904412650L;

    private Integer id;

    private String bookName;

    private Integer readCount;

    private String introduction;

    /**
     * 页数（含封面等4页）
     */
    private int pages;

    private String coverImg;

    /**
     * 4 免费
     */
    private int state;

    /**
     * 对应的资料属性（购买的班型）
     */
    private String materiaProper;

    public Integer getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getPages() {
        return pages;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getState() {
        return state;
    }

    public String getMateriaProper() {
        return materiaProper;
    }
}
