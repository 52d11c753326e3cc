/*
 * Toggles whether the user shown in a dynamic item is followed. Each click starts a follow task,
 * and the task reports back to a FollowResultListener that holds this listener.
 */
package com.alvabex.view;

import android.view.View;

import com.alvabex.common.model.ManorUser;
import com.alvabex.task.ConcernTask2;

class FollowClickListener implements View.OnClickListener {

	final LigeanceDynamicItemView itemView;
	final ManorUser user;
	final LigeanceDynamicItemView.ItemListener listener;
	
	FollowClickListener(LigeanceDynamicItemView itemView, ManorUser user, LigeanceDynamicItemView.ItemListener listener) {
		this.itemView = itemView;
		this.user = user;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		FollowResultListener followResultListener = new FollowResultListener(this);
		ConcernTask2 task = new ConcernTask2(this.itemView.context, this.user.getUid(), followResultListener);
		// A null or zero isfan counts as not followed, so the click follows. Any other value
		// unfollows.
		if (this.user.getIsfan() == null || this.user.getIsfan().intValue() == 0) {
			task.follow();
		} else {
			task.unfollow();
		}
	}
}
