/*
 * Extends BaseUser with a birth Date and four free-text profile strings, and is Serializable under
 * a fixed serialVersionUID. Every field is null until set.
 */
package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户信息
 */
public class User extends BaseUser implements Serializable {
	private static final long serialVersionUID = -661777608804057974L;

	private Date birth;
	private String hometown;// 家乡
	private String haunt;// 常出没
	private String wanttogo;// 想去
	private String interest;// 兴趣

	public Date getBirth() {
		return birth;
	}

	/**
	 * Keeps the caller's Date object, so later changes to that Date also change this user's birth
	 * value.
	 */
	public void setBirth(Date birth) {
		this.birth = birth;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getHaunt() {
		return haunt;
	}

	public void setHaunt(String haunt) {
		this.haunt = haunt;
	}

	public String getWanttogo() {
		return wanttogo;
	}

	public void setWanttogo(String wanttogo) {
		this.wanttogo = wanttogo;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}
}
