/*
 * Adds signing data to HTTP requests only. Auth APIs get a "token" param holding the session
 * secret, DES-encrypted with the request key, and at encode time every RequestData gets a "sign"
 * built from its signContent.
 */
package com.alvabex.sdk.request.interceptor;

import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.data.session.Request;
import com.alvabex.sdk.data.session.RequestData;
import com.alvabex.sdk.util.CryptoUtil;
import com.alvabex.sdk.util.Logger;

public class AuthSignInterceptor extends InterceptorAdapter {
    
    @Override
    public boolean onRequest(Request request){
    	if(request instanceof RequestData){
    		String apiName = request.requestInfo.apiName;
	    	if (apiName.startsWith("auth")) {
	    		Logger.info("AuthAPIInterceptor: adding token");
	    		request.params.put("token", CryptoUtil.desEncryptHex(request.secretKey, 
	    				SdkContext.getInstance().session.secretKey));
	    	}
    	}
    	// Never blocks a request, including the TCP requests it skips.
    	return true;
    }
    
    @Override
    public void  onEncode(Request request){
    	if(request instanceof RequestData){
	    	RequestData requestData = (RequestData)request;
	    	Logger.info("sign content : " + requestData.signContent);
	    	requestData.signParams.put("sign", CryptoUtil.embedKey(requestData.secretKey, requestData.signContent));
    	}
    }
        
}
