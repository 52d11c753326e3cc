/*
 * Handles the reply to an address-ranking request for the ranking screen: success appends the
 * returned rankings to the activity's list and hands that list to its adapter, while two error
 * codes show the network-error view and empty the list.
 */
package com.alvabex.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alvabex.common.model.AddressRanking;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.List;
import java.util.Map;

class AddressRankingCallback extends TouristAwareCallback {

	final AdderssRankingActivity activity;
	
	AddressRankingCallback(AdderssRankingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Map<String, Object> result) {
		Log.e(activity.tag, "获取好拍友去过的地方排名成功!");
		List<AddressRanking> rankings = (List<AddressRanking>) result
				.get("list");
		// A null or empty list only shows the empty view; earlier rankings stay, since the list is
		// only ever appended to here.
		if (rankings != null && rankings.size() != 0) {
			activity.emptyView.setVisibility(View.GONE);
			activity.networkErrorView.setVisibility(View.GONE);
			for (AddressRanking s : rankings) {
				activity.rankings.add(s);
			}

			activity.adapter.setData(activity.rankings);
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}	
	}

	@Override
	public void onError(RespError error) {
		Log.e(activity.tag, "获取离线消息失败!");
		// Only codes 1003 and 1004 change the screen; any other error is just logged.
		if (error != null
				&& ("1004".equals(error.code) || "1003"
						.equals(error.code))) {
			activity.networkErrorView.setVisibility(View.VISIBLE);
			activity.rankings.clear();
			activity.adapter.setData(activity.rankings);
		}
	}

}
