package com.evvinix.lorvivo.push;

import java.io.Serializable;

/**
 * 推送附加内容 (EXTRA_EXTRA): type 1/4 网址, 2 文本页, 3 强制下线, 5 重启首页
 */
public class JPush implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer type;
    private String content;
    private String url;
    private String imgUrl;

    public JPush() {
    }

    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
