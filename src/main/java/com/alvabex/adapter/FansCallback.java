/*
 * Follow-task callback for one grid row: it sets the row's fan state to 1 after a follow and to 0
 * after an unfollow, whatever the success flag says.
 */
package com.alvabex.adapter;

import com.alvabex.task.ConcernTask2;
import com.alvabex.widget.PhotoItemView;

class FansCallback implements ConcernTask2.ConcernCallback {
	final PhotoItemView view;
	final SplendidnessGridAdapter adapter;

	FansCallback(SplendidnessGridAdapter outer, PhotoItemView view) {
		this.adapter = outer;
		this.view = view;
	}

	@Override
	public void onFollowed(boolean success) {
		view.setFansState(1);
	}

	@Override
	public void onUnfollowed(boolean success) {
		view.setFansState(0);
	}

}
