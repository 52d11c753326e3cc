/*
 * Sends the photo detail screen's comment on any click of the view it is attached to.
 */
package com.alvabex.activity;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
	final PhotoDetailActivity activity;
	
	PhotoClickListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.sendComment();
	}

}
