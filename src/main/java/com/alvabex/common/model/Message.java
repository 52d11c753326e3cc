/*
 * Serializable envelope with string id, sender and title fields, a primitive long ts and an
 * untyped data payload.
 */
package com.alvabex.common.model;

import java.io.Serializable;

/**
 * 推送消息，data 为按 ns 解析出的 Chat/Fans/Comment/Collect/Praise/Notice
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 967050348261791858L;

	private String id;
	private String ns;
	private String from;
	private String title;
	/**
	 * A primitive long, so it defaults to 0 rather than null when never set.
	 */
	private long ts;
	/**
	 * Typed as Object, so readers must check the runtime type before casting. Serializing a
	 * Message also needs this payload to be Serializable, or it throws NotSerializableException.
	 */
	private Object data;
	public boolean repeat;// 是否为重发的消息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNs() {
		return ns;
	}

	public void setNs(String ns) {
		this.ns = ns;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
