/*
 * Asks the user API, on a background thread, for the people that the owner's uid follows at the
 * owner's current page; the results return through requestCallback.
 */
package com.alvabex.view.myConcern;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class PeopleLoadTask extends AsyncTask<Integer, Integer, Boolean> {

	final MyConcernPeopleView owner;

	PeopleLoadTask(MyConcernPeopleView view) {
		owner = view;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getUserApi().getConcernPeople(owner.uid, owner.page, owner.requestCallback);
		return true;
	}

}
