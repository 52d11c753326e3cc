/*
 * Hides the owning city list view when clicked; GONE also frees the space it took in the layout.
 */
package com.alvabex.view;

import android.view.View;

class CityListCloseClickListener implements View.OnClickListener {
	final LigeanceCityListView owner;

	CityListCloseClickListener(LigeanceCityListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setVisibility(View.GONE);
	}
}
