/*
 * Opens the detail screen for a tapped manor row, passing the manor's geo and circle id and no
 * address.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.common.model.Manor;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final LigeanceListView listView;
	
	ListItemClickListener(LigeanceListView listView) {
		this.listView = listView;
	}
	
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows must hold Manor objects, or the cast throws ClassCastException.
		Manor manor = (Manor) parent.getItemAtPosition(position);
		LigeanceDetailActivity.start(this.listView.context, manor.getGeo(), null, null, null, manor.getCircleid());
	}
}
