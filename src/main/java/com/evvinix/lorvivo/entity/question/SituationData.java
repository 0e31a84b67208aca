package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 案例材料
 */
public class SituationData implements Serializable {

    private static final long serialVersionUID = -6178035522410946207L;

    private Integer id;

    private String content;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
