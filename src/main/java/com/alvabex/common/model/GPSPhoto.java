/*
 * Serializable record of one photo with location. It holds identity strings, author details, text,
 * a Geo coordinate with region names, two timestamps and a GPS flag. It also carries lists of
 * Label, Comment and Praise, plus a PhotoInfos capture block. Most fields go through getters and
 * setters, but the counters, the circle id and the per-viewer flags are public fields that are
 * read and written directly. The isgps() helper turns the boxed isgps value into a boolean.
 */
package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 带地理信息的照片
 */
public class GPSPhoto implements Serializable {
	/**
	 * Keep this value unchanged while field changes stay serialization-compatible; otherwise
	 * stored instances stop deserializing.
	 */
	private static final long serialVersionUID = -3194485706100215159L;

	private Long id;
	private String pid;
	private String gid;
	private String uid;
	private String uname;
	private String icon;
	private String name;
	private String url;
	private String desc;
	private String loc;
	private Geo geo;
	private String province;
	private String regionname;
	private String area;
	private String city;
	private String cityname;
	private Date ctime;
	private Date ptime;
	/**
	 * A boxed flag: isgps() counts only the value 1 as true, so 0, null and any other number all
	 * read as false.
	 */
	private Integer isgps;
	private String tags;
	private List<Label> labels;
	private List<Comment> comments;
	private List<Praise> praises;
	/**
	 * Created eagerly, so getInfos() returns a non-null object unless setInfos(null) is called.
	 * PhotoInfos is itself Serializable, so it does not block serializing the photo.
	 */
	private PhotoInfos infos = new PhotoInfos();
	/**
	 * The public fields from here down have no accessors and are read and written directly.
	 */
	public String circleid;
	public Integer ctotal;// 评论数
	public Integer ptotal;// 赞数
	public Integer vtotal;// 点击数
	public Integer stotal;// 分享数
	public Integer shtotal;// 收藏数
	public Integer ispraise;// 是否点赞【1，点赞过，0未点赞】
	public Integer iscollect;// 是否收藏
	public Integer isfan;// 是否已关注作者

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

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public Geo getGeo() {
		return geo;
	}

	public void setGeo(Geo geo) {
		this.geo = geo;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRegionname() {
		return regionname;
	}

	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public Date getCtime() {
		return ctime;
	}

	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

	public Date getPtime() {
		return ptime;
	}

	public void setPtime(Date ptime) {
		this.ptime = ptime;
	}

	public Integer getIsgps() {
		return isgps;
	}

	public void setIsgps(Integer isgps) {
		this.isgps = isgps;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that modifies it changes this
	 * photo's labels.
	 */
	public List<Label> getLabels() {
		return labels;
	}

	public void setLabels(List<Label> labels) {
		this.labels = labels;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public List<Praise> getPraises() {
		return praises;
	}

	public void setPraises(List<Praise> praises) {
		this.praises = praises;
	}

	public PhotoInfos getInfos() {
		return infos;
	}

	public void setInfos(PhotoInfos infos) {
		this.infos = infos;
	}

	/**
	 * True only when isgps is non-null and equals 1. For example, isgps=1 gives true, while
	 * isgps=2 or null gives false. The null check comes first, so unboxing never throws.
	 */
	public boolean isgps() {
		return isgps != null && isgps.intValue() == 1;
	}
}
