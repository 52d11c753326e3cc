/*
 * Stores a label's concerned users from the server reply on the detail activity and asks it to
 * redraw them; errors are only logged.
 */
package com.alvabex.activity;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class LabelUsersCallback extends TouristAwareCallback {
	final LabelDetailActivity activity;
	LabelUsersCallback(LabelDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onError(RespError error) {
		AppLog.log("HotDetailActivity", "mLabelUsersCallback NetRequestCallback onError: " + error.toString());
	}

	@Override
	public void onSuccess(Map<String, Object> response) {
		AppLog.log("HotDetailActivity", "mLabelUsersCallback NetRequestCallback onSuccess: " + response.toString());
		Object totalValue = response.get(IntentKeys.ResponseKeys.KEY_TOTAL);
		// The total's string form is decoded, so "12" and "0x0C" both give 12, and a missing total
		// gives 0.
		activity.concernCount = (totalValue == null) ? 0 : Integer.decode(totalValue.toString());
		activity.concernUsers = (List) response.get(IntentKeys.ResponseKeys.KEY_LIST);
		Object fV = response.get(IntentKeys.ResponseKeys.KEY_F);
		// Concerned only when the KEY_F entry is present and decodes to 1; if it is absent or has
		// any other value, the label is not concerned.
		activity.concerned = (fV != null) && (Integer.decode(fV.toString()) == 1);
		activity.updateConcern(activity.concernCount, activity.concernUsers);
	}
}
