/*
 * Describes one circle by id, number string and location, with a boxed count and a list of
 * ManorPhoto entries.
 */
package com.alvabex.common.model;

import java.util.List;

/**
 * 订阅的领地
 */
public class ManorSubscribe {
	private String circleid;
	private String circleno;
	private String loc;
	private Integer count;
	private List<ManorPhoto> list;

	public String getCircleid() {
		return circleid;
	}

	public void setCircleid(String circleid) {
		this.circleid = circleid;
	}

	public String getCircleno() {
		return circleno;
	}

	public void setCircleno(String circleno) {
		this.circleno = circleno;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * Returns the held list itself, so callers that add or remove entries change this object. It
	 * is null until setList is called.
	 */
	public List<ManorPhoto> getList() {
		return list;
	}

	public void setList(List<ManorPhoto> list) {
		this.list = list;
	}
}
