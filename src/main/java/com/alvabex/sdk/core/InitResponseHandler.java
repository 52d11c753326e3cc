/*
 * Handles the reply to the init request. A code of "0" stores the session, applies its server list
 * and saves the secret. It then broadcasts a need-login intent when uid or token is missing, or
 * else starts the SDK service to transfer the connection. Any other code, or no code at all, goes
 * to onError, which reports failure to the client's callback handler only while the SDK is not yet
 * initialized.
 */
package com.alvabex.sdk.core;

import android.content.Intent;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.AlvabexSdkService;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.core.api.UrlConfig;
import com.alvabex.sdk.util.Logger;

import java.util.Map;

public class InitResponseHandler extends EmptyCallback {

    private SdkContext sdk = SdkContext.getInstance();

    @Override
    public void onSuccess(Map<String, Object> result) {
        Intent intent;
        Object value = result.get("code");
        // A reply with no code is treated as code "1002", so it always ends in onError.
        String code = (value == null ? "1002" : value.toString());
        if ("0".equals(code)) {
            sdk.session.update(result);
            // Runs after session.update so the random server pick reads the server lists that just
            // arrived.
            UrlConfig.applyServerList(sdk.session);
            Logger.info("init response."+result);
            sdk.localStore.put("secret", result.get("secret"));
            if (sdk.session.uid == null || sdk.session.token == null) {   // need login
                intent = new Intent("android.intent.action.NEED_LOGIN");
                sdk.receiverRegistry.sendLocalBroadcast(intent);
            }
            else {
                intent = new Intent("android.intent.action.TRANSFER_CONNECTION");
                intent.setClass(sdk.context, AlvabexSdkService.class);
                sdk.context.startService(intent);
            }
        }
        else {    //server error
            onError(new RespError(code, "Server error."));
        }
    }

    @Override
    public void onError(RespError cause) {
        Logger.warn("init request failed."+cause);
        if (!sdk.sdkInitialized)
            ((SessionApi)AlvabexSdk.getClient()).getCallbackHandler().onError(RespError.ofMessage("Init Address failed."));
    }
}
