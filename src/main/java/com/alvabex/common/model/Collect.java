/*
 * Serializable record with the fields suid, suname, nick and icon, a photo id, a creation Date and
 * a photo URL, all nullable.
 */
package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 收藏
 */
public class Collect implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized records readable as long as the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = -1239635985459096143L;

	private String suid;
	private String suname;
	private String nick;
	private String icon;
	private String photoid;
	/**
	 * The getter returns this same mutable Date, so changing it changes the record.
	 */
	private Date ctime;
	/**
	 * Public and without accessors, so it is read and written directly.
	 */
	public String photourl;

	public String getSuid() {
		return suid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	public String getSuname() {
		return suname;
	}

	public void setSuname(String suname) {
		this.suname = suname;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPhotoid() {
		return photoid;
	}

	public void setPhotoid(String photoid) {
		this.photoid = photoid;
	}

	public Date getCtime() {
		return ctime;
	}

	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}
}
