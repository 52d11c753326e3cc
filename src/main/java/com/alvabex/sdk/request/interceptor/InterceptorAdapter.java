/*
 * No-op base for interceptors: every hook does nothing and onRequest returns true, so subclasses
 * override only the stages they need.
 */
package com.alvabex.sdk.request.interceptor;

import com.alvabex.sdk.data.session.Request;

public class InterceptorAdapter implements Interceptor{
 
    @Override
    public boolean onRequest(Request request){
    	return true;
    }
    
    @Override
    public void onEncode(Request request){
    	
    }

    @Override
    public void  onResponse(Request request){
    	
    }
    
    @Override
    public void onError(Request request){
    }
}
