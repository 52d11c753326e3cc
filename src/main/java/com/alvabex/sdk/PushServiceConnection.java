/*
 * Tracks the binding to the remote push service for AlvabexSdkService by writing the bound flag
 * and the AIDL proxy into its fields. On connect it subscribes at once with the session's access
 * addresses, jid and token. On disconnect it clears both fields and binds again right away, so the
 * link is rebuilt with no delay or retry limit.
 */
package com.alvabex.sdk;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import com.alvabex.sdk.account.SessionInfo;
import com.alvabex.sdk.aidl.PushService;
import com.alvabex.sdk.core.EmptyServiceConnection;
import com.alvabex.sdk.util.Logger;

class PushServiceConnection extends EmptyServiceConnection {

    final AlvabexSdkService service;

    PushServiceConnection(AlvabexSdkService service) {
        this.service = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service.bound = false;
        Logger.info("Push service disconnected and now reboot.");
        service.pushService = null;
        service.bindPushService();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service.bound = true;
        // Set before subscribing so tasks can use the remote even if the subscribe call throws.
        service.pushService = PushService.Stub.asInterface(binder);

        try {
            // 连接通道
            SessionInfo session = service.environment.session;
            service.pushService.subscribe(
                    session.getAccessServerAddresses(), session.getJid(),
                    session.token);
        } catch (RemoteException e) {
            Logger.warn("Remote service call error.", e);
        }
        Logger.info("Push service connected.");
    }
}
