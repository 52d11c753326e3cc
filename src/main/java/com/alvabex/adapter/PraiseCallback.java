/*
 * Receives PraiseManager results for one cell's praise button. Each callback changes ispraise and
 * ptotal on the shared Statistical in place and then calls bindPraise on the holder captured at
 * click time, so the cell and any later rebind show the updated state.
 */
package com.alvabex.adapter;

import com.alvabex.common.model.Statistical;
import com.alvabex.task.PraiseManager;

class PraiseCallback implements PraiseManager.PraiseListener {

	final LigeanceDetailAdapter adapter;

	final Statistical statistical;

	final LigeanceDetailAdapter.DetailHolder holder;

	PraiseCallback(LigeanceDetailAdapter adapter, Statistical statistical,
			LigeanceDetailAdapter.DetailHolder holder) {
		this.adapter = adapter;
		this.statistical = statistical;
		this.holder = holder;
	}

	@Override
	public void onPraiseAdded() {
		statistical.setIspraise(-1);
		statistical.setPtotal(statistical.getPtotal() - 1);
		adapter.bindPraise(holder, statistical);
	}

	@Override
	public void onPraiseRemoved() {
		statistical.setIspraise(1);
		statistical.setPtotal(statistical.getPtotal() + 1);
		adapter.bindPraise(holder, statistical);
	}

}
