/*
 * Carries a string S and a list of VBean records, each describing one course by numeric ids,
 * paired code-and-name strings for its attribute, label and service, image and page address
 * strings, and its own list of Item offerings. Every getter returns the stored field as is, with
 * no defaults or checks, and every setter overwrites it. A caller reads the courses through getV()
 * and then each record's getItems().
 */
package com.evvinix.lorvivo.entity.course;

import java.util.List;

public class CourseRsBean {
    private String S;
    /**
     * Returned and replaced by reference, so a caller that changes the list from getV() changes
     * this bean's content.
     */
    private List<VBean> V;

    public String getS() {
        return S;
    }

    public void setS(String s) {
        this.S = s;
    }

    public List<VBean> getV() {
        return V;
    }

    public void setV(List<VBean> v) {
        this.V = v;
    }

    public static class VBean {
        /**
         * id and courseID are kept as separate ints; neither is derived from the other, and both
         * read 0 if never set.
         */
        private int id;
        private String name;
        /**
         * courseAttr is an int while courseAttrName is a string, and nothing here keeps the two in
         * step; the same holds for the label and service pairs below.
         */
        private int courseAttr;
        private String courseAttrName;
        private String courseClassType;
        private String courseLabel;
        private String courseLabelName;
        private String courseService;
        private String courseServiceName;
        private String dlItemDesImg;
        private String dlItemDetailImg;
        private String htmlAddr;
        private int courseID;
        /**
         * Null unless setItems is called, unlike Item.teachers, which starts as an empty list.
         */
        private List<Item> items;

        public int getCourseAttr() {
            return courseAttr;
        }

        public void setCourseAttr(int courseAttr) {
            this.courseAttr = courseAttr;
        }

        public String getCourseAttrName() {
            return courseAttrName;
        }

        public void setCourseAttrName(String courseAttrName) {
            this.courseAttrName = courseAttrName;
        }

        public String getCourseClassType() {
            return courseClassType;
        }

        public void setCourseClassType(String courseClassType) {
            this.courseClassType = courseClassType;
        }

        public int getCourseID() {
            return courseID;
        }

        public void setCourseID(int courseID) {
            this.courseID = courseID;
        }

        public String getCourseLabel() {
            return courseLabel;
        }

        public void setCourseLabel(String courseLabel) {
            this.courseLabel = courseLabel;
        }

        public String getCourseLabelName() {
            return courseLabelName;
        }

        public void setCourseLabelName(String courseLabelName) {
            this.courseLabelName = courseLabelName;
        }

        public String getCourseService() {
            return courseService;
        }

        public void setCourseService(String courseService) {
            this.courseService = courseService;
        }

        public String getCourseServiceName() {
            return courseServiceName;
        }

        public void setCourseServiceName(String courseServiceName) {
            this.courseServiceName = courseServiceName;
        }

        public String getDlItemDesImg() {
            return dlItemDesImg;
        }

        public void setDlItemDesImg(String dlItemDesImg) {
            this.dlItemDesImg = dlItemDesImg;
        }

        public String getDlItemDetailImg() {
            return dlItemDetailImg;
        }

        public void setDlItemDetailImg(String dlItemDetailImg) {
            this.dlItemDetailImg = dlItemDetailImg;
        }

        public String getHtmlAddr() {
            return htmlAddr;
        }

        public void setHtmlAddr(String htmlAddr) {
            this.htmlAddr = htmlAddr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }


    }
}
