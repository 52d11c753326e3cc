/*
 * Extends BaseUser with a second user id, a name and a creation time, and is Serializable so
 * instances can be written with Java serialization.
 */
package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 粉丝/关注信息
 */
public class Fans extends BaseUser implements Serializable {
	/**
	 * An explicit serialVersionUID keeps the stream identity fixed as long as field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = -2197278126441772614L;

	private String fuid;
	private String fname;
	private Date ctime;

	public String getFuid() {
		return fuid;
	}

	public void setFuid(String fuid) {
		this.fuid = fuid;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public Date getCtime() {
		return ctime;
	}

	/**
	 * Stores the caller's Date reference as is, so later changes to that Date object show through
	 * this field.
	 */
	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}
}
