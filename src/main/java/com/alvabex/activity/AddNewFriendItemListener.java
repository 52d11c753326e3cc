/*
 * Reacts to a tap in the add-friend popup list by filtering the interesting-people view by sex and
 * then closing the popup.
 */
package com.alvabex.activity;

import android.view.View;
import android.widget.AdapterView;

class AddNewFriendItemListener implements AdapterView.OnItemClickListener {
	
	final AddNewFriendActivity activity;
	AddNewFriendItemListener(AddNewFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 maps to sex 1, and every other row maps to 0.
		final int sex = position == 0 ? 1 : 0;
		activity.interestingView.filterBySex(sex);
		if (activity.addPopup != null) {
			activity.addPopup.dismiss();
		}
	}
}
