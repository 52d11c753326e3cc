/*
 * Pairs a boxed Integer type with a url string and serves as the element type of ManorSubscribe's
 * list.
 */
package com.alvabex.common.model;

/**
 * 领地动态照片
 */
public class ManorPhoto {
	private Integer type;
	private String url;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
