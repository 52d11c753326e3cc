/*
 * Five-string record: a group id, a type id with its type name, a title and a url. PhotoTglDetail
 * holds lists of these.
 */
package com.alvabex.common.model;

/**
 * 图攻略
 */
public class PhotoTgl {
	private String gid;
	/**
	 * typeid is a String, so grouping by it must compare with equals, not ==.
	 */
	private String typeid;
	private String typename;
	private String title;
	private String url;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
