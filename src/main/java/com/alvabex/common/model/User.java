package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户信息
 */
public class User extends BaseUser implements Serializable {
	private static final long serialVersionUID = -661777608804057974L;

	private Date birth;

	public Date getBirth() {
		return birth;
	}

	public void setBirth(Date birth) {
		this.birth = birth;
	}
}
