/*
 * Holds a user id and an icon string, each null until set, with no validation.
 */
package com.alvabex.common.model;

/**
 * 关注标签的用户
 */
public class ConcernUser {
	private String uid;
	private String icon;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
