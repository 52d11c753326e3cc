/*
 * Holds only a nullable Long id, read and written through its getter and setter.
 */
package com.alvabex.common.model;

/**
 * 关注的标签
 */
public class ConcernLabel {
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
