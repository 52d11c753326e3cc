/*
 * Handles the channel version check for a ChannelLoader and starts the data request only when the
 * response flags an update.
 */
package com.alvabex.util;

import android.content.Context;
import android.util.Log;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class ChannelVersionCallback extends TouristAwareCallback {
	final ChannelLoader loader;

	ChannelVersionCallback(ChannelLoader loader, Context context) {
		super(context);
		this.loader = loader;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Map<String, Object> bean) {
		Log.e(loader.channelTag, "check channel version success !");
		if (bean != null) {
			// Only a "cflag" whose string form is exactly "true" triggers the fetch; a missing
			// value or any other value counts as no update.
			boolean needUpdate = bean.get("cflag") != null ? bean.get("cflag").toString().equals("true") : false;
			if (needUpdate) {
				Log.e(loader.channelTag, "check channel version success, need update !");
				loader.requestChannelData();
			}
		}
	}

	@Override
	public void onError(RespError error) {
		// Failures here only log, and the loader's ChannelCallback is not called.
		Log.e(loader.channelTag, "check channel version faild !");
	}

	@Override
	public void onTouristForbiddenOperation() {
		Log.e(loader.channelTag, "check channel version faild !");
	}

}
