/*
 * Click handler that bindCity attaches to each shown province heading; it keeps a reference to the
 * owning adapter.
 */
package com.alvabex.adapter;

import android.view.View;

class ProvinceClickListener implements View.OnClickListener {

	final LigeanceCityAdapter adapter;

	ProvinceClickListener(LigeanceCityAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
