/*
 * Opens the homepage of the user in the tapped row of a UserOfPraiseView list, reading the row as
 * a Praise and using its uid without a null check.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.Praise;

class PraiseItemListener implements OnItemClickListener {

	final UserOfPraiseView praiseView;
	
	PraiseItemListener(UserOfPraiseView praiseView) {
		this.praiseView = praiseView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Praise praise = (Praise) parent.getItemAtPosition(position);
		HomepageActivity.start(praiseView.context, praise.getUid());
	}
}
