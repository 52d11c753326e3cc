/*
 * Holds only a nullable Long id through a getter and setter.
 */
package com.alvabex.common.model;

/**
 * 标签
 */
public class Tag {
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
