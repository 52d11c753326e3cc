/*
 * Sets the wealth view's seignior and civilian totals from a statistics response and shows both as
 * highlighted text. Errors are ignored.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.common.model.FindStatistic;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class StatisticsCallback extends TouristAwareCallback {

	final LigeanceWealthView wealthView;
	
	StatisticsCallback(LigeanceWealthView wealthView, Context context) {
		super(context);
		this.wealthView = wealthView;
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		if (data != null) {
			FindStatistic statistic = (FindStatistic) data.get("tj");
			if (statistic != null) {
				// A missing total becomes 0. A missing statistic keeps the view's previous counts.
				this.wealthView.seigniorCount = statistic.getMtotal() == null ? 0 : statistic.getMtotal();
				this.wealthView.civilianCount = statistic.getUtotal() == null ? 0 : statistic.getUtotal();
			}
		}
		// The text is written even when data is null, using the counts the view already holds. The
		// same suffix string is appended and also passed as the part to highlight.
		this.wealthView.seigniorNumText.setText(this.wealthView.highlightText(this.wealthView.seigniorCount + "地盘", "地盘"));
		this.wealthView.civilianNumText.setText(this.wealthView.highlightText(this.wealthView.civilianCount + "地盘", "地盘"));
	}

	@Override
	public void onError(RespError error) {

	}

}
