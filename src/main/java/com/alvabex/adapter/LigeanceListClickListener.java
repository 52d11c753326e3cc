/*
 * Opens LigeanceListActivity from a recent-activity heading through the adapter's context, passing
 * the item's role and both totals as read at click time.
 */
package com.alvabex.adapter;

import android.view.View;

import com.alvabex.activity.LigeanceListActivity;

class LigeanceListClickListener implements View.OnClickListener {

	final LigeanceLastDynamicAdapter adapter;

	final LigeanceLastDynamicAdapter.LastDynamicItem item;

	LigeanceListClickListener(LigeanceLastDynamicAdapter adapter,
			LigeanceLastDynamicAdapter.LastDynamicItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		LigeanceListActivity.start(adapter.context, item.getRole(),
				item.getSeigniorTotal(), item.getCivilianTotal());
	}

}
