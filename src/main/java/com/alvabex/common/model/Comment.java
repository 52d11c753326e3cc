/*
 * Serializable comment record. It holds the ids cid, pid and parentid, the text content, a
 * creation Date, the ruid, rname and ricon group, a desc string, and the public fields photourl,
 * buid, bname and bicon.
 */
package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 评论
 */
public class Comment implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized comments readable as long as the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = -396100827485513813L;

	private String cid;
	private String pid;
	private String parentid;
	private String content;
	/**
	 * A mutable Date. getCtime returns this same instance, not a copy.
	 */
	private Date ctime;
	private String ruid;
	private String rname;
	private String ricon;
	private String desc;
	/**
	 * photourl is public yet also has accessors. buid, bname and bicon below have none and are
	 * used directly.
	 */
	public String photourl;
	public String buid;
	public String bname;
	public String bicon;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCtime() {
		return ctime;
	}

	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

	public String getRuid() {
		return ruid;
	}

	public void setRuid(String ruid) {
		this.ruid = ruid;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRicon() {
		return ricon;
	}

	public void setRicon(String ricon) {
		this.ricon = ricon;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
}
