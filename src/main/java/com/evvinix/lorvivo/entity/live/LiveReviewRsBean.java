/*
 * Holds the S string and a V list of subjects. Each subject has a primitive int id (which reads 0
 * when absent), a name and its replay Video list.
 */
package com.evvinix.lorvivo.entity.live;

import java.util.List;

/**
 * 直播回放: 按科目分组的视频
 */
public class LiveReviewRsBean {
    private String S;
    private List<VBean> V;

    public String getS() {
        return S;
    }

    public List<VBean> getV() {
        return V;
    }

    public static class VBean {
        private int id;
        private String name;
        private List<Video> videos;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Video> getVideos() {
            return videos;
        }
    }
}
