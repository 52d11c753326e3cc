/*
 * Holds the string keys for intent extras, and exposes the ResponseKeys and Flags constants under
 * nested names through empty subclasses, so IntentKeys.Keys.X and IntentKeys.Result.X resolve to
 * the same constant.
 */
package com.alvabex.util;

/**
 * Intent 附加数据的键；结果 Map 的键见 {@link com.alvabex.util.ResponseKeys}。
 */
public class IntentKeys {

	/** 照片组（PhotoSet） */
	public static final String alvaBexDataKey = "alvabex_data";
	/** 当前照片序号 */
	public static final String positionKey = "position";
	/** 打开后是否直接评论 */
	public static final String isCommentKey = "is_comment";
	/** 热点（Hot） */
	public static final String hotKey = "hot";
	/** 热点来源类型 */
	public static final String hotTypeKey = "hot_type";
	/** 用户 id */
	public static final String userDataKey = "user_data";

	public static class ResponseKeys extends com.alvabex.util.ResponseKeys {
	}

	public static class Keys extends com.alvabex.util.ResponseKeys {
	}

	public static class Result extends com.alvabex.util.ResponseKeys {
	}

	public static class ResultKeys extends com.alvabex.util.ResponseKeys {
	}

	public static class Flags extends com.alvabex.util.Flags {
	}
}
