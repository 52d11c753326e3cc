/*
 * Appends a page of users from a reply to the interesting-users view. The new users first pass
 * through removeKnownUsers and then join the view's friends list. The current sex filter is then
 * applied again, and the page number goes up by one so the next load asks for the following page.
 */
package com.alvabex.view;

import android.content.Context;
import android.view.View;

import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.IntentKeys.ResponseKeys;

import java.util.ArrayList;
import java.util.Map;

class InterestingLoadCallback extends TouristAwareCallback {

	final UserOfInterestingView interestingView;
	
	InterestingLoadCallback(UserOfInterestingView interestingView, Context context) {
		super(context);
		this.interestingView = interestingView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map<String, Object> values) {
		ResponseKeys KEY = null;
		ArrayList<UserFriend> list = (ArrayList<UserFriend>) values.get(KEY.KEY_LIST);
		if (list != null && list.size() != 0) {
			interestingView.removeKnownUsers(list);
			interestingView.friends.addAll(list);
			interestingView.filterBySex(interestingView.sexFilter);
			interestingView.pageInfo.no++;
			
			// The empty view shows only when the filtered adapter has no rows; a null or empty
			// reply changes nothing.
			interestingView.emptyView.setVisibility(interestingView.adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
		}
	}
	
	@Override
	public void onError(RespError error) {

	}
}
