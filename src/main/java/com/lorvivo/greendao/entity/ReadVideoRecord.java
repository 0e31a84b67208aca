package com.lorvivo.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 视频播放记录
 */
@Entity
public class ReadVideoRecord {
    @Id(autoincrement = true)
    private Long videoReadId;
    /**
     * 用户ID
     */
    private Integer userId;
    /**
     * 大科目id
     */
    private Integer ItemId;
    /**
     * 小科目id
     */
    private Integer subcourseId;
    /**
     * 教学视频表id
     */
    private Integer videoId;
    /**
     * 知识点id
     */
    private Integer materiaProperId;
    /**
     * 视频名称
     */
    private String videoName;
    /**
     * 已学习的时间
     */
    private Integer readTime;
    /**
     * 该视频已学习的时间
     */
    private Integer readAllTime;
    /**
     * 视频的总时间 단위 second
     */
    private Integer allTime;
    /**
     * 状态 0为未上传到服务器 1为已上传到服务器
     */
    private int upLoadState;
    /**
     * 插入数据库的日期
     */
    private String recordTime;

    @Generated(hash = 530597119)
	public ReadVideoRecord(Long videoReadId, Integer userId, Integer ItemId,
			Integer subcourseId, Integer videoId, Integer materiaProperId,
			String videoName, Integer readTime, Integer readAllTime,
			Integer allTime, int upLoadState, String recordTime) {
		this.videoReadId = videoReadId;
		this.userId = userId;
		this.ItemId = ItemId;
		this.subcourseId = subcourseId;
		this.videoId = videoId;
		this.materiaProperId = materiaProperId;
		this.videoName = videoName;
		this.readTime = readTime;
		this.readAllTime = readAllTime;
		this.allTime = allTime;
		this.upLoadState = upLoadState;
		this.recordTime = recordTime;
	}

    @Generated(hash = 1236852086)
    public ReadVideoRecord() {
    }

	public Long getVideoReadId() {
		return videoReadId;
	}

	public void setVideoReadId(Long videoReadId) {
		this.videoReadId = videoReadId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getSubcourseId() {
		return subcourseId;
	}

	public void setSubcourseId(Integer subcourseId) {
		this.subcourseId = subcourseId;
	}

	public Integer getVideoId() {
		return videoId;
	}

	public void setVideoId(Integer videoId) {
		this.videoId = videoId;
	}

	public Integer getMateriaProperId() {
		return materiaProperId;
	}

	public void setMateriaProperId(Integer materiaProperId) {
		this.materiaProperId = materiaProperId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public Integer getReadTime() {
		return readTime;
	}

	public void setReadTime(Integer readTime) {
		this.readTime = readTime;
	}

	public Integer getReadAllTime() {
		return readAllTime;
	}

	public void setReadAllTime(Integer readAllTime) {
		this.readAllTime = readAllTime;
	}

	public Integer getAllTime() {
		return allTime;
	}

	public void setAllTime(Integer allTime) {
		this.allTime = allTime;
	}

	public int getUpLoadState() {
		return upLoadState;
	}

	public void setUpLoadState(int upLoadState) {
		this.upLoadState = upLoadState;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public Integer getItemId() {
		return ItemId;
	}

	public void setItemId(Integer ItemId) {
		this.ItemId = ItemId;
	}
    
}
