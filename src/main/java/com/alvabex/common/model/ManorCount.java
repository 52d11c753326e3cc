/*
 * Three boxed Integers (type, num and total) that are set independently. Nothing keeps num within
 * total, and each is null until set.
 */
package com.alvabex.common.model;

/**
 * 领地动态数
 */
public class ManorCount {
	private Integer type;
	private Integer num;
	private Integer total;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
