/*
 * Holds a result string, a boxed Integer isshare flag and one TreasureInfo income entry. All start
 * null, and nothing links them.
 */
package com.alvabex.common.model;

/**
 * 开宝箱结果
 */
public class PromotionResult {
	private String result;
	private Integer isshare;
	private TreasureInfo income;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Integer getIsshare() {
		return isshare;
	}

	public void setIsshare(Integer isshare) {
		this.isshare = isshare;
	}

	public TreasureInfo getIncome() {
		return income;
	}

	public void setIncome(TreasureInfo income) {
		this.income = income;
	}
}
