package com.alvabex.util;

/**
 * 接口结果 Map 中的键，取值即 sdk/api 中 @ApiRequest 声明的结果名（extraNames）。
 * 这是这些键的唯一定义：IntentKeys.ResponseKeys / Keys / Result / ResultKeys、
 * Constants.IntentKeys / Constants.ResponseKeys 和 util.net.FComms 都继承本类。
 */
public class ResponseKeys {

	/** 列表 */
	public static final String KEY_LIST = "list";
	/** 用户列表 */
	public static final String KEY_USER_LIST = "userlist";
	/** 当前用户 */
	public static final String KEY_ME = "me";
	/** 地理位置 */
	public static final String KEY_GEO = "geo";
	/** 地点 */
	public static final String KEY_LOC = "loc";
	/** 照片（组） */
	public static final String KEY_PHOTO = "photo";
	/** 我的领地统计 */
	public static final String KEY_MY_CIRCLE = "mycircle";
	/** 总数 */
	public static final String KEY_TOTAL = "total";
	/** 是否已关注（1 为是） */
	public static final String KEY_F = "f";
	/** 照片数 */
	public static final String KEY_PHOTO_NUM = "photonum";
	/** 用户数 */
	public static final String KEY_USER_NUM = "usernum";
	/** 是否成员 */
	public static final String KEY_MEMBER = "member";
}
