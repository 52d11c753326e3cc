/*
 * Static wrappers that pass a tag and message to android.util.Log at info, debug or error level;
 * String.valueOf turns a null message into the text "null".
 */
package com.alvabex.util;

import android.util.Log;

/**
 * 应用日志，转交 android.util.Log。
 */
public class AppLog {

	/** 实例写法 AppLog.logger.log(...) 用的对象 */
	public static final AppLog logger = new AppLog();

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
