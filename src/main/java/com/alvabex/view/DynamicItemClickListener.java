/*
 * Item-click listener bound to a dynamic view. Its onItemClick is empty, so taps on rows have no
 * effect.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {

	final LigeanceDynamicView dynamicView;
	
	DynamicItemClickListener(LigeanceDynamicView dynamicView) {
		this.dynamicView = dynamicView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
