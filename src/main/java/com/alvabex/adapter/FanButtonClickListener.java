/*
 * Click handler for a row's follow button. It builds a ConcernTask2 from the adapter's context,
 * the praise's uid and the shared callback. It unfollows when isfan is "1" and follows for any
 * other value, null included.
 */
package com.alvabex.adapter;

import android.view.View;

import com.alvabex.common.model.Praise;
import com.alvabex.task.ConcernTask2;

class FanButtonClickListener implements View.OnClickListener {
	final PraiseWpcAdapter adapter;
	final Praise praise;
	final FanStateCallback callback;

	FanButtonClickListener(PraiseWpcAdapter outer, Praise praise, FanStateCallback callback) {
		this.adapter = outer;
		this.praise = praise;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		ConcernTask2 task = new ConcernTask2(adapter.context, praise.getUid(), callback);
		if ("1".equals(praise.getIsfan())) {
			task.unfollow();
		} else {
			task.follow();
		}
	}
}
