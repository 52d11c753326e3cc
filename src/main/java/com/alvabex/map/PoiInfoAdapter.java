/*
 * List adapter that shows the activity's poiList, one row per POI with its name and address. Count
 * and rows read that list directly, so the adapter must be notified after the list changes.
 */
package com.alvabex.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.brividor.R;

class PoiInfoAdapter extends BaseAdapter {

    final FindLocationListActivity activity;

	@Override
	public Object getItem(int position) 
	{
		return getPoi(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id is not stable when the list changes.
		return position;
	}

	public PoiInfo getPoi(int position) {
		return (PoiInfo) activity.poiList.get(position);
	}

	@Override
	public int getCount() 
	{
		return activity.poiList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindLocationListActivity.ViewHolder holder;
		// Inflates a row and caches its two text views in a ViewHolder tag only when no recycled
		// view is given; a recycled row reuses its cached holder and skips findViewById.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.find_list_item, null);
			// ViewHolder is an inner class of the activity, so it is created through the activity
			// instance.
			holder = activity.new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.info_view);
			holder.addressView = (TextView) convertView.findViewById(R.id.address_view);
			convertView.setTag(holder);
		} else {
			holder = (FindLocationListActivity.ViewHolder) convertView.getTag();
		}
		PoiInfo info = getPoi(position);
		holder.titleView.setText(info.name);
		holder.addressView.setText(info.address);
		return convertView;
	}

	PoiInfoAdapter(FindLocationListActivity findlocationlistactivity) {
	    activity = findlocationlistactivity;
	}
}
