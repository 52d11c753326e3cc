/*
 * Shows or masks the text in SetPasswordActivity's password field by switching its input type each
 * time the bound checkbox changes.
 */
package com.alvabex.activity;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {

    final SetPasswordActivity activity;

    PasswordVisibilityListener2(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // The text class combined with the password variation makes the field mask its
            // characters again.
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
