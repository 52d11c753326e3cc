/*
 * Holds one page request. The one-argument constructor keeps the default size of 10.
 */
package com.alvabex.common.base;

/**
 * 分页参数，请求时序列化为 {"no":..,"size":..}
 */
public class Page {
	public int no = 1;// 页码，从1开始
	public int size = 10;// 每页条数

	public Page() {
		super();
	}

	public Page(int no) {
		this.no = no;
	}
}
