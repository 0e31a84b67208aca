package com.evvinix.lorvivo.entity.question;

import com.evvinix.lorvivo.entity.personal.User;

import java.io.Serializable;
import java.util.List;

/**
 * 问答帖子（提问）及回复
 */
public class Topic implements Serializable {

    private static final long serialVersionUID = -1867415603950215634L;

    private Integer id;

    private User user;

    private String title;

    private String content;

    private String recordTime;

    private String userAddr;

    /**
     * 老师的回复
     */
    private List<Reply> askUserReplyList;

    public Integer getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getTitle() {
        return title;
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

    public List<Reply> getAskUserReplyList() {
        return askUserReplyList;
    }
}
