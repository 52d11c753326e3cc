/*
 * Touch listener that swallows every touch on the view it is set on, so neither that view's own
 * handling nor its parent acts on them.
 */
package com.alvabex.camera;

import android.view.MotionEvent;
import android.view.View;

class CameraTouchBlocker implements View.OnTouchListener {
	final CameraActivity activity;

	CameraTouchBlocker(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	// consumes every touch event
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
