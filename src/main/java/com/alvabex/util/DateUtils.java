/*
 * Formats and parses dates with a new SimpleDateFormat in the China locale on each call, so no
 * formatter is shared between threads; null input gives "" or null instead of an exception.
 */
package com.alvabex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析，格式串同 SimpleDateFormat。
 */
public class DateUtils {

	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String formatTime(long time, String pattern) {
		return formatDate(new Date(time), pattern);
	}

	/** 时间为空时返回空串 */
	public static String formatTime(Long time, String pattern) {
		if (time == null) {
			return "";
		}
		return formatTime(time.longValue(), pattern);
	}

	public static String formatTime(Date date, String pattern) {
		return formatDate(date, pattern);
	}

	/** 解析失败时返回 null */
	public static Date parseDate(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			// The text is trimmed first; DateFormat.parse(String) can succeed on a leading match
			// and ignore the rest.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
