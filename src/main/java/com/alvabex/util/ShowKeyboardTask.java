/*
 * TimerTask, run on the Timer's thread, that shows the soft keyboard for an EditText when action
 * is exactly "open" and hides it for any other action value.
 */
package com.alvabex.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	final EditText view;
	final String   action;

	ShowKeyboardTask(EditText view, String action) {
		this.view = view;
		this.action = action;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (action.equals("open")) {
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		} else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
