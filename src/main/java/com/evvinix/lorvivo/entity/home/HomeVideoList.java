/*
 * Wraps a list of HomeVideo objects behind a getter and setter; the list is null until set and is
 * returned by reference.
 */
package com.evvinix.lorvivo.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeVideoList implements Serializable {
    List<HomeVideo> homeVideoList;

    public List<HomeVideo> getHomeVideoList() {
        return homeVideoList;
    }

    public void setHomeVideoList(List<HomeVideo> homeVideoList) {
        this.homeVideoList = homeVideoList;
    }
}
