/*
 * Builds a three-wheel date picker (year, month, day) on a given layout and reports the chosen
 * date as text. init finds the wheels, gives each a numeric adapter and attaches year and month
 * listeners that rebuild the day range; those listeners read yearWheel, monthWheel, dayWheel and
 * minYear straight from this class. Every wheel position is an index: year index plus minYear
 * gives the year, and month and day indices plus one give the calendar values.
 */
package com.alvabex.timePick;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.brividor.R;

import java.util.Arrays;
import java.util.List;

public class TimePicker {

	/**
	 * Static, so setMinYear changes the year offset for every picker and for both change
	 * listeners, which add it to the year index.
	 */
	static int minYear = 1900;
	private static int maxYear = 2500;

	private View view;

	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public static int getMinYear() {
		return minYear;
	}

	public static void setMinYear(int minYear) {
		TimePicker.minYear = minYear;
	}

	public static int getMaxYear() {
		return maxYear;
	}

	public static void setMaxYear(int maxYear) {
		TimePicker.maxYear = maxYear;
	}

	public int screenHeight;

	public TimePicker(Activity activity, View view) {
		this.view = view;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;

		setView(view);

	}

	/**
	 * currentMonth is zero-based, since currentMonth + 1 is what gets looked up in the month
	 * lists; a value of 1 matches neither list and falls through to the February branch.
	 */
	public void init(int startYear, int currentMonth, int currentDay) {

		String[] months_big = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = new String[] { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		// 年
		yearWheel = (WheelView) view.findViewById(R.id.timePicker_year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(minYear, maxYear);
		yearWheel.setAdapter(numericWheelAdapter1);
		yearWheel.setCyclic(true);// 可循环滚动
		yearWheel.setLabel("年");// 添加文字
		yearWheel.setCurrentItem(startYear);// 初始化时显示的数据

		// 月
		monthWheel = (WheelView) view.findViewById(R.id.timePicker_month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		monthWheel.setAdapter(numericWheelAdapter2);
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
		monthWheel.setCurrentItem(currentMonth);

		// 日
		dayWheel = (WheelView) view.findViewById(R.id.timePicker_day);
		dayWheel.setCyclic(true);
		if (list_big.contains(String.valueOf(currentMonth + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(currentMonth + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((startYear % 4 == 0 && startYear % 100 != 0) || startYear % 400 == 0)
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setLabel("日");
		dayWheel.setCurrentItem(currentDay);

		// Attached only after all three wheel fields are assigned, since both listeners read them
		// through this object.
		YearChangeListener ycl = new YearChangeListener(this, list_big, list_little);
		MonthChangeListener mcl = new MonthChangeListener(this, list_big, list_little);
		yearWheel.addChangedListener(ycl);
		monthWheel.addChangedListener(mcl);


		// text size scales with the screen height
		int textSize = (screenHeight / 100) * 4;
		// Integer division runs first: a 1920-pixel screen gives 1920 / 100 = 19, times 4 = 76,
		// and the same size goes to all three wheels.
		dayWheel.textSize = textSize;
		monthWheel.textSize = textSize;
		yearWheel.textSize = textSize;

	}

	public int getYearIndex() {
		return yearWheel.getCurrentItem();
	}
	public String getDateText() {
		StringBuffer sb = new StringBuffer();
		// With minYear 1900, indices 124, 0 and 14 give "2024年1月15日".
		sb.append((yearWheel.getCurrentItem() + minYear)).append("年")
				.append((monthWheel.getCurrentItem() + 1)).append("月")
				.append((dayWheel.getCurrentItem() + 1)).append("日");
		return sb.toString();
	}

	

}
