/*
 * Starts a fresh ConcernTask2 for the friend's uid on each tap, with a ConcernCallback that
 * reports back through this listener.
 */
package com.alvabex.widget;

import android.view.View;

import com.alvabex.common.model.UserFriend;
import com.alvabex.task.ConcernTask2;

class ConcernClickListener implements View.OnClickListener {
	
	final ConcerPeopleView view;
	final UserFriend friend;
	
	ConcernClickListener(ConcerPeopleView view, UserFriend friend) {
		this.view = view;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		ConcernCallback cb = new ConcernCallback(this);
		ConcernTask2 concernThread = new ConcernTask2(view.context, friend.getUid(), cb);
		// Null or 0 means not yet followed, so the tap follows; any other value, such as 1,
		// unfollows.
		if(friend.getIsfan() == null || friend.getIsfan().intValue() == 0) {
			concernThread.follow();
		}else {
			concernThread.unfollow();
		}
		
	}

}
