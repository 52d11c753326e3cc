/*
 * Plain holder for a chat thread's id, message count and recipient user ids, which are kept as one
 * String that is not parsed here.
 */
package com.alvabex.common.model;

/**
 * 聊天线程
 */
public class ChatThread {
	private Long id;
	private Integer messageCount;
	private String recipientUserIds;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(Integer messageCount) {
		this.messageCount = messageCount;
	}

	public String getRecipientUserIds() {
		return recipientUserIds;
	}

	public void setRecipientUserIds(String recipientUserIds) {
		this.recipientUserIds = recipientUserIds;
	}
}
