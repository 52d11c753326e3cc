/*
 * Mutable record of one circle: its id, a url, a creation Date, a Geo position and boxed counts of
 * users and photos, each null until set.
 */
package com.alvabex.common.model;

import java.util.Date;

/**
 * 领地
 */
public class Manor {
	private String circleid;
	private String url;
	private Date ctime;
	private Geo geo;
	private Integer usernum;
	private Integer photonum;

	public String getCircleid() {
		return circleid;
	}

	public void setCircleid(String circleid) {
		this.circleid = circleid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getCtime() {
		return ctime;
	}

	/**
	 * Keeps the caller's Date reference, so mutating that Date later also changes this record.
	 */
	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

	public Geo getGeo() {
		return geo;
	}

	public void setGeo(Geo geo) {
		this.geo = geo;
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
