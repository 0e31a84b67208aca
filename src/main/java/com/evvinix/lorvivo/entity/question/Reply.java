package com.evvinix.lorvivo.entity.question;

import com.evvinix.lorvivo.entity.personal.User;

import java.io.Serializable;

/**
 * 问答的回复
 */
public class Reply implements Serializable {

    private static final long serialVersionUID = 5326901927462251179L;

    private Integer id;

    private User user;

    private String content;

    private String recordTime;

    private String userAddr;

    public Integer getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getUserAddr() {
        return userAddr;
    }
}
