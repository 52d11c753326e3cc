/*
 * Receives the ConcernTask2 result for the listener's friend. It stores 1 after a follow or 0
 * after an unfollow in that UserFriend, then redraws the owning view.
 */
package com.alvabex.widget;

import com.alvabex.task.ConcernTask2;

class ConcernCallback implements ConcernTask2.ConcernCallback {
	
	final ConcernClickListener parent;
	
	ConcernCallback(ConcernClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFollowed(boolean isFanEachother) {
		parent.friend.setIsfan(1);
		parent.view.updateFanState(1);
	}

	@Override
	public void onUnfollowed(boolean isFanEachother) {
		parent.friend.setIsfan(0);
		parent.view.updateFanState(0);

	}

}
