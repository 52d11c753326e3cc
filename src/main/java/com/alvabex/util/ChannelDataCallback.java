/*
 * Handles the channel list response for a ChannelLoader. On success it hands the list and version
 * to saveChannels; on either failure path it reports false to the loader's callback, if one is
 * set.
 */
package com.alvabex.util;

import android.content.Context;
import android.util.Log;

import com.alvabex.common.model.Channel;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.ArrayList;
import java.util.Map;

class ChannelDataCallback extends TouristAwareCallback {
	final ChannelLoader loader;

	ChannelDataCallback(ChannelLoader loader, Context context) {
		super(context);
		this.loader = loader;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Map<String, Object> bean) {
		Log.e(loader.channelTag, "get channel data success !");
		// Expects "list" and "version" entries in the bean; a null bean returns without notifying
		// the loader's callback.
		if (bean != null) {
			ArrayList<Channel> channels = (ArrayList<Channel>) bean.get("list");
			Log.e(loader.channelTag, "channel data : " + channels.size());
			String version = bean.get("version").toString();
			loader.saveChannels(channels, version);
		}
	}

	@Override
	public void onError(RespError error) {
		Log.e(loader.channelTag, "get channel data faild !");
		if (loader.callback != null) {
			loader.callback.onChannelLoaded(false);
		}
	}

	@Override
	public void onTouristForbiddenOperation() {
		Log.e(loader.channelTag, "get channel data faild !");
		if (loader.callback != null) {
			loader.callback.onChannelLoaded(false);
		}
	}

}
