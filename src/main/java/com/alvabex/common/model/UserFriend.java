/*
 * Friend entry extending BaseUser with a numeric id, a distance, a time, several counters and a
 * list of GPSPhoto items. Most accessors override BaseUser ones by reading or writing inherited
 * fields directly, while the age and sex getters fill in defaults.
 */
package com.alvabex.common.model;

import com.alvabex.util.Defaults;

import java.io.Serializable;
import java.util.List;

/**
 * 足迹圈的好友信息
 */
public class UserFriend extends BaseUser implements Serializable {
	private static final long serialVersionUID = 1046393448401477400L;

	private Long id;// 用户ID
	private Double distance;// 距离
	private Long time;
	private String ratio;
	private Integer citys;
	private Integer circles;
	private Integer union;
	private List<GPSPhoto> list;

	public UserFriend() {
		super();
	}

	/**
	 * Sets the inherited profile fields plus id, distance and time; name, ratio, citys, circles,
	 * union and list stay null.
	 */
	public UserFriend(Long id, String uid, String icon, String nick, Integer age, Integer sex, String sign,
			Double distance, Integer isfan, Long time) {
		super();
		this.id = id;
		this.uid = uid;
		this.icon = icon;
		this.nick = nick;
		this.age = age;
		this.sex = sex;
		this.sign = sign;
		this.distance = distance;
		this.isfan = isfan;
		this.time = time;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	@Override
	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public String getNick() {
		return nick;
	}

	@Override
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * Lazily replaces a null age with Defaults.getDefaultAge() and stores it, so the getter
	 * mutates the object and later calls or serialization see the default rather than null.
	 */
	@Override
	public Integer getAge() {
		if (age == null) {
			age = Defaults.getDefaultAge();
		}
		return age;
	}

	@Override
	public void setAge(Integer age) {
		this.age = age;
	}

	/**
	 * Same lazy default as getAge: a null sex becomes 1 and stays in the field, so a later
	 * setSex(null) clears it only until the next get.
	 */
	@Override
	public Integer getSex() {
		if (sex == null) {
			sex = 1;
		}
		return sex;
	}

	@Override
	public void setSex(Integer sex) {
		this.sex = sex;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	@Override
	public Integer getIsfan() {
		return isfan;
	}

	@Override
	public void setIsfan(Integer isfan) {
		this.isfan = isfan;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public Integer getCitys() {
		return citys;
	}

	public void setCitys(Integer citys) {
		this.citys = citys;
	}

	public Integer getCircles() {
		return circles;
	}

	public void setCircles(Integer circles) {
		this.circles = circles;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Integer getUnion() {
		return union;
	}

	public void setUnion(Integer union) {
		this.union = union;
	}

	/**
	 * Returns the stored list itself, so changes made through it are seen by this object.
	 */
	public List<GPSPhoto> getList() {
		return list;
	}

	public void setList(List<GPSPhoto> list) {
		this.list = list;
	}
}
