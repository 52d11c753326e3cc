/*
 * Handles a tap on the count tile of a recent-activity photo grid. It zeroes the parent item's
 * count, opens LigeanceDynamicActivity for the item's role, and rewrites the tile text from the
 * count, which is now zero.
 */
package com.alvabex.adapter;

import android.view.View;

import com.alvabex.activity.LigeanceDynamicActivity;
import com.brividor.R;

class PhotoCountClickListener implements View.OnClickListener {

	final LastDynamicPhotoAdapter adapter;

	final LastDynamicPhotoAdapter.LastDynamicPhotoHolder holder;

	PhotoCountClickListener(LastDynamicPhotoAdapter adapter,
			LastDynamicPhotoAdapter.LastDynamicPhotoHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.parentItem.setCount(0);
		LigeanceDynamicActivity.start(adapter.context, adapter.parentItem
				.getRole());
		holder.totalText.setText(String.format(
				adapter.context.getString(R.string.ligeance_dynamiclast_count),
				adapter.parentItem.getCount2()));
	}

}
