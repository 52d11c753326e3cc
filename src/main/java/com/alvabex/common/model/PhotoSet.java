/*
 * Serializable, cloneable group of GPSPhoto entries with owner details, a name, an optional title,
 * a url and a creation time. istgPhoto() decides the set's kind by the title alone, and clone()
 * makes a shallow copy. The nested GeoList holds four independent Geo lists, split into old and
 * new for each of two kinds.
 */
package com.alvabex.common.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 图集（一次发布的一组照片）
 */
public class PhotoSet implements Cloneable, Serializable {
	private static final long serialVersionUID = 2453298763359960605L;

	private String gid;
	private String uid;
	private String uname;
	private String icon;
	private String name;
	private String title;
	private String url;
	private Date ctime;
	private Integer isfan;
	private List<GPSPhoto> list;
	/**
	 * The public fields from here down have no accessors and are assigned directly.
	 */
	public Integer onoff;
	public PublishStatistic tj;// 发布统计
	public GeoList geolist;// 发布后的领地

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

	public Date getCtime() {
		return ctime;
	}

	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

	public Integer getIsfan() {
		return isfan;
	}

	public void setIsfan(Integer isfan) {
		this.isfan = isfan;
	}

	/**
	 * Returns the stored list, not a copy, so edits through it change this set and any clone
	 * sharing it.
	 */
	public List<GPSPhoto> getList() {
		return list;
	}

	public void setList(List<GPSPhoto> list) {
		this.list = list;
	}

	/**
	 * True whenever title is non-null, so any assigned title counts, whatever its text. A null
	 * title gives false.
	 */
	public boolean istgPhoto() {
		return title != null;
	}

	/**
	 * Shallow copy via Object.clone: the list, ctime, tj and geolist are shared with the original,
	 * so changing a photo in the copy's list also changes it in the source.
	 */
	@Override
	public PhotoSet clone() {
		try {
			return (PhotoSet) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen because the class implements Cloneable, so it is rethrown unchecked
			// instead of being declared.
			throw new AssertionError(e);
		}
	}

	/**
	 * 发布后得到的领地：领主(geo1)与居民(geo2)，原有(old)与新增(new)
	 */
	public static class GeoList implements Serializable {
		private static final long serialVersionUID = 4417207013566326723L;

		/**
		 * Each list is independent and null until set, and the getters return the stored list
		 * rather than a copy.
		 */
		private List<Geo> oldgeo1;
		private List<Geo> newgeo1;
		private List<Geo> oldgeo2;
		private List<Geo> newgeo2;

		public List<Geo> getOldgeo1() {
			return oldgeo1;
		}

		public void setOldgeo1(List<Geo> oldgeo1) {
			this.oldgeo1 = oldgeo1;
		}

		public List<Geo> getNewgeo1() {
			return newgeo1;
		}

		public void setNewgeo1(List<Geo> newgeo1) {
			this.newgeo1 = newgeo1;
		}

		public List<Geo> getOldgeo2() {
			return oldgeo2;
		}

		public void setOldgeo2(List<Geo> oldgeo2) {
			this.oldgeo2 = oldgeo2;
		}

		public List<Geo> getNewgeo2() {
			return newgeo2;
		}

		public void setNewgeo2(List<Geo> newgeo2) {
			this.newgeo2 = newgeo2;
		}
	}
}
