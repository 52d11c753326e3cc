/*
 * Serializable block of capture details: a string map of exif entries, network and telecom type
 * strings, and two boxed star counts. GPSPhoto creates one eagerly for each photo object.
 */
package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 拍照时采集的照片信息（exif、网络、卫星数）
 */
public class PhotoInfos implements Serializable {
	private static final long serialVersionUID = 2774904887977393662L;

	/**
	 * Typed as a Map, so serialization succeeds only when the assigned map class is serializable.
	 * The getter hands out the same map instance.
	 */
	private Map<String, String> exifs;
	private String networkType;
	private String telecomType;
	/**
	 * Boxed counts that stay null until set, so check them before unboxing.
	 */
	private Integer searchStars;
	private Integer usedStars;

	public Map<String, String> getExifs() {
		return exifs;
	}

	public void setExifs(Map<String, String> exifs) {
		this.exifs = exifs;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getTelecomType() {
		return telecomType;
	}

	public void setTelecomType(String telecomType) {
		this.telecomType = telecomType;
	}

	public Integer getSearchStars() {
		return searchStars;
	}

	public void setSearchStars(Integer searchStars) {
		this.searchStars = searchStars;
	}

	public Integer getUsedStars() {
		return usedStars;
	}

	public void setUsedStars(Integer usedStars) {
		this.usedStars = usedStars;
	}
}
