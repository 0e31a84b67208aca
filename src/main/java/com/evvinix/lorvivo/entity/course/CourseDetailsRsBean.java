/*
 * Holds the subjects under a class type as the S string and the V list. Each VBean gives a subject
 * id and name, its chapters (each a name with a Video list) and its material-property code and
 * name pairs. None of these classes implements Serializable, and all fields are read only through
 * getters.
 */
package com.evvinix.lorvivo.entity.course;

import com.evvinix.lorvivo.entity.live.Video;

import java.util.List;

/**
 * 班型下的科目, 资料性质和章节视频
 */
public class CourseDetailsRsBean {
    private String S;
    private List<VBean> V;

    public String getS() {
        return S;
    }

    public List<VBean> getV() {
        return V;
    }

    public static class VBean {
        /**
         * A primitive int, so a missing id reads as 0 rather than null.
         */
        private int id;
        private String name;
        private List<ChaptersBean> chapters;
        private List<VideoMateriaPropersBean> videoMateriaPropers;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public List<VideoMateriaPropersBean> getVideoMateriaPropers() {
            return videoMateriaPropers;
        }

        public static class ChaptersBean {
            private String name;
            private List<Video> videos;

            public String getName() {
                return name;
            }

            public List<Video> getVideos() {
                return videos;
            }
        }

        public static class VideoMateriaPropersBean {
            private String materiaProper;
            private String materiaProperName;

            public String getMateriaProper() {
                return materiaProper;
            }

            public String getMateriaProperName() {
                return materiaProperName;
            }
        }
    }
}
