/*
 * Holds a region code and name, a boxed count and a province name, each null until set.
 */
package com.alvabex.common.model;

/**
 * 有领地的城市
 */
public class ManorCity {
	private String regioncode;
	private String regionname;
	/**
	 * A public field with no getter or setter, so it is read and written directly, unlike its
	 * neighbours.
	 */
	public String provincename;
	private Integer tnum;

	public String getRegioncode() {
		return regioncode;
	}

	public void setRegioncode(String regioncode) {
		this.regioncode = regioncode;
	}

	public String getRegionname() {
		return regionname;
	}

	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}

	public Integer getTnum() {
		return tnum;
	}

	public void setTnum(Integer tnum) {
		this.tnum = tnum;
	}
}
