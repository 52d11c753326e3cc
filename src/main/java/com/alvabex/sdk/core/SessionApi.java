/*
 * Contract that LoginHandler and LoginStateReceiver reach by casting AlvabexSdk.getClient(). It
 * covers the server-init request, the ping and the shared login handler.
 */
package com.alvabex.sdk.core;

import com.alvabex.sdk.api.MobileBindListener;

/**
 * session-related interface
 *
 *
 */
public interface SessionApi {
    
    public void loginCallback(MobileBindListener callback);
    
    public void pingCallback(MobileBindListener callback);
    
    public MobileBindListener getCallbackHandler();
    
}
