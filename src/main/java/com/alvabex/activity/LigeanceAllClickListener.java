/*
 * Click listener for the title bar: the left button goes back, the right button runs the
 * activity's right action, and other views are ignored.
 */
package com.alvabex.activity;

import android.view.View;

class LigeanceAllClickListener implements View.OnClickListener {
	
	final LigeanceAllDynamicActivity activity;
	LigeanceAllClickListener(LigeanceAllDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (view == activity.leftButton) {
			activity.goBack();
		} else if (view == activity.rightButton) {
			activity.onRightAction();
		}
	}
}
