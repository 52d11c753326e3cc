/*
 * Switches whether the registration password field shows its text as the checkbox changes.
 */
package com.alvabex.activity;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;
	
	PasswordVisibilityListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked sets the visible-password variation alone; unchecked restores TYPE_CLASS_TEXT
		// with the password variation, so the characters are masked again.
		if (isChecked) {
			// 密码可见
			activity.passwordInput
					.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			// 密码不可见
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

}
