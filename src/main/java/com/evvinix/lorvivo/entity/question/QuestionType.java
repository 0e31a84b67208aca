package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 题型：1 单选 2 多选 3 判断 4 不定项 5 简答
 */
public class QuestionType implements Serializable {

    private static final long serialVersionUID = 2190388717650374822L;

    private Integer id;

    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
