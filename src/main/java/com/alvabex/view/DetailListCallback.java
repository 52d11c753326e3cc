/*
 * Copies the list from a detail response into the detail view and refreshes its adapter. Errors
 * are ignored and leave the view as it was.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class DetailListCallback extends TouristAwareCallback {

	final LigeanceDetailView detailView;
	
	DetailListCallback(LigeanceDetailView detailView,Context context) {
		super(context);
		this.detailView = detailView;
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		// The list goes to setItems as it is. A missing or empty list skips both the update and
		// the refresh.
		List detailItems = (List) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		if (detailItems != null && detailItems.size() != 0) {
			this.detailView.setItems(detailItems);
			this.detailView.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(RespError error) {

	}

}
