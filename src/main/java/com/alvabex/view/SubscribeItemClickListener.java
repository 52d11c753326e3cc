/*
 * Opens the detail screen for a tapped subscription row, passing its location and circle id and no
 * geo.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.common.model.ManorSubscribe;

class SubscribeItemClickListener implements AdapterView.OnItemClickListener {

	final LigeanceSubscribeView subscribeView;
	
	SubscribeItemClickListener(LigeanceSubscribeView subscribeView) {
		this.subscribeView = subscribeView;
	}
	
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows must hold ManorSubscribe objects. Here the detail is addressed by loc, where manor
		// rows pass geo.
		ManorSubscribe subscribe = (ManorSubscribe) parent.getItemAtPosition(position);
		LigeanceDetailActivity.start(this.subscribeView.context, null, subscribe.getLoc(), null, null, subscribe.getCircleid());
	}
}
