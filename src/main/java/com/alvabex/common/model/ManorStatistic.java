/*
 * Three independent boxed Integer counts (tnum, usernum and photonum), each null until set.
 * Nothing computes or checks them, so callers must null-check before unboxing.
 */
package com.alvabex.common.model;

/**
 * 我的领地统计
 */
public class ManorStatistic {
	private Integer tnum;
	private Integer usernum;
	private Integer photonum;

	public Integer getTnum() {
		return tnum;
	}

	public void setTnum(Integer tnum) {
		this.tnum = tnum;
	}

	public Integer getUsernum() {
		return usernum;
	}

	public void setUsernum(Integer usernum) {
		this.usernum = usernum;
	}

	public Integer getPhotonum() {
		return photonum;
	}

	public void setPhotonum(Integer photonum) {
		this.photonum = photonum;
	}
}
