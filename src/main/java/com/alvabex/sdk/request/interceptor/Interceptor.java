/*
 * Hooks called at the request, encode, response and error stages of a Request.
 */
package com.alvabex.sdk.request.interceptor;

import com.alvabex.sdk.data.session.Request;

public interface Interceptor {
 
    boolean onRequest(Request requst);
    
    void onEncode(Request requst);
    
    void onResponse(Request requst);
    
    void onError(Request requst);
}
