/*
 * Opens the homepage of the fan in the tapped row of a FansView list.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.Fans;

class FansItemListener implements OnItemClickListener {

	final FansView fansView;
	
	FansItemListener(FansView fansView) {
		this.fansView = fansView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The row item is cast to Fans, so the list adapter must hold Fans objects; the fan's uid
		// selects the homepage.
		Fans fans = (Fans) parent.getItemAtPosition(position);
		HomepageActivity.start(fansView.context, fans.getUid());
	}
}
