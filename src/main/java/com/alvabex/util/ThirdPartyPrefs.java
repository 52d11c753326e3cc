/*
 * Stores the third-party openid, login type and bound phone number in one private
 * SharedPreferences file. Each setter goes through save(), where null removes the key instead of
 * storing it.
 */
package com.alvabex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 第三方登录信息（openid、登录方式）和已绑定的手机号，存于 SharedPreferences；传 null 即清除。
 */
public class ThirdPartyPrefs {

	private static final String PREFS_NAME = "third_party";

	private static final String KEY_OPEN_ID = "openid";
	private static final String KEY_LOGIN_TYPE = "login_type";
	private static final String KEY_PHONE = "phone";

	public static void saveOpenId(Context context, String openId) {
		save(context, KEY_OPEN_ID, openId);
	}

	public static void saveLoginType(Context context, String loginType) {
		save(context, KEY_LOGIN_TYPE, loginType);
	}

	public static void savePhoneNumber(Context context, String phone) {
		save(context, KEY_PHONE, phone);
	}

	private static void save(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		// commit() writes synchronously before returning.
		editor.commit();
	}
}
