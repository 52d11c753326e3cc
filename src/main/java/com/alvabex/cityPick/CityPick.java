/*
 * Province and city picker built from two WheelViews found among this layout's children. init must
 * run after those children exist. It loads the asset file into two parallel lists, provinces and
 * cities, one index per parsed line, then fills the province wheel and, through updateCities, the
 * city wheel. Turning the province wheel rebuilds the city wheel, and getResult reads both current
 * positions.
 */
package com.alvabex.cityPick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alvabex.timePick.OnWheelChangedListener;
import com.alvabex.timePick.WheelAdapter;
import com.alvabex.timePick.WheelView;
import com.alvabex.util.AppLog;
import com.brividor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择：两个滚轮，省份和所选省份的城市，数据在 assets/city_data.txt（每行 "省:市,市,..."）
 */
public class CityPick extends LinearLayout implements OnWheelChangedListener {

	private static final String TAG = "CityPick";
	private static final String DATA_FILE = "city_data.txt";

	private WheelView provinceWheel;
	private WheelView cityWheel;

	private List<String> provinces = new ArrayList<String>();
	private List<String[]> cities = new ArrayList<String[]>();

	public CityPick(Context context) {
		super(context);
	}

	public CityPick(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		loadData();
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);

		// The province adapter is set once here. Only the city wheel's adapter is replaced later.
		provinceWheel.setAdapter(new TextWheelAdapter(provinces.toArray(new String[provinces.size()])));
		provinceWheel.addChangedListener(this);
		updateCities();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCities();
		}
	}

	/** 省份变了，换城市列表 */
	private void updateCities() {
		int index = provinceWheel.getCurrentItem();
		// Guards against a province index past the loaded data, for example when loading failed
		// and both lists are empty, which gives an empty city wheel.
		String[] items = index < cities.size() ? cities.get(index) : new String[0];
		cityWheel.setAdapter(new TextWheelAdapter(items));
		// Resets to the first city, since the old position may not exist for the new province.
		cityWheel.setCurrentItem(0);
	}

	/**
	 * 选中的 "省 市"
	 */
	public String getResult() {
		// Empty when the file could not be read or had no usable lines.
		if (provinces.isEmpty()) {
			return "";
		}
		String province = provinces.get(provinceWheel.getCurrentItem());
		String[] items = cities.get(provinceWheel.getCurrentItem());
		// Example: a line "X:" yields an empty city array, so only "X" is returned.
		if (items.length == 0) {
			return province;
		}
		return province + " " + items[cityWheel.getCurrentItem()];
	}

	private void loadData() {
		provinces.clear();
		cities.clear();
		BufferedReader reader = null;
		try {
			InputStream in = getContext().getAssets().open(DATA_FILE);
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				// A line with no colon, or one that starts with a colon, is skipped, so neither
				// list gets an entry and the two stay aligned.
				if (colon <= 0) {
					continue;
				}
				provinces.add(line.substring(0, colon));
				String rest = line.substring(colon + 1).trim();
				// Only the whole remainder is trimmed. Names between commas keep their spaces, and
				// "A,,B" gives an empty middle entry.
				cities.add(rest.length() == 0 ? new String[0] : rest.split(","));
			}
		} catch (IOException e) {
			// Read errors are only logged. Lines parsed before the error stay in the lists.
			AppLog.e(TAG, "read " + DATA_FILE + " failed: " + e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 一列文字 */
	static class TextWheelAdapter implements WheelAdapter {
		private final String[] items;

		TextWheelAdapter(String[] items) {
			this.items = items;
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		public int getMaxLength() {
			// Longest item length in characters, or 0 for an empty list.
			int max = 0;
			for (String item : items) {
				max = Math.max(max, item.length());
			}
			return max;
		}

		@Override
		public String getItem(int index) {
			// An index out of range returns null instead of throwing.
			if (index >= 0 && index < items.length) {
				return items[index];
			}
			return null;
		}
	}
}
