/*
 * Holds a course id, a click-through page URL and an image path, read through getters only; the
 * class has no setters.
 */
package com.evvinix.lorvivo.entity.home;

import java.io.Serializable;

/**
 * 轮播广告
 */
public class AppAD implements Serializable {
    private Integer courseId;
    private String adUrl;// 点击跳转的网页
    private String imgUrl;// 图片路径（拼在 URL_UrlitemImgs 后）

    public Integer getCourseId() {
        return courseId;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
