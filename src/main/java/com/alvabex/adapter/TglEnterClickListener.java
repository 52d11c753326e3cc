/*
 * Opens TglDetailActivity when a row's enter text is tapped. It reads the type id and name from
 * the row's text views at click time, so after a row is recycled and rebound it opens whatever
 * that row now shows.
 */
package com.alvabex.adapter;

import android.view.View;

import com.alvabex.activity.TglDetailActivity;

class TglEnterClickListener implements View.OnClickListener {

	final WorldTglAdapter.WorldTglViewHolder viewHolder;
	final WorldTglAdapter adapter;
	
	TglEnterClickListener(WorldTglAdapter adapter, WorldTglAdapter.WorldTglViewHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(View v) {
		TglDetailActivity.start(adapter.context,
				viewHolder.typeIdText.getText().toString(),
				viewHolder.typeNameText.getText().toString());
	}

}
