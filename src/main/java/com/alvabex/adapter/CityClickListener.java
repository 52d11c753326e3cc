/*
 * Click handler bound to one city's label; it forwards that city to the selection listener held by
 * the owning LigeanceCityAdapter.
 */
package com.alvabex.adapter;

import android.view.View;

import com.alvabex.common.model.ManorCity;

class CityClickListener implements View.OnClickListener {

	final LigeanceCityAdapter adapter;

	final ManorCity city;

	CityClickListener(LigeanceCityAdapter adapter, ManorCity city) {
		this.adapter = adapter;
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onCitySelected(city);
	}

}
