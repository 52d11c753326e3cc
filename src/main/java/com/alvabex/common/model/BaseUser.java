/*
 * Serializable basic user profile with nullable boxed and String fields and plain accessors. The
 * fields are protected so subclasses can read them directly.
 */
package com.alvabex.common.model;

import java.io.Serializable;

/**
 * 用户基本信息
 */
public class BaseUser implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = 3842591487670359344L;

	protected String uid;
	protected String name;
	protected String icon;
	protected String nick;
	protected Integer age;
	/**
	 * Integer rather than int, so an absent value stays null. Callers must check before unboxing.
	 */
	protected Integer sex;
	protected String sign;
	/**
	 * Unlike the other fields this one is public, so it can be changed without the setter.
	 */
	public Integer isfan;// 是否已关注【1，已关注，0未关注】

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public Integer getIsfan() {
		return isfan;
	}

	public void setIsfan(Integer isfan) {
		this.isfan = isfan;
	}
}
