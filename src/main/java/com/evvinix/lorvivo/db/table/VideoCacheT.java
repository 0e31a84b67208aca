/*
 * Describes one cached video section as a database row. The string constants give the table name
 * and column names. The public fields, with their getter and setter pairs, carry one row's values.
 * The class implements Serializable, so an instance can go through standard Java object
 * serialization.
 */
package com.evvinix.lorvivo.db.table;

import java.io.Serializable;

public class VideoCacheT implements Serializable{
	 
	 /**
	  * Table name, to be used together with the column constants below.
	  */
	 public static final String TABLE="VideoCacheT";
	 /**
	  * Row key column name. No field in this class holds it, so an instance does not carry its own
	  * row key.
	  */
	 public static final String ID="_id";
	 public static final String ITEM_ID = "item_id";
	 public static final String COURSE_ID="course_id";
	 public static final String COURSE_NAME="course_name";
	 public static final String SUBJECT_ID = "subject_id";
	 public static final String SUBJECT_NAME = "subject_name";
     public static final String SECTION_ID = "section_id";
     public static final String SECTION_NAME="section_name";
	 public static final String SECTION_TYPE="section_type";
	 public static final String SECTION_DOWN_URL="section_down_url";
	 public static final String SECTION_DOWN_STATUS="section_down_status";
	 /**
	  * The column string is spelled "section_paly_time", the same as the field and its accessors.
	  * Queries have to use this exact string or this constant to reach that column.
	  */
	 public static final String SECTION_PLAY_TIME = "section_paly_time";
	 public static final String SECTION_DOWN_OVER_URL = "section_down_over_url";
	 public static final String SECTION_DOWN_FRAME_ID = "section_down_frame_id";
	 
	 /**
	  * The id fields are boxed Integers, so an id that was never set stays null instead of
	  * defaulting to 0. Unboxing a null one into an int throws NullPointerException.
	  */
	 public Integer item_id;
	 public Integer course_id;
	 public String course_name;
	 public Integer subject_id;
	 public String  subject_name;
	 public Integer section_id;
	 public String  section_name;
	 public String section_type;
	 public String section_down_url;
	 /**
	  * The status is stored as a free-form String. This class defines no set of allowed values and
	  * checks none.
	  */
	 public String section_down_status;
	 /**
	  * Play time is kept as text rather than a number, so callers must parse it before doing any
	  * arithmetic.
	  */
	 public String section_paly_time;
	 public String section_down_over_url;
	 public String section_down_frame_id;
	
	
	 
	 
	
	/**
	 * The accessors below read and write the public fields directly, with no checks or
	 * conversions.
	 */
	public Integer getItem_id() {
		return item_id;
	}
	public void setItem_id(Integer item_id) {
		this.item_id = item_id;
	}
	public Integer getCourse_id() {
		return course_id;
	}
	public void setCourse_id(Integer course_id) {
		this.course_id = course_id;
	}
	public String getCourse_name() {
		return course_name;
	}
	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}
	public Integer getSubject_id() {
		return subject_id;
	}
	public void setSubject_id(Integer subject_id) {
		this.subject_id = subject_id;
	}
	public String getSubject_name() {
		return subject_name;
	}
	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}
	public Integer getSection_id() {
		return section_id;
	}
	public void setSection_id(Integer section_id) {
		this.section_id = section_id;
	}
	public String getSection_name() {
		return section_name;
	}
	public void setSection_name(String section_name) {
		this.section_name = section_name;
	}
	
	public String getSection_type() {
		return section_type;
	}
	public void setSection_type(String section_type) {
		this.section_type = section_type;
	}
	public String getSection_down_url() {
		return section_down_url;
	}
	public void setSection_down_url(String section_down_url) {
		this.section_down_url = section_down_url;
	}
	public String getSection_down_status() {
		return section_down_status;
	}
	public void setSection_down_status(String section_down_status) {
		this.section_down_status = section_down_status;
	}
	public String getSection_paly_time() {
		return section_paly_time;
	}
	public void setSection_paly_time(String section_paly_time) {
		this.section_paly_time = section_paly_time;
	}
	public String getSection_down_over_url() {
		return section_down_over_url;
	}
	public void setSection_down_over_url(String section_down_over_url) {
		this.section_down_over_url = section_down_over_url;
	}
	public String getSection_down_frame_id() {
		return section_down_frame_id;
	}
	public void setSection_down_frame_id(String section_down_frame_id) {
		this.section_down_frame_id = section_down_frame_id;
	}
}
