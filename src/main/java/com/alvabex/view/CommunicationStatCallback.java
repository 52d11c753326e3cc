/*
 * Passes the outcome of a statistics request to CommunicationView.onStatisticResult as a success
 * flag, a FindStatistic and an error.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.common.model.FindStatistic;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class CommunicationStatCallback extends TouristAwareCallback {

	final CommunicationView communicationView;
	
	CommunicationStatCallback(CommunicationView communicationView, Context context) {
		super(context);
		this.communicationView = communicationView;
	}

	@Override
	public void onSuccess(Map<String, Object> values) {
		// A null reply still counts as a success, but with a null statistic. A missing "tj" entry
		// also produces a null statistic with the success flag set.
		if (values != null) {
			FindStatistic stat = (FindStatistic) values.get("tj");
			communicationView.onStatisticResult(true, stat, null);
		} else {
			communicationView.onStatisticResult(true, null, null);
		}
	}

	@Override
	public void onError(RespError error) {
		communicationView.onStatisticResult(false, null, error);
	}
}
