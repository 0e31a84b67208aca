/*
 * Describes one course offering: ids, a name, numeric price fields, descriptive strings, image
 * addresses, a list of Teacher objects and a ratio field. Most accessors pass values straight
 * through, but getItemContent turns null into an empty string, getDisInfo rewrites the stored
 * field on each call, and teachers and xkwMoneyPercent start non-null.
 */
package com.evvinix.lorvivo.entity.course;

import com.evvinix.lorvivo.entity.personal.Teacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Item implements Serializable {

    private static final long serialVersionUID = 1868232922337379600L;
    private Integer id;
    private String kcname;
    private Integer keshi;
    private Integer price;
    private Integer disPrice;
    /**
     * These fields have package access, so other classes in this package can read them without
     * going through the getters.
     */
    String banxingTypeName;
    String description;
    String picUrl;
    String itemContent;
    String bigPicUrl;
    Integer banxingType;
    /**
     * Starts at 0.0, so the getter returns a number by default, but the setter still accepts null.
     */
    Double xkwMoneyPercent=0.0;
    private String disInfo;

    private String config;
    private Integer kcValid;

    /**
     * Starts as an empty list, so callers can iterate without a null check unless
     * setTeachers(null) is called.
     */
    private List<Teacher> teachers=new ArrayList<>(0);

    public String getLearnContent() {
        return learnContent;
    }

    public void setLearnContent(String learnContent) {
        this.learnContent = learnContent;
    }

    private String learnContent;
    private String descriptionUrl;

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public String getItemContent() {
       // Null becomes an empty string on read without changing the field, so callers always get a
       // string they can append to or measure.
       if(itemContent==null){
           return "";
       }
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public Double getXkwMoneyPercent() {
        return xkwMoneyPercent;
    }

    public void setXkwMoneyPercent(Double xkwMoneyPercent) {
        this.xkwMoneyPercent = xkwMoneyPercent;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bigPicUrl = bigPicUrl;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    public String getDisInfo() {
        // Null or empty input is replaced by a fixed placeholder text, which is stored back into
        // the field, so later calls return it too.
        if (disInfo == null || disInfo.equals("")) {
            disInfo = "暂无";
        } else {
            // The regex \<br> matches the literal text <br>, and each occurrence is removed, for
            // example a<br>b becomes ab. The result is written back to the field, so the value
            // given to setDisInfo is lost after the first read, and forms such as <br/> or <BR>
            // stay in place.
            disInfo = disInfo.replaceAll("\\<br>", "");
        }
        return disInfo;
    }

    public void setDisInfo(String disInfo) {
        this.disInfo = disInfo;
    }

    public String getBanxingTypeName() {
        return banxingTypeName;
    }

    public void setBanxingTypeName(String banxingTypeName) {
        this.banxingTypeName = banxingTypeName;
    }

    public Integer getBanxingType() {
        return banxingType;
    }

    public void setBanxingType(Integer banxingType) {
        this.banxingType = banxingType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getKcname() {
        return kcname;
    }

    public void setKcname(String kcname) {
        this.kcname = kcname;
    }

    public Integer getKeshi() {
        return keshi;
    }

    public void setKeshi(Integer keshi) {
        this.keshi = keshi;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(Integer disPrice) {
        this.disPrice = disPrice;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public Integer getKcValid() {
        return kcValid;
    }

    public void setKcValid(Integer kcValid) {
        this.kcValid = kcValid;
    }
}
