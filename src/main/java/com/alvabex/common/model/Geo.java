/*
 * Serializable coordinate value holding boxed latitude and longitude Doubles plus two string
 * fields. All are null until set, and none are range-checked.
 */
package com.alvabex.common.model;

import java.io.Serializable;

/**
 * 地理坐标
 */
public class Geo implements Serializable {
	private static final long serialVersionUID = -2559837668172278256L;

	/**
	 * Boxed, so a missing coordinate is null, and unboxing an unset lat or lon in arithmetic
	 * throws NullPointerException.
	 */
	private Double lat;
	private Double lon;
	private String coortype;
	private String h;

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public String getCoortype() {
		return coortype;
	}

	public void setCoortype(String coortype) {
		this.coortype = coortype;
	}

	public String getH() {
		return h;
	}

	public void setH(String h) {
		this.h = h;
	}
}
