/*
 * Watches a text field on the publish screen and enables the activity's right-hand action only
 * while the text is non-empty. Each callback also prints the text to standard output.
 */
package com.alvabex.camera;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher{

	final PublishActivity activity;
	
	InputWatcher(PublishActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		System.out.println("afterTextChanged():"+editable);
		
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
		System.out.println("beforeTextChanged():"+sequence);
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		System.out.println("onTextChanged():"+s);
		// Uses the new length; for example, deleting the last character gives 0 and disables the
		// action.
		activity.setRightEnabled(s.length()>0);
		
	}

	
	
}
