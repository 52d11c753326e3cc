package com.alvabex.view;

import android.view.View;

class HomepageClickListener implements View.OnClickListener {

	final HomepageView owner;

	HomepageClickListener(HomepageView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}

}
