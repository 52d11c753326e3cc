/*
 * Confirm-button handler that removes one tag view from the current photo's tab list and from the
 * on-screen tag panel, reaching the activity through the long-click listener that created it.
 */
package com.alvabex.camera;

import android.content.DialogInterface;
import android.view.View;

import com.alvabex.view.TagView;

class DeleteTabListener implements DialogInterface.OnClickListener {
	final View tabView;
	final TabLongClickListener owner;

	DeleteTabListener(TabLongClickListener owner, View tabView) {
		this.tabView = tabView;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.currentItem.removeTab((TagView) tabView);
		owner.activity.tagPanel.removeView(tabView);
	}
}
