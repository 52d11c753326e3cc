/*
 * Click listener that makes a tap on a view behave like pressing Back on the publish-finish
 * activity.
 */
package com.alvabex.camera;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PublishFinishActivity activity;

	BackClickListener(PublishFinishActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

}
