/*
 * Turns login broadcasts into calls on the shared login handler. Any broadcast received marks the
 * SDK as initialized, and SessionController.init checks that mark. A need-login broadcast becomes
 * onError. A login-success broadcast becomes onSuccess with an empty map, which completes the
 * pending caller. The first success seen by this receiver also sends a local first-login
 * broadcast.
 */
package com.alvabex.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.util.Logger;

import java.util.HashMap;

public class LoginStateReceiver extends BroadcastReceiver {
    
    public boolean firstLoginDone = false;
    
    @Override
    public void onReceive(Context context, Intent receiveIntent) {
        String action = receiveIntent.getAction();
        // Set before the action is checked, so even an unrecognized action marks the SDK as
        // initialized.
        SdkContext.getInstance().sdkInitialized = true;
        if ("android.intent.action.NEED_LOGIN".equals(action)) {
            Logger.info("need login!!!!!!!!!!!");
            ((SessionApi) AlvabexSdk.getClient()).getCallbackHandler().onError(RespError.ofMessage("Need login manual."));
        } else if ("android.intent.action.LOGIN_SUCCESS".equals(action)) {
            Logger.info("login success!!!!!!!!!!!");
            ((SessionApi) AlvabexSdk.getClient()).getCallbackHandler().onSuccess(new HashMap<String, Object>());
            // This is an instance field, so each new receiver object sends the first-login
            // broadcast once more.
            if(!firstLoginDone) {
                firstLoginDone = true;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.FIRSTLOGIN_SUCCESS");
                SdkContext.getInstance().receiverRegistry.sendLocalBroadcast(intent);
            }
        }
    }
}
