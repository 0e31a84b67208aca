/*
 * Groups videos by chapter: each GroupBean pairs a chapter name with its Video list. Both levels
 * are filled through setters, and neither implements Serializable.
 */
package com.evvinix.lorvivo.entity.course;

import com.evvinix.lorvivo.entity.live.Video;

import java.util.List;

/**
 * 目录列表用: 按章分组的视频
 */
public class CourseVideoLocalBean {
    private List<GroupBean> groupBeanList;

    public List<GroupBean> getGroupBeanList() {
        return groupBeanList;
    }

    public void setGroupBeanList(List<GroupBean> groupBeanList) {
        // Keeps the caller's list itself, so later changes to that list show through this bean.
        this.groupBeanList = groupBeanList;
    }

    public static class GroupBean {
        private String chapterName;
        private List<Video> videos;

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public List<Video> getVideos() {
            return videos;
        }

        public void setVideos(List<Video> videos) {
            this.videos = videos;
        }
    }
}
