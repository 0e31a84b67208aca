/*
 * Holds one coin-ledger entry: a title, a signed amount and a time string, each with a getter and
 * a setter.
 */
package com.evvinix.lorvivo.entity.personal;

import java.io.Serializable;

/**
 * 学考币明细实体类
 */
public class AppMoneyLogs implements Serializable {

	private static final long serialVersionUID = -2604598837751234690L;

	/** 名称 */
	private String title;

	/** 金额, 负数为支出 */
	private Integer xkwMoney;

	/** 时间 yyyy-MM-dd HH:mm:ss */
	private String dtime;

	public String getTitle() {
		return title;
	}

	/**
	 * The sign gives the direction: -20 is spending 20 and 50 is gaining 50. The value may be
	 * null.
	 */
	public Integer getXkwMoney() {
		return xkwMoney;
	}

	public String getDtime() {
		return dtime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setXkwMoney(Integer xkwMoney) {
		this.xkwMoney = xkwMoney;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
}
