/*
 * Forwards a tap on a treasure's open button to the adapter's callback, passing the treasure's
 * incomeid and the row position it was created with.
 */
package com.alvabex.adapter;

import android.view.View;

import com.alvabex.common.model.TreasureInfo;

class TreasureClickListener implements View.OnClickListener {
	TreasureInfo info;
    final TreasureAdapter adapter;
    final int position;

    TreasureClickListener(TreasureAdapter adapter, TreasureInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }
	
	@Override
	public void onClick(View v) {
        // The callback is read from the adapter at tap time, not when the listener was built.
        adapter.callback.onTreasureClick(info.getIncomeid(), position);
	}

}
