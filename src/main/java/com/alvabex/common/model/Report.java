/*
 * Four-string holder: a type, a target user id, a photo id and text content, each null until set.
 * Because type is a free String, no set of allowed values is enforced here.
 */
package com.alvabex.common.model;

/**
 * 举报
 */
public class Report {
	private String type;
	private String tuid;
	private String photoid;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTuid() {
		return tuid;
	}

	public void setTuid(String tuid) {
		this.tuid = tuid;
	}

	public String getPhotoid() {
		return photoid;
	}

	public void setPhotoid(String photoid) {
		this.photoid = photoid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
