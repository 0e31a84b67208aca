/*
 * Describes purchased class types in three levels. Each VBean holds an item id and course id, a
 * name, a picture, an expiry date, and overall video and watched seconds. Its courses group
 * subjects by material property, and each ChildrensBean gives the two time totals for one subject.
 * The outer holder is not Serializable, but VBean and its nested classes are, so a single VBean
 * can be serialized on its own.
 */
package com.evvinix.lorvivo.entity.course;

import java.io.Serializable;
import java.util.List;

/**
 * 我的课程(已购班型及学习进度)
 */
public class MyCourseRsBean {
    private String S;
    private List<VBean> V;

    public String getS() {
        return S;
    }

    public List<VBean> getV() {
        return V;
    }

    public static class VBean implements Serializable {
        private Integer itemsId;
        private Integer courseId;
        private String kcname;
        private String picUrl;
        /** 有效期 yyyy-MM-dd */
        private String etime;
        /** 视频总时长(s) */
        private Integer totalVideoTime;
        /** 已观看时长(s) */
        private Integer watchedTime;
        /**
         * Each CoursesBean is one material property; its childrens list holds the subjects under
         * it.
         */
        private List<CoursesBean> courses;

        public Integer getItemsId() {
            return itemsId;
        }

        public Integer getCourseId() {
            return courseId;
        }

        public String getKcname() {
            return kcname;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getEtime() {
            return etime;
        }

        /**
         * Both times are boxed Integers: check for null before unboxing and for a zero total
         * before dividing. For example, 1800 watched of 3600 total is 50%.
         */
        public Integer getTotalVideoTime() {
            return totalVideoTime;
        }

        public Integer getWatchedTime() {
            return watchedTime;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public static class CoursesBean implements Serializable {
            /** 资料性质 */
            private String materiaProper;
            private String materiaProperName;
            private List<ChildrensBean> childrens;

            public String getMateriaProper() {
                return materiaProper;
            }

            public String getMateriaProperName() {
                return materiaProperName;
            }

            public List<ChildrensBean> getChildrens() {
                return childrens;
            }

            public static class ChildrensBean implements Serializable {
                private Integer id;
                private String name;
                /**
                 * Per-subject counterparts of the VBean totals; the same null and zero checks
                 * apply.
                 */
                private Integer totalVideoTime;
                private Integer watchedTime;

                public Integer getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public Integer getTotalVideoTime() {
                    return totalVideoTime;
                }

                public Integer getWatchedTime() {
                    return watchedTime;
                }
            }
        }
    }
}
