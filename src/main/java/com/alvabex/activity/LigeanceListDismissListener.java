/*
 * Puts the down arrow back on the right of the third title view once the popup menu is dismissed,
 * clearing its other compound drawables.
 */
package com.alvabex.activity;

import android.widget.PopupWindow;

class LigeanceListDismissListener implements PopupWindow.OnDismissListener {
	
	final LigeanceListActivity activity;
	LigeanceListDismissListener(LigeanceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.titleView3.setCompoundDrawables(null, null, activity.arrowDown, null);
	}
}
