/*
 * Delivers a finished request to interceptors and then to its result listener; JsonResponseHandler
 * queues it on the main thread. Interceptors registered under "api_all" get onResponse first, then
 * those for the request's API name. The listener then receives the given RespError, an "error"
 * entry found in the result map, or the whole map. Any exception during delivery is logged and
 * dropped.
 */
package com.alvabex.sdk.network.http;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.data.session.Request;
import com.alvabex.sdk.network.CallbackPoster;
import com.alvabex.sdk.request.interceptor.Interceptor;
import com.alvabex.sdk.request.interceptor.InterceptorRegistry;
import com.alvabex.sdk.util.Logger;

import java.util.List;
import java.util.Map;

public class ResponseDeliveryTask implements Runnable {
    /**
     * Fetched once at class load and shared by every task.
     */
    private static InterceptorRegistry hookRegistry = InterceptorRegistry.getInstance();

    private Request request;

    /**
     * Set only by the success constructor; on the error path it stays null and run never reads it.
     */
    private Map<String, Object> resultData;

    private RespError error;

    public ResponseDeliveryTask(Request request) {
        this.request = request;
        resultData = request.response;
    }

    public ResponseDeliveryTask(Request request, RespError error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            List<Interceptor> hooks = hookRegistry.getInterceptors("api_all");
            // If any hook throws, the outer catch ends the task before the listener is called.
            hooks.addAll(hookRegistry.getInterceptors(request.requestInfo.apiName));
            for (Interceptor hook : hooks) {
                hook.onResponse(request);
            }
            // Without a result handler only the interceptors run.
            if (request.resultHandler != null) {
                MobileBindListener l = request.resultHandler;
                if (error == null) {
                    // A success map can still carry an "error" entry, which must be a RespError
                    // and takes priority over the map. Any other type throws and is only logged.
                    error = (RespError) resultData.get("error");
                    if (error != null) {
                        CallbackPoster.postResult(error, l);
                    } else {
                        CallbackPoster.postMapResult(resultData, l);
                    }
                } else {
                    CallbackPoster.postResult(error, l);
                }
            }
        } catch (Exception e) {
            Logger.error("client exec error :", e);
        }
    }
}
