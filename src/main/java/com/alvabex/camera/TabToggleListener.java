/*
 * Tapping a tag flips its direction, 0 becoming 1 and any other value becoming 0; taps that ended
 * a drag are ignored.
 */
package com.alvabex.camera;

import android.view.View;

import com.alvabex.view.TagView;

class TabToggleListener implements View.OnClickListener {
	final CameraActivity activity;

	TabToggleListener(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onClick(View v) {
		if(activity.tagMoved)
			return;
		
		TagView view = (TagView) v;
		int dir = view.getDirection();
		if(dir == 0) {
			dir = 1;
		} else {
			dir = 0;
		}
		
		view.setDirection(dir);
	}
}
