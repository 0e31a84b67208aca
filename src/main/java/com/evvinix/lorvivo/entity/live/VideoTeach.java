/*
 * Describes one live lesson: room id, title, replay URL, state code, price, subject ids, course
 * id, teacher name and picture, and start and end time strings, all read-only through getters.
 */
package com.evvinix.lorvivo.entity.live;

import java.io.Serializable;

/**
 * 直播课
 */
public class VideoTeach implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    /** 直播间id */
    private String roomId;
    private String title;
    /** 回放地址 */
    private String videoUrl;
    /** 1 预约 2 直播中 3 已结束 4 回放 */
    private Integer state;
    /** 价格, 大于0为付费直播 */
    private Double xkwMoney;
    /** 所属科目id, 逗号分隔 */
    private String subCourseIdStr;
    /**
     * subCourseId holds one id, while subCourseIdStr may list several; for example, "3,7" names
     * subjects 3 and 7.
     */
    private Integer subCourseId;
    private Integer courseId;
    private String teacherPic;
    private String teacherName;
    /** 开始时间 */
    private String bTime;
    /** 结束时间 */
    private String eTime;

    public Integer getId() {
        return id;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * state is a boxed Integer and may be null, so compare with equals or check for null before
     * unboxing.
     */
    public Integer getState() {
        return state;
    }

    /**
     * A boxed Double, so check for null before comparing with 0; for example, 0.0 is free and 29.9
     * is paid.
     */
    public Double getXkwMoney() {
        return xkwMoney;
    }

    public String getSubCourseIdStr() {
        return subCourseIdStr;
    }

    public Integer getSubCourseId() {
        return subCourseId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public String getTeacherPic() {
        return teacherPic;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getbTime() {
        return bTime;
    }

    public String geteTime() {
        return eTime;
    }
}
