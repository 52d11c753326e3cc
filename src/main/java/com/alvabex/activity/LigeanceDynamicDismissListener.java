/*
 * When the popup menu closes, puts the down arrow back as the title's right-hand drawable and
 * clears its left, top and bottom drawables.
 */
package com.alvabex.activity;

import android.widget.PopupWindow;

class LigeanceDynamicDismissListener implements PopupWindow.OnDismissListener {
	
	final LigeanceDynamicActivity activity;
	LigeanceDynamicDismissListener(LigeanceDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.titleView2.setCompoundDrawables(null, null, activity.arrowDown, null);
	}
}
