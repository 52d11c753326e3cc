/*
 * Hands MobileBindListener results to the SDK context's handler so the listener runs on that
 * handler's thread. A null callback is dropped without posting. Each method wraps its argument in
 * a task that calls onSuccess, onError or onTouristForbiddenOperation.
 */
package com.alvabex.sdk.network;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.MobileBindListener;

import java.util.Map;

/**
 * 将回调投递到 handler 所在线程执行
 */
public abstract class CallbackPoster {

	public static void postMapResult(Map<String,Object> result,
			MobileBindListener callback) {
		if (callback != null) {
			SdkContext.getInstance().handler
					.post(new MapCallbackTask(callback, result));
		}
	}

	public static void postResult(RespError error, MobileBindListener callback) {
		if (callback != null) {
			SdkContext.getInstance().handler
					.post(new ResultCallbackTask(callback, error));
		}
	}

	public static void postCompletion(MobileBindListener callback) {
		if (callback != null) {
			SdkContext.getInstance().handler.post(new CompletionTask(callback));
		}
	}
}
