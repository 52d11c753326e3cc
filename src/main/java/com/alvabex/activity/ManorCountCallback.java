/*
 * Reads a list of counts from a reply for the main screen and shows the nearby red point when an
 * entry of a type other than 3 has a non-zero number; errors are ignored.
 */
package com.alvabex.activity;

import android.content.Context;

import com.alvabex.common.model.ManorCount;
import com.alvabex.fragment.LigeanceFragment;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class ManorCountCallback extends TouristAwareCallback {

	final MainActivity activity;
	
	ManorCountCallback(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	public void onError(RespError error) {
	}

	@Override
	public void onSuccess(Map<String, Object> result) {
		if (result != null) {
			AppLog.log("MainActivity",
					"NetRequestCallback onSuccess: " + result.toString());
			List<ManorCount> counts = (List<ManorCount>) result
					.get(IntentKeys.Keys.KEY_LIST);
			if (counts != null && counts.size() != 0) {
				// The loop stops at the first match, e.g. (type 3, num 5) then (type 1, num 2)
				// lights the dot on the second entry; a list of only type-3 or zero entries leaves
				// the dot unchanged.
				for (ManorCount count : counts) {
					// 直接使用数字代表类型
					Integer type = count.getType();
					if (count.getNum() != 0 && !type.equals(3)) {
						if (activity.ligeanceFragment == null) {
							activity.ligeanceFragment = new LigeanceFragment();
						}
						activity.setNearbyRedPointVisible(true);
						break;
					}
				}
			}
		}	
	}

}
