package com.alvabex.timePick;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {
	
	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	// Values
    /**
     * 最小值
     */
	private int minValue;
	/**
	 * 最大值
	 */
	private int maxValue;

	// format
	private String format;
	
	/**
	 * Constructor
	 */
	public NumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param format the format string 
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

    /**
	 * 获取Item的值
	 */
    @Override
	public String getItem(int index) {
		// Index 0 maps to minValue; an index outside the range returns null.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

    /**
     * 返回Item的总个数
     */
	@Override
	public int getItemsCount() {
		// The range is inclusive, so 0..9 gives 10 items. If maxValue is below minValue, the count
		// is zero or negative.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaxLength() {
		// Measures the widest number without the format string. For example, -5..12 gives "12"
		// (two digits) plus one for the minus sign, which is 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}

}
