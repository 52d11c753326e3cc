/*
 * Click listener tied to the main header view. Its onClick is empty, so clicks have no effect.
 */
package com.alvabex.view;

import android.view.View;

class HeaderEmptyClickListener implements View.OnClickListener {

	final LigeanceHeaderView headerView;
	
	HeaderEmptyClickListener(LigeanceHeaderView headerView) {
		this.headerView = headerView;
	}
	
	@Override public void onClick(View v) {
	}
}
