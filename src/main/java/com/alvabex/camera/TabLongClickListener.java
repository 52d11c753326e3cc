/*
 * Long-pressing a tag asks for confirmation and deletes it through DeleteTabListener; a press that
 * ended a drag returns false and is left unhandled.
 */
package com.alvabex.camera;

import android.view.View;

import com.alvabex.Popup.DialogManager;

class TabLongClickListener implements View.OnLongClickListener {
	final CameraActivity activity;

	TabLongClickListener(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public boolean onLongClick(final View v) {
		if(activity.tagMoved)
			return false;
		
		DeleteTabListener inerListener = new DeleteTabListener(this, v);
		
		DialogManager.getInstance(activity).showConfirmDialog(
				activity, "是否确定删除？", inerListener);
		return true;
	}
}
