/*
 * Pairs a filter entry, made of an id and a name, with a map of integer-to-integer states.
 * Equality and hashing use only the id and name, so two objects with different maps are treated as
 * the same key in hash-based collections.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ScreeningState implements Serializable {

    private static final long serialVersionUID = -5751178621271879128L;

    /**
     * 筛选状态 表
     */
    Map<Integer, Integer> secrenmap = new HashMap<Integer, Integer>();
    private int tid;
    private String tname;

    /**
     * Leaves `tname` null.
     */
    public ScreeningState() {
        super();
    }

    public ScreeningState(int tid, String tname) {
        super();
        this.tid = tid;
        this.tname = tname;
    }

    public Map<Integer, Integer> getSecrenmap() {
        return secrenmap;
    }

    public void setSecrenmap(Map<Integer, Integer> secrenmap) {
        this.secrenmap = secrenmap;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    @Override
    public boolean equals(Object obj) {
        ScreeningState p = (ScreeningState) obj;
        return this.tid == p.tid && this.tname.equals(p.tname);
    }

    @Override
    public int hashCode() {
        // Hashes the id and name joined as text. For example, id 3 with name "ab" hashes "3ab". Id
        // 1 with name "2x" and id 12 with name "x" both produce "12x" and share a hash, but
        // `equals` still tells them apart.
        return (this.tid + this.tname).hashCode();
    }
}
