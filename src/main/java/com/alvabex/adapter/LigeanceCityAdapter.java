/*
 * Lists cities, optionally under province headings, and reports a tapped city to the
 * CitySelectionListener passed in. getView inflates and caches two text views per row. bindCity
 * then fills them and attaches new click listeners that hold the adapter and the row's city.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvabex.common.model.ManorCity;
import com.brividor.R;

import java.util.List;

public class LigeanceCityAdapter extends BaseAdapter {

	public static interface CitySelectionListener {
		void onCitySelected(ManorCity city);
	}

	private Context context;
	private List<ManorCity> cities;
	private LayoutInflater inflater;
	/**
	 * Package-private so CityClickListener can call it; it is only read at click time, so it must
	 * be non-null before a city is tapped.
	 */
	CitySelectionListener listener;

	public LigeanceCityAdapter(Context context, List<ManorCity> cities, CitySelectionListener listener) {
		this.context = context;
		this.cities = cities;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item_ligeancecity, parent, false);
			holder = new CityHolder();
			assert convertView != null;
			holder.provinceText = (TextView) convertView.findViewById(R.id.manercity_item_province);
			holder.cityText = (TextView) convertView.findViewById(R.id.manercity_item_city);
			convertView.setTag(holder);
		} else {
			holder = (CityHolder) convertView.getTag();
		}

		bindCity(holder, position);

		return convertView;
	}

	private void bindCity(CityHolder holder, int position) {
		ManorCity city = (ManorCity) getItem(position);
		// A row shows the province heading only when provincename is non-null; otherwise the
		// heading is hidden so a recycled row does not keep another province.
		if (city.provincename != null) {
			holder.provinceText.setVisibility(View.VISIBLE);
			holder.provinceText.setText(city.provincename);
			holder.provinceText.setOnClickListener(new ProvinceClickListener(this));
		} else {
			holder.provinceText.setVisibility(View.GONE);
		}
		holder.cityText.setText(city.getRegionname() == null ? "" : city.getRegionname());
		// A new listener on each bind ties the click to this position's city rather than to
		// whichever city the recycled view last held.
		holder.cityText.setOnClickListener(new CityClickListener(this, city));
	}

	static class CityHolder {
		TextView provinceText;
		TextView cityText;
	}

}
