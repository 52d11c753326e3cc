/*
 * Handles the manor count response for the main header. It reads the seignior and civilian totals,
 * rebuilds the header's dynamic items, reports the totals to the header's listener, refreshes the
 * adapter, then calls loadPageData. On error it shows a toast and reports 0, 0 with the error.
 */
package com.alvabex.view;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.adapter.LigeanceLastDynamicAdapter;
import com.alvabex.common.model.ManorCount;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.List;
import java.util.Map;

class HeaderCountCallback extends TouristAwareCallback {

	final LigeanceHeaderView headerView;
	
	HeaderCountCallback(LigeanceHeaderView headerView, Context context) {
		super(context);
		this.headerView = headerView;
	}

	@Override
	public void onError(RespError error) {
		AppLog.log("LigeanceHeaderView", "NetRequestCallback onError: " + error.toString());
		Toast.makeText(this.headerView.context, R.string.ligeance_info_failse, Toast.LENGTH_LONG).show();
		this.headerView.listener.onInfoUpdated(0, 0, error);
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		if (null != data) {
			AppLog.log("LigeanceHeaderView", "NetRequestCallback onSuccess: " + data.toString());
			List<ManorCount> counts = (List<ManorCount>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
			if (counts != null && counts.size() != 0) {
				// Totals start as null and become 0 after the loop if no entry of that type
				// arrives.
				Integer seigniorCount = null;
				Integer civilianCount = null;
				this.headerView.dynamicItems.clear();
				for (ManorCount count : counts) {
					Integer type = count.getType();
					int number = count.getTotal();
					// When two entries share a type, the later total overwrites the earlier one.
					if (type == 1) {
						seigniorCount = number;
					} else if (type == 2) {
						civilianCount = number;
					} else if (type == 3) {
					}
					// An item is added only for a nonzero total and a type other than 3, and its
					// count comes from getNum. Example: types 1 (total 4), 2 (total 0), 3 (total
					// 7) give one item with role 1.
					if (number != 0 && type != 3) {
						LigeanceLastDynamicAdapter.LastDynamicItem item = new LigeanceLastDynamicAdapter.LastDynamicItem();
						item.setRole(type);
						item.setCount(count.getNum());
						this.headerView.dynamicItems.add(item);
					}
				}

				if (seigniorCount == null)
					seigniorCount = 0;
				if (civilianCount == null)
					civilianCount = 0;
				// Totals are set on the items only after the loop, because both are known only
				// then.
				for (LigeanceLastDynamicAdapter.LastDynamicItem item : this.headerView.dynamicItems) {
					item.setSeigniorTotal(seigniorCount);
					item.setCivilianTotal(civilianCount);
				}

				this.headerView.listener.onInfoUpdated(seigniorCount, civilianCount, null);

				this.headerView.dynamicAdapter.notifyDataSetChanged();

				this.headerView.loadPageData();
			}
		}
	}
}
