/*
 * Plain data holder pairing a city name with a count. Both are nullable and set through accessors.
 */
package com.alvabex.common.model;

/**
 * 去过的地方排行
 */
public class AddressRanking {
	private String city;
	private Integer num;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}
}
