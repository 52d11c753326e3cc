/*
 * Merges the friend list from a reply into the list given at construction through applyStatistics,
 * then refreshes the view's adapter.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.IntentKeys.ResponseKeys;

import java.util.List;
import java.util.Map;

class FindConcernPeopleCallback extends TouristAwareCallback {

	final FindConcernPeopleView findView;
	final List list;
	FindConcernPeopleCallback(FindConcernPeopleView findView, Context context,
			List list) {
		super(context);
		this.findView = findView;
		this.list = list;
	}

	@Override
	public void onSuccess(Map<String, Object> values) {
		ResponseKeys KEY = null;
		List friends = (List) values.get(KEY.KEY_LIST);
		// A null or empty friend list leaves both the list and the adapter untouched, and an error
		// has the same effect.
		if (friends != null && friends.size() != 0) {
			findView.applyStatistics(friends, list);
			findView.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onError(RespError error) {

	}
}
