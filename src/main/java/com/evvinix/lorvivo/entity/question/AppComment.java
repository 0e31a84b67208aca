/*
 * Holds one course comment: its author, text, like count and time, a nested list of replies of the
 * same type, and a local liked flag. Only diggUp and zan have setters; the other fields can change
 * only through reflection or deserialization.
 */
package com.evvinix.lorvivo.entity.question;

import com.evvinix.lorvivo.entity.personal.User;

import java.io.Serializable;
import java.util.List;

/**
 * 课程评论
 */
public class AppComment implements Serializable {

    private static final long serialVersionUID = -2745160387321590126L;

    private Integer id;

    private User user;

    private String content;

    /**
     * 点赞数
     */
    private Integer diggUp;

    private String recordTime;

    /**
     * 对该评论的回复
     */
    private List<AppComment> toAppComment;

    /**
     * 本地：已点赞
     */
    private boolean zan;

    public Integer getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public Integer getDiggUp() {
        return diggUp;
    }

    public void setDiggUp(Integer diggUp) {
        this.diggUp = diggUp;
    }

    public String getRecordTime() {
        return recordTime;
    }

    /**
     * Replies may contain further replies, so walking them needs recursion and a null check at
     * each level.
     */
    public List<AppComment> getToAppComment() {
        return toAppComment;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }
}
