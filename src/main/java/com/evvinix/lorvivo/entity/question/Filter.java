/*
 * Collects, per question type, maps of question entries to filter, plus a map of per-paper maps, a
 * paper id, a question count and a ProblemInfoLocalBean to pass on. getSecrenmap merges the five
 * per-type maps into one combined map on each call, so those maps must be filled before it is
 * read. Each map setter keeps the given map by reference, so caller and Filter then share the same
 * map.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 试卷过滤
 * 已过滤题目和试卷为联网状态
 * 未过滤题目和试卷为客户端
 */
public class Filter implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized filters readable after compatible changes.
     */
    private static final long serialVersionUID = 5486813045676092807L;
    /**
     * 最终要传到后台已经过滤的题目与试卷
     */
    private ProblemInfoLocalBean inforprobm;
    public ProblemInfoLocalBean getInforprobm() {
        return inforprobm;
    }

    public void setInforprobm(ProblemInfoLocalBean inforprobm) {
        this.inforprobm = inforprobm;
    }

    /**
     * 后台传过来的要过滤的单选集合
     */
    Map<Integer, Integer> tidanMap = new LinkedHashMap<>();

    public Map<Integer, Integer> getTidanMap() {
        return tidanMap;
    }

    public void setTidanMap(Map<Integer, Integer> tidanMap) {
        this.tidanMap = tidanMap;
    }

    /**
     * 后台传过来的要过滤的多选集合
     */
    Map<Integer, Integer> tiduoMap = new LinkedHashMap<>();

    public Map<Integer, Integer> getTiduoMap() {
        return tiduoMap;
    }

    public void setTiduoMap(Map<Integer, Integer> tiduoMap) {
        this.tiduoMap = tiduoMap;
    }

    /**
     * 后台传过来的要过滤的判断集合
     */
    Map<Integer, Integer> tipanMap = new LinkedHashMap<>();

    public Map<Integer, Integer> getTipanMap() {
        return tipanMap;
    }

    public void setTipanMap(Map<Integer, Integer> tipanMap) {
        this.tipanMap = tipanMap;
    }

    /**
     * 后台传过来的要过滤的不定集合
     */
    Map<Integer, Integer> tibuMap = new LinkedHashMap<>();

    public Map<Integer, Integer> getTibuMap() {
        return tibuMap;
    }

    public void setTibuMap(Map<Integer, Integer> tibuMap) {
        this.tibuMap = tibuMap;
    }

    /**
     * 后台传过来的要过滤的简答集合
     */
    Map<Integer, Integer> tijianeMap = new LinkedHashMap<>();

    public Map<Integer, Integer> getTijianeMap() {
        return tijianeMap;
    }

    public void setTijianeMap(Map<Integer, Integer> tijianeMap) {
        this.tijianeMap = tijianeMap;
    }

    /**
     * 后台传过来的要过滤的试卷
     */
    Map<Integer, Map<Integer, Integer>> secrenmaps = new HashMap<>();

    /**
     * Nested per-paper maps; getSecrenmap does not take these into its merge.
     */
    public Map<Integer, Map<Integer, Integer>> getSecrenmaps() {
        return secrenmaps;
    }

    public void setSecrenmaps(Map<Integer, Map<Integer, Integer>> secrenmaps) {
        this.secrenmaps = secrenmaps;
    }

    /**
     * 未过滤试卷的题目数量
     */
    private Integer quesIdTypessize;
    /**
     * 试卷ID
     */
    private Integer subid;

    public Integer getQuesIdTypessize() {
        return quesIdTypessize;
    }

    public void setQuesIdTypessize(Integer quesIdTypessize) {
        this.quesIdTypessize = quesIdTypessize;
    }

    public Integer getSubid() {
        return subid;
    }

    public void setSubid(Integer subid) {
        this.subid = subid;
    }

    /**
     * 获取过滤的试卷的题目
     */
    private Map<Integer, Integer> secrenmap = new LinkedHashMap<>(5);


    /**
     * Merges the per-type maps into secrenmap in a fixed order: tijianeMap, tibuMap, tipanMap,
     * tiduoMap, then tidanMap. Since putAll overwrites existing keys, a key in two maps ends with
     * the later map's value; key 7 mapped to 1 in tijianeMap and to 2 in tidanMap ends as 7 to 2.
     * The merge writes into the stored map and never clears it, so entries from earlier calls or
     * from setSecrenmap remain, and removing an entry from a per-type map does not remove it here.
     */
    public Map<Integer, Integer> getSecrenmap() {
        // The size checks only skip empty maps; a map set to null would throw NullPointerException
        // here, since size() is called on it directly.
        if (tijianeMap.size() != 0) {
            secrenmap.putAll(tijianeMap);
        }
        if (tibuMap.size() != 0) {
            secrenmap.putAll(tibuMap);
        }
        if (tipanMap.size() != 0) {
            secrenmap.putAll(tipanMap);
        }
        if (tiduoMap.size() != 0) {
            secrenmap.putAll(tiduoMap);
        }
        if (tidanMap.size() != 0) {
            secrenmap.putAll(tidanMap);
        }

        return secrenmap;
    }

    /**
     * Replaces the merge target; the next getSecrenmap call adds the per-type maps into this map,
     * so it must accept puts.
     */
    public void setSecrenmap(Map<Integer, Integer> secrenmap) {
        this.secrenmap = secrenmap;
    }

}
