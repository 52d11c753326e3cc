/*
 * Background step that picks the SDK call from the owner's bind flag, binding with bindCallback or
 * unbinding with unbindCallback, so each reply reaches the matching listener methods.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ThirdPartyBindTask extends AsyncTask<Integer, Integer, Boolean> {
	ThirdPartyBindTask(ThirdPartyBindRequest owner) {
		this.owner = owner;
	}
	
	final ThirdPartyBindRequest owner;

	@Override
	protected Boolean doInBackground(Integer... params) {
		if(owner.bind){
			AlvabexSdk.getClient().bindThirdParty(owner.user, owner.bindCallback);
		}else{
			AlvabexSdk.getClient().unbindThirdParty(owner.user, owner.unbindCallback);
		}
		return true;
	}
}
