/*
 * Recomputes the day wheel's range when the year wheel turns, using the month wheel's current
 * month and the newly selected year.
 */
package com.alvabex.timePick;

import java.util.List;

class YearChangeListener implements OnWheelChangedListener {
	final TimePicker outer;
	

	final List shortMonths;
	final List longMonths;

	YearChangeListener(TimePicker timePicker, List list_big, List list_little) {
		outer = timePicker;
		this.longMonths = list_big;
		this.shortMonths = list_little;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		int n_year = newValue + TimePicker.minYear;
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (longMonths.contains(String.valueOf(outer.monthWheel.getCurrentItem() + 1))) {
			outer.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(outer.monthWheel.getCurrentItem() + 1))) {
			outer.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Gregorian rule: index 124 with minYear 1900 gives 2024, which is divisible by 4 and
			// not by 100, so February gets 29 days; 1900 gets 28.
			if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0)
				outer.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				outer.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
}
