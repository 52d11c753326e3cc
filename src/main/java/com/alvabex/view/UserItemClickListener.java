/*
 * Opens the homepage of the user in a tapped list row.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.ManorUser;

class UserItemClickListener implements AdapterView.OnItemClickListener {

	final LigeanceView ligeanceView;
	
	UserItemClickListener(LigeanceView ligeanceView) {
		this.ligeanceView = ligeanceView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows must hold ManorUser objects, or the cast throws ClassCastException. Only the uid is
		// passed on.
		ManorUser user = (ManorUser) parent.getItemAtPosition(position);
		HomepageActivity.start(this.ligeanceView.context, user.getUid());
	}

}
