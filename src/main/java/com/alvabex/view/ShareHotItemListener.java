/*
 * Opens the homepage of the user in the tapped row of a UserOfShareHotView list.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.UserFriend;

class ShareHotItemListener implements OnItemClickListener {

	final UserOfShareHotView shareHotView;
	
	ShareHotItemListener(UserOfShareHotView shareHotView) {
		this.shareHotView = shareHotView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The row must hold a UserFriend. Its uid goes to HomepageActivity.start without a null
		// check.
		UserFriend user = (UserFriend) parent.getItemAtPosition(position);
		HomepageActivity.start(shareHotView.context, user.getUid());
	}
}
