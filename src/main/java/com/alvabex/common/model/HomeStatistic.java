/*
 * Holds six boxed Integer counts and three String-typed values. Each is set independently and
 * stays null until set, and no field is derived from another.
 */
package com.alvabex.common.model;

/**
 * 个人主页统计
 */
public class HomeStatistic {
	/**
	 * Boxed Integers: an unset count is null, not zero, so check before unboxing.
	 */
	private Integer fnum;
	private Integer anum;
	private Integer bepriasenum;
	private Integer lnum;
	private Integer ldnum;
	private Integer photonum;
	/**
	 * distance, ratio and count are Strings, not numbers, so any calculation on them needs parsing
	 * first, and a non-numeric value would make that parsing fail.
	 */
	private String distance;
	private String ratio;
	private String count;

	public Integer getFnum() {
		return fnum;
	}

	public void setFnum(Integer fnum) {
		this.fnum = fnum;
	}

	public Integer getAnum() {
		return anum;
	}

	public void setAnum(Integer anum) {
		this.anum = anum;
	}

	public Integer getBepriasenum() {
		return bepriasenum;
	}

	public void setBepriasenum(Integer bepriasenum) {
		this.bepriasenum = bepriasenum;
	}

	public Integer getLnum() {
		return lnum;
	}

	public void setLnum(Integer lnum) {
		this.lnum = lnum;
	}

	public Integer getLdnum() {
		return ldnum;
	}

	public void setLdnum(Integer ldnum) {
		this.ldnum = ldnum;
	}

	public Integer getPhotonum() {
		return photonum;
	}

	public void setPhotonum(Integer photonum) {
		this.photonum = photonum;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
