/*
 * Opens the homepage of the user currently shown in the HeaderInterestingView; does nothing while
 * currentUser is null.
 */
package com.alvabex.view;

import android.view.View;

import com.alvabex.activity.HomepageActivity;

class InterestingUserClickListener implements View.OnClickListener{

	final HeaderInterestingView owner;

	InterestingUserClickListener(HeaderInterestingView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.currentUser != null)
			HomepageActivity.start(owner.getContext(),
					owner.currentUser.getUid());
	}
	
}
