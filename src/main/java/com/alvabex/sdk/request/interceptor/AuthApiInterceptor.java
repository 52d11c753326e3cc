/*
 * Prepares auth API requests and stores login state from their replies. Before sending, it stops
 * until the session is loaded, sets the "op" code each auth API needs, and replaces any password
 * param with a DES-encrypted hash, keeping the plain hash in encryptedParams. On a reply with code
 * 0 it saves the mobile, that hash, the uid and the auth token to the local store. On other codes
 * it attaches a RespError under "error".
 */
package com.alvabex.sdk.request.interceptor;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.core.InitResponseHandler;
import com.alvabex.sdk.core.SessionApi;
import com.alvabex.sdk.data.session.Request;
import com.alvabex.sdk.util.CryptoUtil;
import com.alvabex.sdk.util.Logger;

import java.util.Map;

public class AuthApiInterceptor extends InterceptorAdapter{
	 
    @Override 
    public boolean onRequest(Request request) {
        String apiName = request.requestInfo.apiName;
        String password = null;
        String pwdKey = null;
        
        if (apiName.startsWith("auth")) {
            // If the session is not loaded, it starts a login callback and returns false instead
            // of the adapter's true.
            if (!SdkContext.getInstance().session.loaded) {
            	Logger.info("AuthAPIInterceptor loadAddress=false");
            	((SessionApi) AlvabexSdk.getClient()).loginCallback(new InitResponseHandler());
                return false;
            }
            
            //密码加密
            if (apiName.equals("auth_askfor_valcode")) {
                request.params.put("op", "send" );
            } else if (apiName.equals("auth_check_valcode")) {
                request.params.put("op", "check" );
            } else if (apiName.equals("auth_query_register")) {
                request.params.put("op", "enroll" );
            } else if (apiName.equals("auth_user_register")) {
                password = (String)request.params.get("password");
                pwdKey = "password";
                request.params.put("op", "regist" );
            } else if (apiName.equals("auth_user_login")) {
                password = (String)request.params.get("password");
                pwdKey = "password";
                request.params.put("op", "login" );
            } else if (apiName.equals("auth_user_resetpwd")) {
                password = (String)request.params.get("newpwd");
                pwdKey = "newpwd";
                request.params.put("op", "resetpwd" );
            } else if (apiName.equals("auth_user_mdfpwd")) {
                // For modifying, the new password in "newpwd" goes through the shared step below,
                // while the value under "password" is hashed and encrypted here.
                password = (String)request.params.get("newpwd");
                pwdKey = "newpwd";
                request.params.put("op", "editpwd" );
                
                String newpwd = (String) request.params.get("password");
                pwdKey = "newpwd";
                newpwd = CryptoUtil.hashDefault(newpwd);
                request.params.put("password", CryptoUtil.desEncryptHex(request.secretKey, newpwd));
            }
            
            // The hash is kept in encryptedParams so it can be stored after success, then
            // DES-encrypted with the request's secretKey into the same param, so the plain text
            // does not stay in params.
            if (password != null) {
                String enpwd = CryptoUtil.hashDefault(password);
                request.encryptedParams.put("enpwd", enpwd);
                enpwd = CryptoUtil.desEncryptHex(request.secretKey,enpwd);
                request.params.put(pwdKey, enpwd);
            }
        } 
        
        // Resetting clears the stored password before sending, whether or not the request later
        // succeeds.
        if (("auth_user_resetpwd").equals(apiName) ) {//重置密码，清除本地密码
            SdkContext.getInstance().localStore.put("password", null);
        }
        return super.onRequest(request);
    }
     
    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Request request) {
        //mobile password token uid 保存
    	String apiName = request.requestInfo.apiName;
        if (apiName.startsWith("auth")) {
            Map<String, Object> response = request.response;
            if (response != null) {
            	Object errCode = response.get("code");
            	// A missing code is treated as "1002", which is not "0" and so falls into the
            	// error branch.
            	if(errCode==null)	errCode = "1002";
            	
                // Comparing through toString accepts both numeric and string codes, so either 0 or
                // "0" counts as success.
                if ("0".equals(errCode.toString())) {
                	SdkContext context = SdkContext.getInstance();
                    String mobile = (String) request.params.get("mobile");
                    if (mobile != null)   
                        context.localStore.put("mobile", mobile);
                    
                    String password = (String) request.encryptedParams.get("enpwd");
                    if (password != null)
                        context.localStore.put("password", password);
                    
                    String uid = (String) response.get("uid"); 
                    if (uid != null) {
                        context.localStore.put("uid", uid);
                        // The token is saved only alongside a uid.
                        context.localStore.put("token", response.get("authtoken"));
                    }
                    
                } else {
                    RespError err = new RespError(errCode.toString(), (String)response.get("message") );
                    response.put("error", err);
                }
            }
        }
        super.onResponse(request);
    }
}
