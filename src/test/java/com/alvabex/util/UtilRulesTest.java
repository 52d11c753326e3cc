/*
 * Checks the decision rules of the utility classes directly, without the backend. It covers
 * parsing the date picker's birthday text and deriving an age from it, choosing a relative time
 * string, validating phone, captcha and password input, formatting and parsing dates with the
 * caller's pattern, adding thumbnail suffixes to image URLs, and the first-start flag kept in
 * AppPreferences. The time and age cases build their inputs relative to the current clock, so the
 * expected unit or age holds on any day the test runs.
 */
package com.alvabex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brividor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

/** The branching rules of com.alvabex.util: birthday, time text, input checks, dates, image URLs, first start. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /**
     * Millisecond units used to build timestamps a fixed distance before now.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    public void birthdayTextFromThePickerParsesToDateAndAge() {
        // The accepted form is the one pickerText builds, with year, month and day each followed
        // by a character; a dash-separated date gives null rather than an exception.
        Date birth = BirthdayUtil.parseBirth("1990年5月1日");
        Calendar c = Calendar.getInstance();
        c.setTime(birth);
        assertEquals(1990, c.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, c.get(Calendar.MONTH));
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
        assertNull(BirthdayUtil.parseBirth("1990-05-01"));
        // parseAge returns null for null input instead of throwing.
        assertNull(BirthdayUtil.parseAge(null));

        // 20 周岁生日已过 / 还没到
        Calendar past = Calendar.getInstance();
        // Going back one day and then 20 years puts the 20th birthday yesterday, so the age is 20;
        // the second case puts it tomorrow, so the age is still 19.
        past.add(Calendar.DAY_OF_MONTH, -1);
        past.add(Calendar.YEAR, -20);
        assertEquals(Integer.valueOf(20), BirthdayUtil.parseAge(pickerText(past)));
        Calendar coming = Calendar.getInstance();
        coming.add(Calendar.DAY_OF_MONTH, 1);
        coming.add(Calendar.YEAR, -20);
        assertEquals(Integer.valueOf(19), BirthdayUtil.parseAge(pickerText(coming)));
    }

    @Test
    public void timeTextPicksTheLargestWholeUnit() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Ten seconds ago shows as one minute, not zero minutes.
        assertEquals(context.getString(R.string.time_before_minute, 1L), BirthdayUtil.getTimeText(context, now - 10 * 1000L));
        // Five minutes and one second gives 5, so the count is the whole number of units and the
        // extra second is dropped.
        assertEquals(context.getString(R.string.time_before_minute, 5L), BirthdayUtil.getTimeText(context, now - 5 * MINUTE - 1000L));
        assertEquals(context.getString(R.string.time_before_hour, 3L), BirthdayUtil.getTimeText(context, now - 3 * HOUR - MINUTE));
        assertEquals(context.getString(R.string.time_before_day, 2L), BirthdayUtil.getTimeText(context, now - 2 * DAY - HOUR));
        // 15 days falls into weeks as 2 and 65 days into months as 2, each shown in the largest
        // whole unit that fits.
        assertEquals(context.getString(R.string.time_before_week, 2L), BirthdayUtil.getTimeText(context, now - 15 * DAY));
        assertEquals(context.getString(R.string.time_before_month, 2L), BirthdayUtil.getTimeText(context, now - 65 * DAY));
        // 400 days gives one year.
        assertEquals(context.getString(R.string.time_before_year, 1L), BirthdayUtil.getTimeText(context, now - 400 * DAY));
    }

    @Test
    public void registerInputChecks() {
        // A valid phone starts with 1 and has exactly eleven digits; a leading 2, or only ten
        // digits, is rejected.
        assertTrue(BirthdayUtil.isValidPhone("13812345678"));
        assertFalse(BirthdayUtil.isValidPhone("23812345678"));
        assertFalse(BirthdayUtil.isValidPhone("1381234567"));
        // isPhoneNumber returns false for null.
        assertFalse(BirthdayUtil.isPhoneNumber(null));
        // Six digits pass; a letter among them or only three digits fails.
        assertTrue(BirthdayUtil.isValidCaptcha("123456"));
        assertFalse(BirthdayUtil.isCaptcha("12a456"));
        assertFalse(BirthdayUtil.isValidCaptcha("123"));
        // The password length bounds are 4 and 12 inclusive, yet a string with spaces fails even
        // though its length of 6 is inside them.
        assertTrue(BirthdayUtil.isValidPassword("abcd"));
        assertTrue(BirthdayUtil.isValidPassword("abcdefghijkl"));
        assertFalse(BirthdayUtil.isValidPassword("abc"));
        assertFalse(BirthdayUtil.isValidPassword("abcdefghijklm"));
        assertFalse(BirthdayUtil.isValidPassword("  ab  "));
    }

    @Test
    public void datesFormatAndParseWithTheCallersPatterns() {
        Calendar c = Calendar.getInstance();
        // set leaves the milliseconds at their current value; the patterns used here never print
        // them.
        c.set(2014, Calendar.MARCH, 7, 9, 5, 0);
        assertEquals("2014-03-07 09:05", DateUtils.formatTime(c.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        assertEquals("20140307", DateUtils.formatDate(c.getTime(), "yyyyMMdd"));
        // A null Long formats to the empty string; the cast selects the Long overload, since a
        // bare null would also match the Date one.
        assertEquals("", DateUtils.formatTime((Long) null, "yyyy-MM-dd"));
        // The colon-separated pattern matches the EXIF date layout, and formatting the result back
        // checks the round trip.
        Date exif = DateUtils.parseDate("2014:03:07 09:05:00", "yyyy:MM:dd HH:mm:ss");
        assertEquals("2014-03-07 09:05", DateUtils.formatTime(exif, "yyyy-MM-dd HH:mm"));
        // Unparseable text gives null, not an exception.
        assertNull(DateUtils.parseDate("not a date", "yyyy:MM:dd HH:mm:ss"));
    }

    @Test
    public void onlyUpaiyunUrlsGetAThumbnailSuffix() {
        String stored = "http://photos.b0.upaiyun.com/p/1.jpg";
        // Upaiyun URLs get "!" plus a size constant appended, C or A depending on the method.
        assertEquals(stored + "!" + UpaiyunUrls.SIZE_C, UpaiyunUrls.appendSuffixC(stored));
        assertEquals(stored + "!" + UpaiyunUrls.SIZE_A, UpaiyunUrls.suffixIfUpaiyunA(stored));
        // A local path and a non-Upaiyun avatar URL come back unchanged, and null stays null.
        assertEquals("/sdcard/DCIM/1.jpg", UpaiyunUrls.appendSuffixB("/sdcard/DCIM/1.jpg"));
        assertEquals("http://q.qlogo.cn/a/100", UpaiyunUrls.getAvatarUrl("http://q.qlogo.cn/a/100"));
        assertNull(UpaiyunUrls.appendDetailSuffix(null));
    }

    @Test
    public void firstStartStaysTrueUntilTheGuideClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test fresh preferences, so the first read is true; reading it
        // twice shows that the read does not clear it, and separate AppPreferences instances share
        // the stored value.
        assertTrue(new AppPreferences(context).isFirstStartApp());
        assertTrue(new AppPreferences(context).isFirstStartApp());
        new AppPreferences(context).setFirstStartApp(false);
        assertFalse(new AppPreferences(context).isFirstStartApp());
    }

    private static String pickerText(Calendar c) {
        // Calendar months start at 0, so 1 is added to match the picker's 1 to 12 numbering.
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }
}
