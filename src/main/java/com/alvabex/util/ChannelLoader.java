/*
 * Drives a two-step channel sync: requestChannelVersion sends the stored version,
 * ChannelVersionCallback calls requestChannelData when an update is flagged, ChannelDataCallback
 * passes the result to saveChannels, and ChannelSaveThread persists it and reports through
 * ChannelCallback on that worker thread. The callbacks reach store, callback and channelTag
 * through package access.
 */
package com.alvabex.util;

import android.content.Context;

import com.alvabex.common.model.Channel;
import com.alvabex.common.model.ResourceVersion;
import com.alvabex.task.ResourceUpdater;
import com.alvabex.task.SimpleCallTask;
import com.alvabex.task.TouristAwareCallback;

import java.util.ArrayList;

public class ChannelLoader {
	String channelTag = "LoadChannelData";
	private Context context;
	private TouristAwareCallback versionCallback;
	private TouristAwareCallback dataCallback;
	AppPreferences store;
	ChannelCallback callback;

	public ChannelLoader(Context context, ChannelCallback callback){
		this.context = context;
		this.callback = callback;
		this.store = new AppPreferences(context);
		initCallbacks();
	}

	public void requestChannelVersion() {
		String version = store.getChannelVersion();
		// When no version is stored, "0" is sent.
		String cversion = version != null ? version : "0";

		ResourceVersion resource = new ResourceVersion();
		resource.setCversion(cversion);
		ResourceUpdater c = new ResourceUpdater(context, resource, versionCallback);
		c.start();
	}

	private void initCallbacks() {
		versionCallback = new ChannelVersionCallback(this, context);
		dataCallback = new ChannelDataCallback(this, context);
	}

	public void requestChannelData() {
		SimpleCallTask task = new SimpleCallTask(context, dataCallback);
		task.start();
	}

	/**
	 * The new version is stored before the content thread runs, so it is recorded even if saving
	 * the content then fails.
	 */
	public void saveChannels(ArrayList<Channel> channels, String version) {
		// 记录当前频道版本
		store.setChannelVersion(version);
		new ChannelSaveThread(this, channels).start();
	}

	public interface ChannelCallback{
		public void onChannelLoaded(boolean result);
	}
}
