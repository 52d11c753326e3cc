/*
 * Parses birthdays from the picker's text, turns them into ages, renders elapsed time as a
 * rounded-down count of one unit, and checks phone, captcha and password input against fixed
 * patterns.
 */
package com.alvabex.util;

import android.content.Context;

import com.brividor.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 生日、时间显示和注册输入的校验。
 */
public class BirthdayUtil {

	/** 生日选择框给出的格式，如 1990年5月1日 */
	public static final String BIRTH_PATTERN = "yyyy年M月d日";

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;
	private static final long WEEK = 7 * DAY;
	/**
	 * Month and year are fixed spans of 30 and 365 days, so the texts they produce are
	 * approximate.
	 */
	private static final long MONTH = 30 * DAY;
	private static final long YEAR = 365 * DAY;

	/** 解析生日文字，不合格式时返回 null */
	public static Date parseBirth(String birthday) {
		if (birthday == null) {
			return null;
		}
		return DateUtils.parseDate(birthday, BIRTH_PATTERN);
	}

	/** 由生日文字算出到今天的周岁，不合格式时返回 null */
	public static Integer parseAge(String birthday) {
		Date birth = parseBirth(birthday);
		if (birth == null) {
			return null;
		}
		Calendar now = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		born.setTime(birth);
		// Takes the year difference first, then subtracts one if this year's birthday has not come
		// yet: born in May, now April, 34 years apart gives 33.
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		// A birthday in the future would give a negative age, which is clamped to 0.
		return Integer.valueOf(Math.max(age, 0));
	}

	/**
	 * 距今多久：不足一小时按分钟（至少 1 分钟），不足一天按小时，不足一周按天，
	 * 不足 30 天按周，不足 365 天按月，再久按年。
	 */
	public static String getTimeText(Context context, long time) {
		// A time in the future makes diff negative; that falls into the first branch and shows 1
		// minute.
		long diff = System.currentTimeMillis() - time;
		// Each branch divides by its own unit and truncates: 10 days gives 10 / 7 = 1 week, and 45
		// days gives 45 / 30 = 1 month.
		if (diff < HOUR) {
			return context.getString(R.string.time_before_minute, Math.max(1L, diff / MINUTE));
		} else if (diff < DAY) {
			return context.getString(R.string.time_before_hour, diff / HOUR);
		} else if (diff < WEEK) {
			return context.getString(R.string.time_before_day, diff / DAY);
		} else if (diff < MONTH) {
			return context.getString(R.string.time_before_week, diff / WEEK);
		} else if (diff < YEAR) {
			return context.getString(R.string.time_before_month, diff / MONTH);
		}
		return context.getString(R.string.time_before_year, diff / YEAR);
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isValidPhone(String phone) {
		// The input is trimmed first, so surrounding spaces pass; matches() requires the whole
		// trimmed string to fit.
		return phone != null && phone.trim().matches("1\\d{10}");
	}

	public static boolean isPhoneNumber(String phone) {
		return isValidPhone(phone);
	}

	/** 验证码：4 到 6 位数字 */
	public static boolean isValidCaptcha(String captcha) {
		return captcha != null && captcha.trim().matches("\\d{4,6}");
	}

	public static boolean isCaptcha(String captcha) {
		return isValidCaptcha(captcha);
	}

	/** 密码：去掉首尾空白后 4 到 12 个字符 */
	public static boolean isValidPassword(String password) {
		if (password == null) {
			return false;
		}
		int length = password.trim().length();
		return length >= 4 && length <= 12;
	}
}
