/*
 * The type id and name are fixed by the constructor and have no setters, while the PhotoTgl list
 * stays null until setList is called.
 */
package com.alvabex.common.model;

import java.util.List;

/**
 * 按类型分组的图攻略
 */
public class PhotoTglDetail {
	private String typeid;
	private String typename;
	private List<PhotoTgl> list;

	public PhotoTglDetail(String typeid, String typename) {
		this.typeid = typeid;
		this.typename = typename;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getTypename() {
		return typename;
	}

	public List<PhotoTgl> getList() {
		return list;
	}

	public void setList(List<PhotoTgl> list) {
		this.list = list;
	}
}
