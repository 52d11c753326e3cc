/*
 * Holds two boxed Float amounts and a list of TreasureInfo entries, each null until set.
 */
package com.alvabex.common.model;

import java.util.List;

/**
 * 我的宝箱
 */
public class MyTreasures {
	/**
	 * Boxed Floats are null until set, so check them before unboxing into arithmetic.
	 */
	private Float hascash;
	private Float appling;
	private List<TreasureInfo> list;

	public Float getHascash() {
		return hascash;
	}

	public void setHascash(Float hascash) {
		this.hascash = hascash;
	}

	public Float getAppling() {
		return appling;
	}

	public void setAppling(Float appling) {
		this.appling = appling;
	}

	public List<TreasureInfo> getList() {
		return list;
	}

	public void setList(List<TreasureInfo> list) {
		this.list = list;
	}
}
