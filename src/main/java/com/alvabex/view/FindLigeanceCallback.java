/*
 * Takes the ManorStatistic stored under the my-circle key of a reply and passes it to
 * FindLigeanceView.setValues; a missing entry passes null.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.common.model.ManorStatistic;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.IntentKeys.ResponseKeys;

import java.util.Map;

class FindLigeanceCallback extends TouristAwareCallback {

	final FindLigeanceView findLigeanceView;
	
	FindLigeanceCallback(FindLigeanceView findLigeanceView, Context context) {
		super(context);
		this.findLigeanceView = findLigeanceView;
	}

	@Override
	public void onSuccess(Map<String, Object> values) {
		ResponseKeys KEY = null;
		ManorStatistic stat = (ManorStatistic) values.get(KEY.KEY_MY_CIRCLE);
		findLigeanceView.setValues(stat);
	}
	
	/**
	 * An error leaves the view showing the values it already had.
	 */
	@Override
	public void onError(RespError error) {

	}
	

}
