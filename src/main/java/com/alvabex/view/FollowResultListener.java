/*
 * Receives follow and unfollow results for a FollowClickListener and writes the new state to its
 * user and its item view.
 */
package com.alvabex.view;

import com.alvabex.task.ConcernTask2;

class FollowResultListener implements ConcernTask2.ConcernCallback {

	final FollowClickListener holder;
	
	FollowResultListener(FollowClickListener holder) {
		this.holder = holder;
	}
	
	/**
	 * isok is not read. Every followed callback sets 1, and every unfollowed callback sets 0.
	 */
	@Override public void onFollowed(boolean isok) {
		this.holder.user.setIsfan(1);
		this.holder.itemView.updateFollow(this.holder.listener, 1);
	}

	@Override public void onUnfollowed(boolean isok) {
		this.holder.user.setIsfan(0);
		this.holder.itemView.updateFollow(this.holder.listener, 0);
	}

}
