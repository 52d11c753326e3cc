/*
 * Holds in-flight requests in a TimedMap under their keys, and fails a request's handler when its
 * entry expires. Callers put a request when sending it, then get or remove it by key when the
 * response arrives. Expiry calls onExpired, which posts error code "1004" to the request's result
 * handler.
 */
package com.alvabex.sdk.core;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.data.session.Request;
import com.alvabex.sdk.util.Logger;
import com.alvabex.sdk.network.CallbackPoster;

public class ServerTimeoutHandler implements TimedMap.ExpiryCallback<Request> {
    
    /**
     * Created when the class initializes, so the constructor reads SdkContext at first use of this
     * class.
     */
    public static final ServerTimeoutHandler INSTANCE = new ServerTimeoutHandler();
    
    private TimedMap<Request> requestMap = new TimedMap<>(this);
    
    public ServerTimeoutHandler() {
        SdkContext ctx = SdkContext.getInstance();
        requestMap.register(ctx.context, ctx.accountStore);
    }
    
    public void putRequest(String key, Request request) {
        requestMap.putWithTimeout(key, request);
    }
    
    public Request removeRequest(String key) {
        return requestMap.remove(key);
    }
    
    public Request getRequest(String key) {
        return requestMap.get(key);
    }
    
    @Override
    public void onExpired(Request data) {
        Logger.info("request timeout..id=" + data.requestId);
        Logger.info("request timeout..callback=" + data.resultHandler);
        // A request without a result handler is only logged when it expires.
        if(data.resultHandler != null) {
            CallbackPoster.postResult(new RespError("1004",
                    "Request Timeout."), data.resultHandler);
        }
    }

}
