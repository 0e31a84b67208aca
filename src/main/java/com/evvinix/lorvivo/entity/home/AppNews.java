/*
 * Holds one news item: title, summary, time and thumbnail, plus flags for picture location, video
 * state, share gating, and a material tag id and name. Fields are read through getters only.
 */
package com.evvinix.lorvivo.entity.home;

import java.io.Serializable;

/**
 * 考生必看 资讯
 */
public class AppNews implements Serializable {
    private Integer id;
    private String title;
    private String sumarry;
    private String recordTime;
    private String thumb;
    /**
     * isDl is a String, so compare it with "1" using equals, not as a number.
     */
    private String isDl;// "1" 图片在课程图片目录
    private Integer state;// 2 视频
    private String videoUrl;
    /**
     * A primitive int, so a missing value reads as 0.
     */
    private int shareTag;// 1 分享后才能看
    private Integer appMaterialTag;
    private String appMaterialTagName;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSumarry() {
        return sumarry;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getThumb() {
        return thumb;
    }

    public String getIsDl() {
        return isDl;
    }

    public Integer getState() {
        return state;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getShareTag() {
        return shareTag;
    }

    public Integer getAppMaterialTag() {
        return appMaterialTag;
    }

    public String getAppMaterialTagName() {
        return appMaterialTagName;
    }
}
