/*
 * Opens the homepage of the user in the tapped row of a UserOfInterestingView list.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.UserFriend;

class InterestingItemListener implements OnItemClickListener {

	final UserOfInterestingView interestingView;
	
	InterestingItemListener(final UserOfInterestingView v) {
		this.interestingView = v;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		final UserFriend item = (UserFriend) parent.getItemAtPosition(position);
		// A row whose user has no uid does not open a homepage. A short toast saying the user does
		// not exist is shown instead.
		if (item.getUid() != null) {
			HomepageActivity.start(interestingView.context, item.getUid());
		} else {
			Toast.makeText(interestingView.context, "用户不存在", Toast.LENGTH_SHORT).show();
		}
	}
}
