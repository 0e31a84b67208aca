/*
 * Holds one money-source record as a serializable bean: an id, the action name, an amount, a memo
 * and a status. Each is read and written through plain accessors with no checks.
 */
package com.evvinix.lorvivo.entity.personal;

import java.io.Serializable;

/**
 * 来源表实体类
 */
public class AppMoneySource implements Serializable {

	private static final long serialVersionUID = 7684816380214216410L;

	/** 来源表id */
	private Integer id;

	/** 操作名称 */
    private String actionName;

	/** 金额 */
    private Integer xkwMoney;

	/** 描述 */
    private String memo;

	/** 状态：0失败 1成功 */
    private Integer state;

	/**
	 * All fields are nullable wrappers, so an unset amount or status reads null, not 0.
	 */
	public Integer getId() {
		return id;
	}

	public String getActionName() {
		return actionName;
	}

	public Integer getXkwMoney() {
		return xkwMoney;
	}

	public String getMemo() {
		return memo;
	}

	public Integer getState() {
		return state;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void setXkwMoney(Integer xkwMoney) {
		this.xkwMoney = xkwMoney;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setState(Integer state) {
		this.state = state;
	}
}
