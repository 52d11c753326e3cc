/*
 * Turns a RequestConfig plus arguments into a Request and routes it. A LoginHandler gets an empty
 * result at once when the link is already logged in. Otherwise, with the network up, the request
 * passes through the global and per-API interceptors and is serialized into signContent. It then
 * goes either to a RequestTask on the executor, for RequestData, or to the SDK service as a
 * SEND_REQUEST intent. With no network, the handler gets NETWORK_INVALID.
 */
package com.alvabex.sdk.core.api;

import android.content.Intent;

import com.alvabex.sdk.AlvabexSdkService;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.core.LoginHandler;
import com.alvabex.sdk.core.ServerTimeoutHandler;
import com.alvabex.sdk.data.session.Request;
import com.alvabex.sdk.data.session.RequestData;
import com.alvabex.sdk.data.session.RequestSerializer;
import com.alvabex.sdk.request.interceptor.Interceptor;
import com.alvabex.sdk.request.interceptor.InterceptorRegistry;
import com.alvabex.sdk.task.TaskExecutor;
import com.alvabex.sdk.util.Logger;
import com.alvabex.sdk.network.CallbackPoster;
import com.alvabex.sdk.network.NetworkStateInfo;
import com.alvabex.sdk.network.http.RequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultRequestDispatcher implements RequestDispatcher{
    private InterceptorRegistry queue = InterceptorRegistry.getInstance();

    @Override
    public void send(RequestConfig config, MobileBindListener handler, Object... params) {
        Request request = Request.create(config);
        request.resultHandler = handler;
        // Arguments are paired with paramNames by position, so params needs at least as many
        // entries as paramNames, or this throws ArrayIndexOutOfBoundsException; extra arguments
        // are ignored.
        for (int i = 0; i < config.paramNames.length; i++) {
            request.params.put(config.paramNames[i], params[i]);
        }
        send(config, request);
    }

    @Override
    public void send(RequestConfig config, MobileBindListener handler, Map<String, Object> params) {
        Request request = Request.create(config);
        request.resultHandler = handler;
        for (final String key : params.keySet()) {
            request.params.put(key, params.get(key));
        }
        send(config, request);
    }


    private void send(RequestConfig config, Request request) {
        NetworkStateInfo indicator = SdkContext.getInstance().network;
        // Checked before the network state, so an already logged-in link answers a login call even
        // when offline.
        if (indicator.linkLogined && request.resultHandler instanceof LoginHandler) {
            Object fakeResult = new HashMap<String, Object>();
            CallbackPoster.postMapResult((Map<String, Object>) fakeResult, request.resultHandler);
        }
        else if (indicator.networkAvailable || indicator.wifiConnected) {
            List<Interceptor> interceptors = queue.getInterceptors(ApiNames.API_ALL);
            // Global interceptors come first in the list, so they see the request before those
            // registered for this API name.
            interceptors.addAll(queue.getInterceptors(config.apiName));
            for (Interceptor interceptor : interceptors) {
                // The first interceptor that returns false stops the chain, and the handler gets a
                // 1002 "Request not accept." error; nothing is sent.
                if (!interceptor.onRequest(request)) {
                    CallbackPoster.postResult(new RespError("1002", "Request not accept."), request.resultHandler);
                    return;
                }
            }

            // Serialization follows every onRequest, so interceptor changes are included. It comes
            // before onEncode, which therefore sees the finished signContent.
            request.signContent = RequestSerializer.toJson(request);
            for (Interceptor interceptor : interceptors) {
                interceptor.onEncode(request);
            }

            if (request instanceof RequestData) {
                TaskExecutor.getExecutor().execute(new RequestTask((RequestData) request));
            }
            else {
                SdkContext sdk = SdkContext.getInstance();
                // Recorded under its requestId before the intent is sent, so the request and its
                // handler can be looked up by that id later.
                ServerTimeoutHandler.INSTANCE.putRequest(request.requestId,request);
                Logger.info(request.requestId + "|||"+ request.signContent);
                Intent intent = new Intent("android.intent.action.SEND_REQUEST");
                intent.putExtra("extra", request.signContent);
                intent.setClass(sdk.context, AlvabexSdkService.class);
                sdk.context.startService(intent);
            }

            for (Interceptor interceptor : interceptors) {
                interceptor.onError(request);
            }
        }
        else
            CallbackPoster.postResult(RespError.NETWORK_INVALID, request.resultHandler);
    }
}
