/*
 * TimerTask that, when run on the Timer's thread, hides the soft keyboard for the given view's
 * window if the input method manager reports it is active.
 */
package com.alvabex.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class HideKeyboardTask extends TimerTask {
	final View view;

	HideKeyboardTask(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}
}
