/*
 * Item-click listener that holds a FindLigeanceView; onItemClick has an empty body, so tapping a
 * row of a list it is set on does nothing.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FindLigeanceItemListener implements OnItemClickListener {

	final FindLigeanceView findLigeanceView;
	
	FindLigeanceItemListener(FindLigeanceView findLigeanceView) {
		this.findLigeanceView = findLigeanceView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

	}
}
