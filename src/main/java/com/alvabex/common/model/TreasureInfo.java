/*
 * Serializable bean holding identifiers and names for a treasure and a prop, a Float value, two
 * Long times and three Integer flags, exposed only through getters and setters.
 */
package com.alvabex.common.model;

import java.io.Serializable;

public class TreasureInfo implements Serializable {
	/**
	 * Fixed serialization ID keeps previously serialized instances readable; changing it breaks
	 * their deserialization.
	 */
	private static final long serialVersionUID = -966591979357228751L;

	private String incomeid;
	private String treasureid;
	private String name;
	private String propid;
	private String propname;
	/**
	 * Unlike Statistical's Date, ctime and opentime are plain Long values, and this class applies
	 * no unit or range to them.
	 */
	private Long ctime;
	private Float value;
	private Long opentime;
	/**
	 * The three flags are boxed and unchecked: any Integer or null can be stored, so callers must
	 * test for null before unboxing.
	 */
	private Integer isopen;
	private Integer status;
	private Integer isapply;

	public String getIncomeid() {
		return incomeid;
	}

	public void setIncomeid(String incomeid) {
		this.incomeid = incomeid;
	}

	public String getTreasureid() {
		return treasureid;
	}

	public void setTreasureid(String treasureid) {
		this.treasureid = treasureid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPropid() {
		return propid;
	}

	public void setPropid(String propid) {
		this.propid = propid;
	}

	public String getPropname() {
		return propname;
	}

	public void setPropname(String propname) {
		this.propname = propname;
	}

	public Long getCtime() {
		return ctime;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}

	public Float getValue() {
		return value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public Long getOpentime() {
		return opentime;
	}

	public void setOpentime(Long opentime) {
		this.opentime = opentime;
	}

	public Integer getIsopen() {
		return isopen;
	}

	public void setIsopen(Integer isopen) {
		this.isopen = isopen;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getIsapply() {
		return isapply;
	}

	public void setIsapply(Integer isapply) {
		this.isapply = isapply;
	}
}
