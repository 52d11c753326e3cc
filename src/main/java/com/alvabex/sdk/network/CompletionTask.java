/*
 * Runnable queued by CallbackPoster.postCompletion that calls the listener's
 * onTouristForbiddenOperation when the handler runs it.
 */
package com.alvabex.sdk.network;

import com.alvabex.sdk.api.MobileBindListener;

final class CompletionTask implements Runnable {
	final MobileBindListener callback;

	CompletionTask(MobileBindListener callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onTouristForbiddenOperation();
	}
}
