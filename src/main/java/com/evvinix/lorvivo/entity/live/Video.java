/*
 * Holds one video lesson as a serializable bean: ids that link it to a subcourse, chapter, paper
 * and question library, display text and URLs, counters, flags and playback times. Most accessors
 * simply read or write a field. Two getters change the data when read: getId turns a missing id
 * into -1, and getVideoUrl turns an empty URL into null. Each writes the new value back into the
 * field, so later reads and serialization see it.
 */
package com.evvinix.lorvivo.entity.live;

import java.io.Serializable;

public class Video implements Serializable{

	/**
	 * Fixed version id, so serialized instances stay readable across builds as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -1631091153989176992L;
	/**
	 * (前台不需要解析)
	 */
	private String coursewareUrl;
	/**
	 * (前台不需要解析)
	 */
	private String coursewareUrlName;
	
	/**
	 * 课程id(vid)
	 */
	private Integer id;


    /**
     * Nullable like the other Integer ids; no default is applied here, unlike the fallback that
     * getId gives the id.
     */
    private Integer subcourseId;
	/** 书籍或专业具体到章id */
	private Integer chapterId;
	/** 试卷id */
	private Integer paperId;
	
	private Integer questionLibId;
	/** 视频标题 */
	private String videoTitle;

	/** 课程简介 */
	private String introduction;

	/** 课程视频封面url */
	private String thumbUrl;

	/** 课程视频url */
	private String videoUrl;

	/** 课程播放总次数 */
	private Integer playedCount;

	/** 课程评分 */
	private Integer rating;

	/** 课程 顶数量 */
	private Integer diggUp;
	
	/** 课程踩数量 */
	private Integer diggDown;

	/** 0:未加密 1:加密视频 */
	private Integer videoType;

	/** 0不展示 1直播 */
	private Integer upShow;

	/**
	 * No meaning is given to its values here; it is stored and returned as given, and reads null
	 * when never set.
	 */
	private Integer state;
	/** 播放总时长(s) */
	private Integer totalVideoTime;
	/** 课程标题 */
	private String materiaProper;

	public String getCoursewareUrl() {
		return coursewareUrl;
	}

	public void setCoursewareUrl(String coursewareUrl) {
		this.coursewareUrl = coursewareUrl;
	}

	public String getCoursewareUrlName() {
		return coursewareUrlName;
	}

	public void setCoursewareUrlName(String coursewareUrlName) {
		this.coursewareUrlName = coursewareUrlName;
	}

	public String getUpLoadTime() {
		return upLoadTime;
	}

	public void setUpLoadTime(String upLoadTime) {
		this.upLoadTime = upLoadTime;
	}

	/**
	 * Upload time and duration are kept as text as received; nothing here parses or checks their
	 * format.
	 */
	private String upLoadTime;
	
	private String duration;
	
	/**
	 * An Integer, so a video that has no watch time recorded reads null rather than 0 until a
	 * caller sets it.
	 */
	private Integer watchTime;

	/**
	 * A primitive int, unlike the Integer ids, so an unset course id reads 0 and null can never be
	 * stored.
	 */
	private int courseId;//课程id
	
	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getMateriaProper() {
		return materiaProper;
	}

	public void setMateriaProper(String materiaProper) {
		this.materiaProper = materiaProper;
	}

	/**
	 * Selection starts false; because the accessors are named isSelect and setSelect, bean-style
	 * tools see the property as select.
	 */
	private boolean isSelect=false;
    
    
    public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public Integer getTotalVideoTime() {
		return totalVideoTime;
	}

	public void setTotalVideoTime(Integer totalVideoTime) {
		this.totalVideoTime = totalVideoTime;
	}
	
   public Integer getWatchTime() {
		return watchTime;
	}

	public void setWatchTime(Integer watchTime) {
		this.watchTime = watchTime;
	}

   public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

    
	/**
	 * Replaces a null id with -1 on first read and stores it, so callers never get null. For
	 * example, a fresh Video returns -1 and keeps -1 afterwards, while setId(null) makes the next
	 * call store -1 again.
	 */
	public Integer getId() {
		if (id==null) {
			id=-1;
		}
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}


	public Integer getSubcourseId() {
		return subcourseId;
	}

	public void setSubcourseId(Integer subcourseId) {
		this.subcourseId = subcourseId;
	}
	public Integer getChapterId() {
		return chapterId;
	}
	public void setChapterId(Integer chapterId) {
		this.chapterId = chapterId;
	}
	public Integer getPaperId() {
		return paperId;
	}
	public void setPaperId(Integer paperId) {
		this.paperId = paperId;
	}
	
	public Integer getQuestionLibId() {
		return questionLibId;
	}
	public void setQuestionLibId(Integer questionLibId) {
		this.questionLibId = questionLibId;
	}
	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	/**
	 * Treats an empty URL as absent: an empty string is overwritten with null and null is
	 * returned, so callers need only a null check. A URL holding just a space is kept as is.
	 */
	public String getVideoUrl() {
		if ("".equals(videoUrl)) {
			videoUrl=null;
		}
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public Integer getPlayedCount() {
		return playedCount;
	}

	public void setPlayedCount(Integer playedCount) {
		this.playedCount = playedCount;
	}

	public Integer getRating() {
		return rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	public Integer getDiggUp() {
		return diggUp;
	}

	public void setDiggUp(Integer diggUp) {
		this.diggUp = diggUp;
	}

	public Integer getDiggDown() {
		return diggDown;
	}

	public void setDiggDown(Integer diggDown) {
		this.diggDown = diggDown;
	}

	/**
	 * Static accessor for the serialization constant; it needs no instance and returns the same
	 * value for every Video.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Integer getVideoType() {
		return videoType;
	}

	public void setVideoType(Integer videoType) {
		this.videoType = videoType;
	}

	public Integer getUpShow() {
		return upShow;
	}

	public void setUpShow(Integer upShow) {
		this.upShow = upShow;
	}


	
   
}
