/*
 * Receives the global search reply and shows either the result list or the no-result view, storing
 * the returned list on the activity and giving it to the result adapter.
 */
package com.alvabex.activity;

import android.util.Log;
import android.view.View;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;

import java.util.ArrayList;
import java.util.Map;

class GlobalSearchCallback implements MobileBindListener{
	
	final GlobalSearchActivity activity;

	GlobalSearchCallback(GlobalSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouristForbiddenOperation() {
		Log.e(activity.TAG, "onTouristForbiddenOperation");
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Map<String, Object> response) {
		if (response != null) {
			// Replaces the activity's labels with the response's "list" entry, cast without a type
			// check.
			activity.labels = (ArrayList) response.get("list");
			activity.resultAdapter.setData(activity.labels);
			if (activity.labels.size() > 0) {
				activity.resultList.setVisibility(View.VISIBLE);
				activity.noResultView.setVisibility(View.GONE);
			} else {
				activity.resultList.setVisibility(View.GONE);
				// The no-result view is made visible only when it is not already shown.
				if (!activity.noResultView.isShown()) {
					activity.noResultView.setVisibility(View.VISIBLE);
				}
			}
		}
		Log.e(activity.TAG, "request success:" + activity.labels.size());
	}

	@Override
	public void onError(RespError error) {
		Log.e(activity.TAG, "request error:" + error.code + "    " + error.message);
		// Any error hides the result list and shows the no-result view, whatever the code.
		activity.resultList.setVisibility(View.GONE);
		activity.noResultView.setVisibility(View.VISIBLE);
	}
}
