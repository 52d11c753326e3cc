/*
 * Runnable queued by CallbackPoster.postMapResult that passes the result map, unchanged, to the
 * listener's onSuccess on the handler thread.
 */
package com.alvabex.sdk.network;

import com.alvabex.sdk.api.MobileBindListener;

import java.util.Map;

final class MapCallbackTask implements Runnable {
	final MobileBindListener callback;
	final Map data;

	MapCallbackTask(MobileBindListener callback, Map data) {
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void run() {
		callback.onSuccess(data);
	}
}
