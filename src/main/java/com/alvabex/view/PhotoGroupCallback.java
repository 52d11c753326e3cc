/*
 * Attaches photos to the header's dynamic items. The response photos are grouped by type, each
 * item receives the group whose type equals its role, and then the adapter is refreshed. Errors
 * are only logged.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.adapter.LigeanceLastDynamicAdapter;
import com.alvabex.common.model.ManorPhoto;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PhotoGroupCallback extends TouristAwareCallback {

	final LigeanceHeaderView headerView;
	
	PhotoGroupCallback(LigeanceHeaderView headerView,Context context) {
		super(context);
		this.headerView = headerView;
	}

	@Override
	public void onError(RespError error) {
		AppLog.log("LigeanceHeaderView", "NetRequestCallback onError: " + error.toString());
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		if (null != data) {
			List<ManorPhoto> results = (List<ManorPhoto>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
			// Response order is kept inside each group. For example, photos a, b, c with types 1,
			// 2, 1 give {1: [a, c], 2: [b]}.
			Map<Integer, List<ManorPhoto>> photos = new HashMap<Integer, List<ManorPhoto>>();
			for (ManorPhoto photo : results) {
				Integer type = photo.getType();
				List<ManorPhoto> group = photos.get(type);
				if (group == null) {
					group = new ArrayList<ManorPhoto>();
					photos.put(type, group);
				}
				group.add(photo);
			}

			for (LigeanceLastDynamicAdapter.LastDynamicItem item : this.headerView.dynamicItems) {
				// An item whose role has no photos gets null.
				item.setPhotos(photos.get(item.getRole()));
			}

			this.headerView.dynamicAdapter.notifyDataSetChanged();
		}
	}

}
