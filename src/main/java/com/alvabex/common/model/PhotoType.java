/*
 * Wraps one nullable Long id behind a getter and setter.
 */
package com.alvabex.common.model;

/**
 * 照片类型
 */
public class PhotoType {
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
