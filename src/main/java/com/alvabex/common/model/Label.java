/*
 * Serializable tag attached to a GPSPhoto. It holds identity and type strings, two boxed Double
 * values, a primitive int, a Geo and a public count.
 */
package com.alvabex.common.model;

import java.io.Serializable;

/**
 * 标签
 */
public class Label implements Serializable {
	private static final long serialVersionUID = 637108412424971315L;

	private String pid;
	private String name;
	private String type;
	private Double x;
	private Double y;
	/**
	 * A primitive int, so unlike the other fields it defaults to 0 and can never be null.
	 */
	private int bg;
	private Geo geo;
	/**
	 * Public and without accessors, unlike the other fields, so it is assigned directly.
	 */
	public Integer count;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

	public int getBg() {
		return bg;
	}

	public void setBg(int bg) {
		this.bg = bg;
	}

	public Geo getGeo() {
		return geo;
	}

	public void setGeo(Geo geo) {
		this.geo = geo;
	}
}
