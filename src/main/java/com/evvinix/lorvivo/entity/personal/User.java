/*
 * Holds a user's account data: id and dlId, login name and password, nicknames and avatar URLs,
 * contact and identity strings, a coin balance, a ranking, an OrderDetails of purchases, and a
 * DialMSg with logo, video logo and domain. Some fields have setters, but wxNickName, wxImgUrl,
 * dlId, xkwMoney, ranking and dialMSg can only be read. Java serialization writes every field,
 * including the nested OrderDetails and DialMSg, which are Serializable too.
 */
package com.evvinix.lorvivo.entity.personal;

import com.evvinix.lorvivo.entity.course.OrderDetails;

import java.io.Serializable;

/**
 * 用户 (登录返回的 V, 也作为话题/回复的作者)
 */
public class User implements Serializable {
    /**
     * Fixed at 1L, so adding or removing fields keeps the same id, and older serialized forms
     * still load where the fields match.
     */
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String account;
    private String password;
    private String nickName;
    private String smalImageUrl;
    private String wxNickName;
    private String wxImgUrl;
    private String qq;
    private String email;
    private String fullName;
    private String idCard;
    private String phone;
    private String dlId;
    /**
     * xkwMoney and ranking are boxed Integers that read null when absent, so check them before
     * unboxing.
     */
    private Integer xkwMoney;
    private Integer ranking;
    /**
     * Replaced whole by setOrderDetails, which keeps the given object, so later changes to it show
     * through this User.
     */
    private OrderDetails orderDetails;
    /**
     * No setter exists, so dialMSg can be filled only by reflection or deserialization.
     */
    private DialMSg dialMSg;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSmalImageUrl() {
        return smalImageUrl;
    }

    public void setSmalImageUrl(String smalImageUrl) {
        this.smalImageUrl = smalImageUrl;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getWxImgUrl() {
        return wxImgUrl;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDlId() {
        return dlId;
    }

    public Integer getXkwMoney() {
        return xkwMoney;
    }

    public Integer getRanking() {
        return ranking;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    public DialMSg getDialMSg() {
        return dialMSg;
    }

    /** 代理商的 logo, 视频 logo 和域名 */
    public static class DialMSg implements Serializable {
        private static final long serialVersionUID = 1L;
        private String logo;
        private String videoLogo;
        private String domain;

        public String getLogo() {
            return logo;
        }

        public String getVideoLogo() {
            return videoLogo;
        }

        public String getDomain() {
            return domain;
        }
    }
}
