/*
 * Receives a city-list response and feeds it into the owning city list view: the raw list is
 * converted by the view's builder, stored, and the adapter is refreshed. Errors are ignored.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class CityListCallback extends TouristAwareCallback {

	final LigeanceCityListView cityListView;
	
	CityListCallback(LigeanceCityListView listView,Context context) {
		super(context);
		this.cityListView = listView;
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		// A null map, a missing key, or an empty list leaves the view untouched.
		if (data != null && data.containsKey(IntentKeys.ResponseKeys.KEY_LIST)) {
			List respItems = (List) data.get(IntentKeys.ResponseKeys.KEY_LIST);
			if (respItems != null && respItems.size() != 0) {
				List items = cityListView.buildCityItems(respItems);
				// Converted items are appended to the view's accumulated current lists, but
				// cityData is replaced, so cityData holds only the latest response.
				cityListView.getCurrentCityLists().addAll(items);
				cityListView.cityData.clear();
				cityListView.cityData.addAll(items);
				cityListView.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onError(RespError error) {

	}

}
