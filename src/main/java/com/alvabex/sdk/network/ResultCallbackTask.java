/*
 * Runnable queued by CallbackPoster.postResult that hands the RespError to the listener's onError
 * when the handler runs it.
 */
package com.alvabex.sdk.network;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;

final class ResultCallbackTask implements Runnable {
	final MobileBindListener callback;
	final RespError result;

	ResultCallbackTask(MobileBindListener callback, RespError result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.onError(result);
	}
}
