/*
 * Serializable record with user fields (uid, name, nick, icon), a creation Date, a photo id and
 * description, plus public fields for a photo url and a second user's id, name and icon.
 */
package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 赞
 */
public class Praise implements Serializable {
	private static final long serialVersionUID = 3693731979472274410L;

	private String uid;
	private String name;
	private String nick;
	private String icon;
	/**
	 * A String here, while GPSPhoto and PhotoSet keep isfan as an Integer, so values cannot be
	 * compared across them without conversion.
	 */
	private String isfan;
	private Date ctime;
	private String photoid;
	private String desc;
	/**
	 * Public fields without accessors, assigned directly.
	 */
	public String photourl;
	public String buid;
	public String bname;
	public String bicon;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getIsfan() {
		return isfan;
	}

	public void setIsfan(String isfan) {
		this.isfan = isfan;
	}

	public Date getCtime() {
		return ctime;
	}

	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

	public String getPhotoid() {
		return photoid;
	}

	public void setPhotoid(String photoid) {
		this.photoid = photoid;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
