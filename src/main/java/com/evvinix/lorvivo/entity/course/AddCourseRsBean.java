/*
 * Holds a two-level result: a string S next to a VBean, whose banXingList holds BanXingListBean
 * entries that each carry numeric attributes, a title and a list of course Item objects. Every
 * level only stores values through a getter and setter per field, with no logic, so a caller
 * reaches the items by walking getV(), then getBanXingList(), then getItems() on each entry.
 */
package com.evvinix.lorvivo.entity.course;

import java.util.List;

public class AddCourseRsBean {
    private String S;
    /**
     * Null until setV runs, so callers walking down to the items must check it before going
     * further.
     */
    private VBean V;

    public VBean getV() {
        return V;
    }

    public void setV(VBean v) {
        this.V = v;
    }

    public String getS() {
        return S;
    }

    public void setS(String s) {
        this.S = s;
    }


    public static class VBean {
        private List<BanXingListBean> banXingList;

        public List<BanXingListBean> getBanXingList() {
            return banXingList;
        }

        public void setBanXingList(List<BanXingListBean> banXingList) {
            this.banXingList = banXingList;
        }

        /**
         * The int fields here read 0 when never set, so 0 cannot be told apart from an absent
         * value.
         */
        public static class BanXingListBean {
            private int banxingType;
            private int courseAttr;
            private int id;
            private String title;
            private List<Item> items;

            public int getBanxingType() {
                return banxingType;
            }

            public void setBanxingType(int banxingType) {
                this.banxingType = banxingType;
            }

            public int getCourseAttr() {
                return courseAttr;
            }

            public void setCourseAttr(int courseAttr) {
                this.courseAttr = courseAttr;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<Item> getItems() {
                return items;
            }

            public void setItems(List<Item> items) {
                this.items = items;
            }

        }
    }
}
