/*
 * Reads and writes named flags, counters and strings in one private SharedPreferences file, one
 * key per setting. Each getter supplies its own default when the key is absent, so the boolean
 * flags start out true until something sets them false. Every setter writes with commit(), which
 * blocks until the value is stored.
 */
package com.alvabex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，存于 SharedPreferences。
 */
public class AppPreferences {

	private static final String PREFS_NAME = "brividor_prefs";

	private static final String KEY_FIRST_START = "first_start_app";
	private static final String KEY_FIRST_SHORTCUT = "first_create_shortcut";
	private static final String KEY_NEW_USER = "new_user";
	private static final String KEY_NEW_USER_SELECT = "new_user_select";
	private static final String KEY_COMMUNICATION_TIPS = "show_communication_tips";
	private static final String KEY_LOCAL_PHOTO_COUNT = "local_photo_count";
	private static final String KEY_CHANNEL_VERSION = "channel_version";
	private static final String KEY_CHANNEL_CONTENT = "channel_content";
	private static final String KEY_LABEL_VERSION = "newest_label_version";
	private static final String KEY_LIGEANCE_REFRESH = "ligeance_refresh_time_";

	/**
	 * All getters and setters share this one file, so instances built from any Context see the
	 * same stored values.
	 */
	private final SharedPreferences prefs;

	public AppPreferences(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 第一次启动程序：引导页看完之前为 true */
	public boolean isFirstStartApp() {
		return prefs.getBoolean(KEY_FIRST_START, true);
	}

	/** 引导页看完后置为 false */
	public void setFirstStartApp(boolean first) {
		// commit() writes synchronously; its success flag is not passed back here.
		prefs.edit().putBoolean(KEY_FIRST_START, first).commit();
	}

	public boolean isFirstCreateShortCut() {
		return prefs.getBoolean(KEY_FIRST_SHORTCUT, true);
	}

	public void setFirstCreateShortCut(boolean first) {
		prefs.edit().putBoolean(KEY_FIRST_SHORTCUT, first).commit();
	}

	/** 新用户：还没有发布过照片、也没有领地 */
	public boolean isNewUser() {
		return prefs.getBoolean(KEY_NEW_USER, true);
	}

	public void setNewUser(boolean newUser) {
		prefs.edit().putBoolean(KEY_NEW_USER, newUser).commit();
	}

	/** 还需要向服务器查询是否新用户 */
	public boolean isNewUserSelect() {
		return prefs.getBoolean(KEY_NEW_USER_SELECT, true);
	}

	public void setNewUserSelect(boolean select) {
		prefs.edit().putBoolean(KEY_NEW_USER_SELECT, select).commit();
	}

	public boolean isShowCommunicationTips() {
		return prefs.getBoolean(KEY_COMMUNICATION_TIPS, true);
	}

	public void setShowCommunicationTips(boolean show) {
		prefs.edit().putBoolean(KEY_COMMUNICATION_TIPS, show).commit();
	}

	public int getLocalPhotoCount() {
		// Zero means no count has been stored yet.
		return prefs.getInt(KEY_LOCAL_PHOTO_COUNT, 0);
	}

	public void setLocalPhotoCount(int count) {
		prefs.edit().putInt(KEY_LOCAL_PHOTO_COUNT, count).commit();
	}

	public String getChannelVersion() {
		// Null until a version is first saved.
		return prefs.getString(KEY_CHANNEL_VERSION, null);
	}

	public void setChannelVersion(String version) {
		prefs.edit().putString(KEY_CHANNEL_VERSION, version).commit();
	}

	/** 频道列表，格式为 id1:name1,id2:name2,... */
	public String getChannelContent() {
		return prefs.getString(KEY_CHANNEL_CONTENT, null);
	}

	public boolean setChannelContent(String content) {
		// Unlike the other setters, this returns commit()'s result, which is false when the write
		// could not be stored.
		return prefs.edit().putString(KEY_CHANNEL_CONTENT, content).commit();
	}

	public String getNewestLabelVersion() {
		return prefs.getString(KEY_LABEL_VERSION, null);
	}

	public void setNewestLabelVersion(String version) {
		prefs.edit().putString(KEY_LABEL_VERSION, version).commit();
	}

	/** 领地数据上次刷新时间（1 领地，2 照片），没有时为 0 */
	public long getLigeanceRefreshTime(int type) {
		// The type is appended to the key prefix, so type 1 reads "ligeance_refresh_time_1" and
		// each type keeps its own time.
		return prefs.getLong(KEY_LIGEANCE_REFRESH + type, 0);
	}

	/** 看过这类领地动态：记下看到的最新一条的时间，之后只数它以后的 */
	public void setLigeanceRefreshTime(int type, long time) {
		prefs.edit().putLong(KEY_LIGEANCE_REFRESH + type, time).commit();
	}
}
