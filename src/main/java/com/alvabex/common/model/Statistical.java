/*
 * Serializable bean of counter totals, two per-viewer flags and a creation time, filled through
 * constructors or setters, with no logic of its own.
 */
package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Date;

public class Statistical implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;// 自增长ID

	private String pid;//标志Id

	private Integer ctotal;// 评论数总和

	private Integer ptotal;// 赞数总和
	
	private Integer vtotal;// 点击数总和

	private Integer atotal;// 点赞数总和

	private Integer stotal;// 分享数总和

	private Integer shtotal;// 收藏总和
	
	private Integer ispraise;//是否点赞【1，点赞过，0未点赞】
	
	private Integer iscollect;//是否收藏
	
	private Date ctime;// 创建时间

	public Statistical() {
		super();
	}

	/**
	 * Sets only id; every other field, the counters included, stays null.
	 */
	public Statistical(Long id) {
		this.id = id;
	}

	/**
	 * Fills the identifier, four of the totals and ctime; stotal, shtotal, ispraise and iscollect
	 * are left null and need their setters.
	 */
	public Statistical(Long id, String pid, Integer ctotal, Integer ptotal, Integer vtotal, 
		     Integer atotal, Date ctime) {
		super();
		this.id = id;
		this.pid = pid;
		this.ctotal = ctotal;
		this.ptotal = ptotal;
		this.vtotal = vtotal;
		this.atotal = atotal;
		this.ctime = ctime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * Totals are boxed Integers and may be null, so unboxing one into an int without a check
	 * throws NullPointerException.
	 */
	public Integer getCtotal() {
		return ctotal;
	}

	public void setCtotal(Integer ctotal) {
		this.ctotal = ctotal;
	}

	public Integer getPtotal() {
		return ptotal;
	}

	public void setPtotal(Integer ptotal) {
		this.ptotal = ptotal;
	}

	public Integer getVtotal() {
		return vtotal;
	}

	public void setVtotal(Integer vtotal) {
		this.vtotal = vtotal;
	}

	public Integer getAtotal() {
		return atotal;
	}

	public void setAtotal(Integer atotal) {
		this.atotal = atotal;
	}
	
	public Integer getStotal() {
		return stotal;
	}

	public void setStotal(Integer stotal) {
		this.stotal = stotal;
	}

	public Integer getShtotal() {
		return shtotal;
	}

	public void setShtotal(Integer shtotal) {
		this.shtotal = shtotal;
	}

	public Integer getIspraise() {
		return ispraise;
	}

	public void setIspraise(Integer ispraise) {
		this.ispraise = ispraise;
	}

	public Integer getIscollect() {
		return iscollect;
	}

	public void setIscollect(Integer iscollect) {
		this.iscollect = iscollect;
	}


	/**
	 * Returns the stored Date itself, not a copy, so a caller that mutates it also changes this
	 * object's ctime.
	 */
	public Date getCtime() {
		return ctime;
	}

	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

}
