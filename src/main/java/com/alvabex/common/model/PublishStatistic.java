/*
 * Plain serializable holder for four publishing counters, read and written only through getters
 * and setters, with no checks or defaults.
 */
package com.alvabex.common.model;

import java.io.Serializable;

/**
 * 发布行程信息数
 * 
 * @ClassName: PublishStatistic
 * @Description: 发布行程信息数
 */
public class PublishStatistic implements Serializable {
	/**
	 * Fixed serialization ID; changing it makes instances serialized earlier fail to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = 5369771306641484847L;
	
	private Integer photonum;//发布的图片个数
	private Integer newnum;//新建标签数
	private Integer allnum;//所有发布积分
	private Integer createnum;//今天生成书的次数

	/**
	 * Each getter returns the boxed field as stored, so it is null until its setter runs.
	 */
	public Integer getPhotonum() {
		return photonum;
	}

	public void setPhotonum(Integer photonum) {
		this.photonum = photonum;
	}
	
	public Integer getNewnum() {
		return newnum;
	}

	public void setNewnum(Integer newnum) {
		this.newnum = newnum;
	}
	
	public Integer getAllnum() {
		return allnum;
	}

	public void setAllnum(Integer allnum) {
		this.allnum = allnum;
	}
	
	public Integer getCreatenum() {
		return createnum;
	}

	public void setCreatenum(Integer createnum) {
		this.createnum = createnum;
	}
}
