/*
 * Closes the guide's Activity, which the owner's context must be. Unless about is set, it then
 * opens login, since finish does not stop the rest of the click.
 */
package com.alvabex.view;

import android.app.Activity;
import android.view.View;

import com.alvabex.activity.LoginActivity;

class GuideFinishClickListener implements View.OnClickListener{

	final GuideScrollLayout owner;

	GuideFinishClickListener(GuideScrollLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		((Activity) owner.getContext()).finish();
		if (!owner.about)
			LoginActivity.start2(owner.getContext());
	}
	
}
