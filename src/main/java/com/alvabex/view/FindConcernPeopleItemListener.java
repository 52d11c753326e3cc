/*
 * Item-click listener that holds a FindConcernPeopleView; onItemClick has an empty body, so
 * tapping a row of a list it is set on has no effect.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FindConcernPeopleItemListener implements OnItemClickListener {

	final FindConcernPeopleView findView;
	
	FindConcernPeopleItemListener(FindConcernPeopleView findView) {
		this.findView = findView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

	}
}
