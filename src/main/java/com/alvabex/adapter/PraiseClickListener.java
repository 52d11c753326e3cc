/*
 * Click handler for a detail cell's praise area; it passes the holder and Statistical captured at
 * bind time to togglePraise, which picks add or remove.
 */
package com.alvabex.adapter;

import android.view.View;

import com.alvabex.common.model.Statistical;

class PraiseClickListener implements View.OnClickListener {

	final LigeanceDetailAdapter adapter;

	final LigeanceDetailAdapter.DetailHolder holder;

	final Statistical statistical;

	PraiseClickListener(LigeanceDetailAdapter adapter,
			LigeanceDetailAdapter.DetailHolder holder,
			Statistical statistical) {
		this.adapter = adapter;
		this.holder = holder;
		this.statistical = statistical;
	}

	@Override
	public void onClick(View v) {
		adapter.togglePraise(holder, statistical);
	}
}
