/*
 * Opens the homepage of the user in the tapped row of a UserOfConcernHotView list.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.UserFriend;

class ConcernHotItemListener implements OnItemClickListener {

	final UserOfConcernHotView concernView;
	
	ConcernHotItemListener(UserOfConcernHotView concernView) {
		this.concernView = concernView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The adapter item must be a UserFriend. Its uid goes to HomepageActivity.start without a
		// null check.
		UserFriend user = (UserFriend) parent.getItemAtPosition(position);
		HomepageActivity.start(concernView.context, user.getUid());
	}
}
