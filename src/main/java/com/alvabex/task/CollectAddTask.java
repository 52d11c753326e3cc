/*
 * Builds a Collect entity stamped with the current time and the owner's photo id, then submits it
 * through the photo service with the owner's addCallback.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.common.model.Collect;
import com.alvabex.sdk.AlvabexSdk;

import java.util.Date;

class CollectAddTask extends AsyncTask<Integer, Integer, Boolean> {
	CollectAddTask(CollectRequest owner) {
		this.owner = owner;
	}
	
	final CollectRequest owner;
	
	@Override
	protected Boolean doInBackground(Integer... params) {
        Collect entity = new Collect();
        // Read from the device clock when the task runs on its worker thread, not when startAdd
        // was called.
        long ctimestamp = System.currentTimeMillis();
		entity.setCtime(new Date(ctimestamp));
		entity.setPhotoid(owner.photoId);
		
		AlvabexSdk.getClient().getPhotoService().addCollect(entity, owner.addCallback);
		return true;
	}
}
