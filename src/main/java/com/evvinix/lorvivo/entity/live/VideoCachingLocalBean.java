/*
 * Pairs one locally cached course record with its download progress for display: a speed text, the
 * amount cached so far, the total amount and a checked flag for selection. Nothing here computes
 * or updates progress; callers set each value and read it back.
 */
package com.evvinix.lorvivo.entity.live;

import com.evvinix.lorvivo.db.table.VideoCacheT;

/**
 * 本地缓存的课程信息
 */
public class VideoCachingLocalBean {

	/** 本地缓存课程数据 */
	private VideoCacheT videoCache;
	/** 课程对应的网络速度 */
	private String networkSpeed;
	/** 课程对应的当前缓存数 */
	private double currentSize;
	/** 课程对应的当前总数 */
	private double totalSize;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * Starts false, so a new entry is unchecked until setChecked is called.
	 */
	private boolean isChecked=false;

	public VideoCacheT getVideoCache() {
		return videoCache;
	}

	public void setVideoCache(VideoCacheT videoCache) {
		this.videoCache = videoCache;
	}

	public String getNetworkSpeed() {
		return networkSpeed;
	}

	public void setNetworkSpeed(String networkSpeed) {
		this.networkSpeed = networkSpeed;
	}

	public double getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(double currentSize) {
		this.currentSize = currentSize;
	}

	public double getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(double totalSize) {
		this.totalSize = totalSize;
	}
}
