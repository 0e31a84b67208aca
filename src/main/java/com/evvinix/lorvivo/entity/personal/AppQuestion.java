/*
 * Holds one FAQ entry's id and title, both with getters and setters.
 */
package com.evvinix.lorvivo.entity.personal;

import java.io.Serializable;

/**
 * 常见问题实体类
 */
public class AppQuestion implements Serializable {

	private static final long serialVersionUID = 3187025416297338150L;

	/** 问题id, 页面为 appQuestion_{id}.html */
	private Integer id;

	/** 标题 */
	private String title;

	/**
	 * For example, id 7 maps to the page appQuestion_7.html.
	 */
	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
