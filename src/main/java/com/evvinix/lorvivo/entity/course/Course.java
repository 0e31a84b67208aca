/*
 * Models one node of a course tree. The same type serves at every level, linking down through
 * childrens, chapters and videos, while pid points back up by id. A node also carries question
 * id/type pairs, a PaperInfo of paper type switches and a UI choose flag. Java serialization of a
 * Course walks the whole subtree, so every child list element and the PaperInfo must be
 * serializable too.
 */
package com.evvinix.lorvivo.entity.course;

import com.evvinix.lorvivo.entity.live.Video;

import java.io.Serializable;
import java.util.List;

/**
 * 课程: 专业, 课程, 科目和章节共用
 */
public class Course implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String name;
    private Integer pid;
    private String shortName;
    private String appIconUrl;
    private Integer isDl;
    private Integer collectNum;
    private Integer wrongNum;
    private Integer level;
    /**
     * Filled by setChildrens; CourseNew.convertToCourse fills it for two levels and leaves
     * chapters and videos null.
     */
    private List<Course> childrens;
    private List<Course> chapters;
    private List<Video> videos;
    /** [[题目id, 题型], ...] */
    private Integer[][] questionIdTypes;
    private PaperInfo paperInfo;
    /** 界面选中状态 */
    private boolean choose;

    public Course() {
    }

    /**
     * Leaves every other field null, and choose false.
     */
    public Course(Integer id) {
        this.id = id;
    }

    public Course(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public Integer getIsDl() {
        return isDl;
    }

    public Integer getCollectNum() {
        return collectNum;
    }

    public Integer getWrongNum() {
        return wrongNum;
    }

    public Integer getLevel() {
        return level;
    }

    public List<Course> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<Course> childrens) {
        this.childrens = childrens;
    }

    public List<Course> getChapters() {
        return chapters;
    }

    public void setChapters(List<Course> chapters) {
        this.chapters = chapters;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public Integer[][] getQuestionIdTypes() {
        return questionIdTypes;
    }

    public PaperInfo getPaperInfo() {
        return paperInfo;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /** 试卷类型开关: 1 显示 */
    public static class PaperInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Primitive ints default to 0 when a value is absent, which reads as switched off, since
         * only 1 means shown.
         */
        private int type1;
        private int type3;
        private int type4;

        public int getType1() {
            return type1;
        }

        public int getType3() {
            return type3;
        }

        public int getType4() {
            return type4;
        }
    }
}
