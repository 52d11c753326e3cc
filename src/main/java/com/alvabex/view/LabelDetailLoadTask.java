/*
 * Fetches a page of label detail in the background; results arrive through the owner's request
 * callback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class LabelDetailLoadTask extends AsyncTask<Integer, Void, Boolean> {
	final LabelDetailView owner;

	LabelDetailLoadTask(LabelDetailView owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		// Integer.decode accepts decimal, 0x hex or leading-zero octal ids and throws
		// NumberFormatException on anything else.
		AlvabexSdk
				.getClient()
				.getLabelService()
				.fetchLabelDetail(Integer.decode(owner.labelId), owner.hot.type,
						owner.hot.name, "", owner.page,owner.hot.geo, owner.requestCallback);
		return true;
	}

}
