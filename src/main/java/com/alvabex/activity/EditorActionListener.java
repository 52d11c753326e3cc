/*
 * Sends a photo comment when the keyboard's editor action fires.
 */
package com.alvabex.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

	final PhotoDetailActivity activity;
	
	EditorActionListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Key events other than ACTION_DOWN and whitespace-only text are consumed without sending;
		// true is returned in every case, so the action counts as handled.
		if ((event != null && event.getAction() != KeyEvent.ACTION_DOWN)
				|| v.getText().toString().trim().length() == 0) {
			return true;
		}
		activity.sendComment();
		return true;
	}

}
