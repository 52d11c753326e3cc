/*
 * Stores the user list fetched for the HeaderInterestingView on the owner and tells the owner's
 * listener whether to show the header. It reports true for null, empty or failed results, and
 * false followed by showNext otherwise.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class InterestingListCallback extends TouristAwareCallback {

	final HeaderInterestingView owner;

	InterestingListCallback(HeaderInterestingView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Map<String, Object> result) {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		List list = (List) result.get(IntentKeys.ResponseKeys.KEY_LIST);
		// Assigned even when null, so owner.friends always mirrors the last response.
		owner.friends = list;

		if (list == null || list.size() == 0) {
			owner.listener.setHeaderShown(true);
		} else {
			owner.listener.setHeaderShown(false);
			owner.showNext();
		}
	}

	@Override
	public void onError(RespError error) {
		owner.listener.setHeaderShown(true);
	}
}
