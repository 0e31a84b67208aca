/*
 * Wraps an insertion-ordered Integer-to-Integer map together with an id and a page index, so the
 * three can be serialized as one object.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class Bookmarks implements Serializable {
    private static final long serialVersionUID = -4540976504233345598L;
    private Integer id;
    private Integer pageindex;
    LinkedHashMap<Integer, Integer> booMap = new LinkedHashMap<>(0);

    public Bookmarks() {
    }

    /**
     * Copies the entries into the bean's own map, so later changes to the argument do not reach
     * this instance; a null argument makes putAll throw NullPointerException.
     */
    public Bookmarks(LinkedHashMap<Integer, Integer> booMap) {
        this.booMap.putAll(booMap);
    }

    public LinkedHashMap<Integer, Integer> getBooMap() {

        return booMap;
    }

    /**
     * Unlike the constructor, this keeps the map by reference, so caller and bean then share one
     * map; passing null makes getBooMap return null.
     */
    public void setBooMap(LinkedHashMap<Integer, Integer> booMap) {
        this.booMap = booMap;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPageindex() {
        return pageindex;
    }

    public void setPageindex(Integer pageindex) {
        this.pageindex = pageindex;
    }
}
