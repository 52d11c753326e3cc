/*
 * Receives photo statistics for the detail view and passes a non-empty list to its
 * applyStatistics(). An empty or missing list, and any error, leave the view unchanged.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

/** 领地详情里照片的统计 */
class DetailStatisticsCallback extends TouristAwareCallback {

	final LigeanceDetailView detailView;

	DetailStatisticsCallback(LigeanceDetailView detailView, Context context) {
		super(context);
		this.detailView = detailView;
	}

	@Override
	public void onSuccess(Map<String, Object> values) {
		List sts = (List) values.get(IntentKeys.ResponseKeys.KEY_LIST);
		if (sts != null && sts.size() != 0) {
			detailView.applyStatistics(sts);
		}
	}

	@Override
	public void onError(RespError error) {

	}
}
