/*
 * A struct with only public fields and no accessors. Every field is null until assigned directly.
 */
package com.alvabex.common.model;

import java.io.Serializable;

/**
 * 热点（标签或地点）
 */
public class Hot implements Serializable {
	private static final long serialVersionUID = -1919407538168888287L;

	public Long id;
	public String name;
	public String type;
	public String url;
	public Integer count;
	public String circleid;
	public Geo geo;
}
