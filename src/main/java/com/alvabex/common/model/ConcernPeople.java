/*
 * Carries a single nullable Long id with a plain getter and setter.
 */
package com.alvabex.common.model;

/**
 * 关注的人
 */
public class ConcernPeople {
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
