/*
 * Describes a downloadable video or chapter as a serializable bean that can nest others. vmap maps
 * an integer key to child VideoDown entries in insertion order, so a chapter entry can hold its
 * videos. Two flags record whether caching started and whether it finished. path and filecacheSize
 * hold the local file location and a display size.
 */
package com.evvinix.lorvivo.entity.live;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 视频下载章节JavaBean
 * 
 */
public class VideoDown implements Serializable
{
	private static final long serialVersionUID = -2041029301882267360L;
	int vid;
	String vname;
	int playtime;
	int cacheSize;
	
	/**
	 * Starts empty and grows on the first put; setVmap replaces the whole map instance rather than
	 * merging entries into it.
	 */
	LinkedHashMap<Integer, VideoDown> vmap = new LinkedHashMap<Integer, VideoDown>(0);
	
	/**
	 * Boxed Booleans that start false, but the setters also accept null, so readers that unbox
	 * them can meet null.
	 */
	Boolean cacheState = false; //标识视频是否缓存
	Boolean iscachedown = false;  //标识视频是否下载结束
	
	/**
	 * path starts empty and filecacheSize starts as display text; neither is derived from
	 * cacheSize, so callers must keep them in step.
	 */
	String path = "";
	String filecacheSize = "0 MB";
	
	
	
	public String getFilecacheSize() {
		return filecacheSize;
	}
	public void setFilecacheSize(String filecacheSize) {
		this.filecacheSize = filecacheSize;
	}
	String chptname;

	public String getChptname() {
		return chptname;
	}
	public void setChptname(String chptname) {
		this.chptname = chptname;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public Boolean getIscachedown() {
		return iscachedown;
	}
	public void setIscachedown(Boolean iscachedown) {
		this.iscachedown = iscachedown;
	}
	public Boolean getCacheState() {
		return cacheState;
	}
	public void setCacheState(Boolean cacheState) {
		this.cacheState = cacheState;
	}
	public LinkedHashMap<Integer, VideoDown> getVmap() {
		return vmap;
	}
	public void setVmap(LinkedHashMap<Integer, VideoDown> vmap) {
		this.vmap = vmap;
	}
	public int getVid() {
		return vid;
	}
	public void setVid(int vid) {
		this.vid = vid;
	}
	public String getVname() {
		return vname;
	}
	public void setVname(String vname) {
		this.vname = vname;
	}
	public int getPlaytime() {
		return playtime;
	}
	public void setPlaytime(int playtime) {
		this.playtime = playtime;
	}
	public int getCacheSize() {
		return cacheSize;
	}
	public void setCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
	}
	
	
}
