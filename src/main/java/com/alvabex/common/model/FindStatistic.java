/*
 * Holds two boxed Integer totals that are set independently and stay null until set, so consumers
 * must null-check them before doing arithmetic.
 */
package com.alvabex.common.model;

/**
 * 交流页统计
 */
public class FindStatistic {
	private Integer mtotal;
	private Integer utotal;

	public Integer getMtotal() {
		return mtotal;
	}

	public void setMtotal(Integer mtotal) {
		this.mtotal = mtotal;
	}

	public Integer getUtotal() {
		return utotal;
	}

	public void setUtotal(Integer utotal) {
		this.utotal = utotal;
	}
}
