/*
 * Handles the result of the photo request started when a grid cell in WorldTglAdapter is tapped.
 * On error it logs and shows a short toast. On success it takes the photo set stored under "photo"
 * and opens the detail screen at its first photo. The adapter builds one instance and shares it
 * across all its requests.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.brividor.R;

import java.util.Map;

class TglRequestCallback extends TouristAwareCallback {

	final WorldTglAdapter adapter;
	
	TglRequestCallback(WorldTglAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
	}

	@Override
	public void onError(RespError e) {
		AppLog.log(WorldTglAdapter.TAG, "callback NetRequestCallback onError: " + e.toString());
		Toast.makeText(adapter.context, R.string.tgl_group_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Map<String, Object> args) {
		AppLog.log(WorldTglAdapter.TAG, "callback NetRequestCallback onSuccess: " + args.toString());
		// The value under "photo" must be a PhotoSet or the cast fails. Index 0 opens the detail
		// screen at the set's first photo.
		PhotoSet photoSet = (PhotoSet) args.get("photo");
		PhotoDetailActivity.start(adapter.context, photoSet, 0);
	}

}
