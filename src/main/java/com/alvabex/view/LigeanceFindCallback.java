/*
 * Handles the reply of a territory lookup by location. When the result map holds a "circleid", it
 * stores the id on the detail view and runs loadData again, which then loads the header and photos
 * for that id. A null map or a missing key leaves the view as it was.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

/** 按位置找到的领地：有就按它的 circleid 加载详情 */
class LigeanceFindCallback extends TouristAwareCallback {

	final LigeanceDetailView detailView;

	LigeanceFindCallback(LigeanceDetailView detailView, Context context) {
		super(context);
		this.detailView = detailView;
	}

	@Override
	public void onSuccess(Map<String, Object> values) {
		Object cid = values == null ? null : values.get("circleid");
		if (cid != null) {
			detailView.circleId = cid.toString();
			detailView.loadData();
		}
	}

	@Override
	public void onError(RespError error) {

	}
}
