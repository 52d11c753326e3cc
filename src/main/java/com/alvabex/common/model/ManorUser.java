/*
 * Extends BaseUser with a boxed Integer ldnum and a String ratio, and is Serializable under an
 * explicit serialVersionUID.
 */
package com.alvabex.common.model;

import java.io.Serializable;

/**
 * 领地用户
 */
public class ManorUser extends BaseUser implements Serializable {
	private static final long serialVersionUID = 3762915357737811400L;

	private Integer ldnum;
	/**
	 * ratio is held as a String, so numeric use needs parsing first.
	 */
	private String ratio;

	public Integer getLdnum() {
		return ldnum;
	}

	public void setLdnum(Integer ldnum) {
		this.ldnum = ldnum;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}
}
