/*
 * Updates the homepage header's follow button and the user's isfan flag when a follow or unfollow
 * request reports its outcome.
 */
package com.alvabex.view;

import com.alvabex.task.ConcernTask2;
import com.brividor.R;

class ConcernStateListener implements ConcernTask2.ConcernCallback {

	final HomepageHeaderView owner;

	ConcernStateListener(HomepageHeaderView owner) {
		this.owner = owner;
	}

	@Override
	public void onFollowed(boolean state) {
		// A false state leaves the flag and the button unchanged.
		if (state) {
			owner.user.isfan = 1;
			owner.collectBtn
					.setTextColor(owner.getResources()
							.getColor(
									R.color.brividor_text_color_gray));
			owner.setIconText(owner.collectBtn,
					R.drawable.icon_concern_always,
					R.string.homepage_other_focused);
		}
	}

	@Override
	public void onUnfollowed(boolean state) {
		if(state){
			// Reverses the follow state: isfan becomes 0, and the button gets green text with the
			// follow icon and label.
			owner.user.isfan = 0;
			owner.collectBtn.setTextColor(owner.getResources().getColor(R.color.brividor_text_color_green_new));
			owner.setIconText(owner.collectBtn, R.drawable.icon_home_concern,R.string.homepage_other_focus);
		}
	}
}
