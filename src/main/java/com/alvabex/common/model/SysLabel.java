/*
 * Holds a Long id with keyword, type and url strings, each set independently and null until set.
 * Unlike Label, it is not Serializable and has no coordinates.
 */
package com.alvabex.common.model;

/**
 * 系统标签库中的标签
 */
public class SysLabel {
	private Long id;
	private String keyword;
	private String type;
	private String url;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
