package com.alvabex.view;

import android.view.View;

import com.alvabex.activity.HomepageActivity;

class HomepageClickListener implements View.OnClickListener {

	final LigeanceDetailHeaderView headerView;
	final String userId;
	
	HomepageClickListener(LigeanceDetailHeaderView headerView, String userId) {
		this.headerView = headerView;
		this.userId = userId;
	}
	
	@Override public void onClick(View v) {
		HomepageActivity.start(headerView.context, userId);
	}

}
