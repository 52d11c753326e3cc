/*
 * Requests the owner's followed labels for its uid and current page on a background thread. The
 * data arrives through the owner's requestCallback, not through this task's return value.
 */
package com.alvabex.view.myConcern;

import android.os.AsyncTask;

import com.alvabex.common.model.Geo;
import com.alvabex.sdk.AlvabexSdk;

class LabelLoadTask extends AsyncTask<Integer, Integer, Boolean> {

	final MyConcernLabelView owner;

	LabelLoadTask(MyConcernLabelView view) {
		owner = view;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		Geo geo = new Geo();
		geo.setH("h");
		geo.setLat(23.129163);
		geo.setLon(113.264435);
		AlvabexSdk.getClient().getConcernApi().getConcernLabels(owner.uid, owner.page, owner.requestCallback);
		return true;
	}

 
}
