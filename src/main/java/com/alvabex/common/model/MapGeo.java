/*
 * Plain holder for one map point: boxed latitude and longitude, a coordinate-type string, a boxed
 * Integer type and a url. Unlike Geo, it is not Serializable and carries its own type and url.
 */
package com.alvabex.common.model;

/**
 * 地图上的点（领地或照片）
 */
public class MapGeo {
	private Double lat;
	private Double lon;
	private String coortype;
	private Integer type;
	private String url;

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public String getCoortype() {
		return coortype;
	}

	public void setCoortype(String coortype) {
		this.coortype = coortype;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
