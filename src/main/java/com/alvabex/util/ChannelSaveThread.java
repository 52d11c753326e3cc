/*
 * Turns the channels into one string on a worker thread, stores it through the loader's
 * preferences and reports the store result to the loader's callback.
 */
package com.alvabex.util;

import com.alvabex.common.model.Channel;

import java.util.ArrayList;

class ChannelSaveThread extends Thread {
	final ChannelLoader loader;
	final ArrayList channels;

	ChannelSaveThread(ChannelLoader loader, ArrayList channels) {
		this.loader = loader;
		this.channels = channels;
	}

	public void run() {
		// 格式为 id1:name1,id2:name2,...
		StringBuffer buf = new StringBuffer();
		int size = channels.size();
		for (int i = 0; i < size; i++) {
			Channel c = (Channel) channels.get(i);
			buf.append(c.getId() + ":" + c.getName());
			// No comma follows the last entry, and an empty list stores an empty string.
			if (i < (size - 1))
				buf.append(",");
		}

		boolean result = loader.store.setChannelContent(buf.toString());
		if (loader.callback != null) {
			loader.callback.onChannelLoaded(result);
		}
	}
}
