/*
 * Serializable notice payload with a boxed Integer type, content and url strings, and a
 * string-to-string map of extra properties.
 */
package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 系统通知
 */
public class Notice implements Serializable {
	private static final long serialVersionUID = 1844441762391844481L;

	private Integer type;
	private String content;
	private String url;
	/**
	 * Declared as a Map, so Java serialization succeeds only if the concrete map assigned is
	 * itself serializable. getProps returns that same map, not a copy.
	 */
	private Map<String, String> props;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, String> getProps() {
		return props;
	}

	public void setProps(Map<String, String> props) {
		this.props = props;
	}
}
