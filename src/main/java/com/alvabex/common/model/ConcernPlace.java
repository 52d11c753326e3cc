/*
 * Plain mutable holder that pairs a circle id and location text with a Geo coordinate object and a
 * count. Every field starts null, and nothing checks the values.
 */
package com.alvabex.common.model;

/**
 * 关注的地点
 */
public class ConcernPlace {
	private String circleid;
	private String loc;
	private Geo geo;
	/**
	 * A boxed Integer, so an unset count reads as null rather than zero, and callers must check it
	 * before unboxing.
	 */
	private Integer count;

	public String getCircleid() {
		return circleid;
	}

	public void setCircleid(String circleid) {
		this.circleid = circleid;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public Geo getGeo() {
		return geo;
	}

	public void setGeo(Geo geo) {
		this.geo = geo;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
