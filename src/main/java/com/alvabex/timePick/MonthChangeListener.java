/*
 * Keeps the day wheel's range in step with the month wheel: each month change swaps in a day
 * adapter of 1–31, 1–30, or 28 or 29 days for February, reading the year from the shared
 * TimePicker.
 */
package com.alvabex.timePick;

import java.util.List;

class MonthChangeListener implements OnWheelChangedListener {
	final TimePicker outer;

	final List longMonths;
	final List shortMonths;

	MonthChangeListener(TimePicker timePicker, List list_big, List list_little) {
		outer = timePicker;
		this.longMonths = list_big;
		this.shortMonths = list_little;

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Wheel indices start at 0, so index 1 becomes month "2", which matches the strings held
		// in the month lists.
		newValue = newValue + 1;
		if (longMonths.contains(String.valueOf(newValue))) {
			outer.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(newValue))) {
			outer.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if (((outer.yearWheel.getCurrentItem() + TimePicker.minYear) % 4 == 0)
					&& ((outer.yearWheel.getCurrentItem() + TimePicker.minYear) % 100 != 0)
					|| ((outer.yearWheel.getCurrentItem() + TimePicker.minYear) % 400 == 0))
				outer.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				outer.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
}
