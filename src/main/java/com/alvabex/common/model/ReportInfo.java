/*
 * Report payload that pairs a key with either a photo attribute map or a device description,
 * tagged by a type string; the fields have no setters.
 */
package com.alvabex.common.model;

import com.alvabex.sdk.account.DeviceInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * 举报相关信息
 */
public class ReportInfo implements Serializable {
	private static final long serialVersionUID = 2066964662767372051L;

	private String key;
	private String type;
	private Object info;

	/**
	 * The constructor chosen fixes type: this one sets "photo" and the other sets "device", so
	 * callers read getType to know how to cast getInfo.
	 */
	public ReportInfo(String key, Map<String, String> info) {
		this.key = key;
		this.type = "photo";
		this.info = info;
	}

	public ReportInfo(String key, DeviceInfo info) {
		this.key = key;
		this.type = "device";
		this.info = info;
	}

	public String getKey() {
		return key;
	}

	public Object getInfo() {
		return info;
	}

	public String getType() {
		return type;
	}

}
