/*
 * Opens the homepage of the user shown in a dynamic item, identified by uid.
 */
package com.alvabex.view;

import android.view.View;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.ManorUser;

class UserHomepageClickListener implements View.OnClickListener {

	final LigeanceDynamicItemView itemView;
	final ManorUser user;
	
	UserHomepageClickListener(LigeanceDynamicItemView itemView, ManorUser user) {
		this.itemView = itemView;
		this.user = user;
	}
	
	@Override public void onClick(View v) {
		// The uid is read at click time from the ManorUser held since construction.
		HomepageActivity.start(this.itemView.context, this.user.getUid());
	}
}
