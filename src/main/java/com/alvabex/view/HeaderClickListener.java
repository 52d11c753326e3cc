/*
 * Click listener tied to a detail header view. Its onClick is empty, so clicks do nothing.
 */
package com.alvabex.view;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {

	final LigeanceDetailHeaderView headerView;
	
	HeaderClickListener(LigeanceDetailHeaderView headerView) {
		this.headerView = headerView;
	}
	
	@Override public void onClick(View v) {
		
	}

}
