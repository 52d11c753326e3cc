/*
 * Opens the homepage of the owner's currentUser when clicked; nothing happens while currentUser is
 * null.
 */
package com.alvabex.view;

import android.view.View;

import com.alvabex.activity.HomepageActivity;

class NewBUserClickListener implements View.OnClickListener {

	final HeaderNewBView owner;

	NewBUserClickListener(HeaderNewBView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.currentUser != null)
			HomepageActivity.start(owner.getContext(), owner.currentUser.getUid());
	}

}
