/*
 * Pairs a Type enum value with an openid string, set through either constructor or through the
 * setters.
 */
package com.alvabex.common.model;

/**
 * 第三方账号
 */
public class ThirdPartyUser {
	private Type type;
	private String openid;

	public ThirdPartyUser() {
		super();
	}

	public ThirdPartyUser(Type type, String openid) {
		this.type = type;
		this.openid = openid;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	/**
	 * The constant order fixes the ordinal() values, so reordering the constants changes any
	 * stored ordinals.
	 */
	public enum Type {
		WeiXin, SinaWeiBo, QQ, Phone
	}
}
