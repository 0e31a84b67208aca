/*
 * Models a node in a tree of course material groups: each node has ids and names for a subcourse
 * and a material property, a list of child nodes of the same type, and a list of Video entries.
 * The class only stores and returns these values; any walk over the tree is up to the caller,
 * which has to stop at a null or empty child list.
 */
package com.evvinix.lorvivo.entity.course;

import com.evvinix.lorvivo.entity.live.Video;

import java.io.Serializable;
import java.util.List;

public class CourseSetList implements Serializable {
    private int subcourseId;
    private String materiaProper;
    private String materiaProperName;
    private String subcourseName;
    /**
     * Integer rather than int, so an unset id reads as null while an unset subcourseId reads 0.
     */
    private Integer  id;
    private String name;
    /**
     * The children are CourseSetList nodes too, so how deep the nesting goes depends only on the
     * data.
     */
    private List<CourseSetList>   videoMateriaPropers;
    private List<Video> videos;

    public int getSubcourseId() {
        return subcourseId;
    }

    public void setSubcourseId(int subcourseId) {
        this.subcourseId = subcourseId;
    }

    public String getMateriaProper() {
        return materiaProper;
    }

    public void setMateriaProper(String materiaProper) {
        this.materiaProper = materiaProper;
    }

    public String getMateriaProperName() {
        return materiaProperName;
    }

    public void setMateriaProperName(String materiaProperName) {
        this.materiaProperName = materiaProperName;
    }

    public String getSubcourseName() {
        return subcourseName;
    }

    public void setSubcourseName(String subcourseName) {
        this.subcourseName = subcourseName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CourseSetList> getVideoMateriaPropers() {
        return videoMateriaPropers;
    }

    public void setVideoMateriaPropers(List<CourseSetList> videoMateriaPropers) {
        this.videoMateriaPropers = videoMateriaPropers;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}
