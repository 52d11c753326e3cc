/*
 * Serializable chat message record. It carries several ids, message text, a location string, an
 * image reference, type, state, a read value, a creation time and a thread id. Every field is
 * boxed or a String and may be null. The full constructor fills the fields in declaration order.
 */
package com.alvabex.common.model;

import java.io.Serializable;

/**
 * 聊天消息
 */
public class Chat implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored messages readable as long as the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = 3931783271230011788L;

	private Long id;
	private String cid;
	private String gid;
	private String uid;// 对方Id
	private String msg;
	private String loc;
	private String img;
	/**
	 * type, state and read are boxed Integers whose meaning is not defined here. Unboxing a null
	 * one throws.
	 */
	private Integer type;
	private Integer state;
	private Integer read;
	/**
	 * Stored as a raw Long; no unit or conversion is applied in this class.
	 */
	private Long ctime;
	private Long chatthreadid;

	public Chat() {
		super();
	}

	/**
	 * Arguments follow field order exactly. Several neighbouring parameters are Strings, so
	 * swapping two of them still compiles and callers must match positions.
	 */
	public Chat(Long id, String cid, String gid, String uid, String msg, String loc, String img, Integer type,
			Integer state, Integer read, Long ctime, Long chatthreadid) {
		super();
		this.id = id;
		this.cid = cid;
		this.gid = gid;
		this.uid = uid;
		this.msg = msg;
		this.loc = loc;
		this.img = img;
		this.type = type;
		this.state = state;
		this.read = read;
		this.ctime = ctime;
		this.chatthreadid = chatthreadid;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getRead() {
		return read;
	}

	public void setRead(Integer read) {
		this.read = read;
	}

	public Long getCtime() {
		return ctime;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}

	public Long getChatthreadid() {
		return chatthreadid;
	}

	public void setChatthreadid(Long chatthreadid) {
		this.chatthreadid = chatthreadid;
	}
}
