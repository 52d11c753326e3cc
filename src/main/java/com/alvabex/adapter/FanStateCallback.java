/*
 * Writes the new follow flag into the row's Praise, "1" after a follow and "0" after an unfollow,
 * then calls notifyDataSetChanged so the adapter redraws the button.
 */
package com.alvabex.adapter;

import com.alvabex.common.model.Praise;
import com.alvabex.task.ConcernTask2;

class FanStateCallback implements ConcernTask2.ConcernCallback {
	final PraiseWpcAdapter adapter;
	final Praise praise;

	FanStateCallback(PraiseWpcAdapter outer, Praise praise) {
		this.adapter = outer;
		this.praise = praise;
	}

	@Override
	public void onFollowed(boolean success) {
		praise.setIsfan("1");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onUnfollowed(boolean success) {
		praise.setIsfan("0");
		adapter.notifyDataSetChanged();
	}
}
