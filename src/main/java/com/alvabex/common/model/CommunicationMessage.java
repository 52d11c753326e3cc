/*
 * Immutable pair of a row type and an untyped value. Readers branch on type before casting the
 * value.
 */
package com.alvabex.common.model;

/**
 * 交流页列表项：type 0 为用户(ManorUser)，1 为视图
 */
public class CommunicationMessage {
	private int type;
	private Object value;

	public CommunicationMessage(int type, Object value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
