/*
 * Switches a Service in and out of foreground mode as the screen turns off and on, and tells the
 * SDK service whether the network may be used. The service arrives either directly through the
 * constructor, or later through KeeperConnection after this object binds to it. Screen broadcasts
 * received before the service is known are ignored.
 */
package com.alvabex.sdk.core;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import com.alvabex.sdk.AlvabexSdkService;

public class ForegroundKeeper extends BroadcastReceiver {

    Service service;
    /**
     * Field initializers run before the constructor body, so this connection already exists when
     * the second constructor passes it to bindService.
     */
    private ServiceConnection connection = new KeeperConnection(this);

    public ForegroundKeeper(Service service) {
        this.service = service;
    }

    public ForegroundKeeper(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service != null) {
            String action = intent.getAction();
            // Screen off calls updateForeground(false) and screen on calls updateForeground(true);
            // any other action leaves the service untouched.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                updateForeground(false);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                updateForeground(true);
            }
        }
    }

    private void updateForeground(boolean setForeground) {
        if (setForeground) {
            service.stopForeground(true);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            service.startForeground(-1213, new Notification());
        }
        // The flag follows the screen: true when it turns on, false when it turns off.
        if (service instanceof AlvabexSdkService) {
            ((AlvabexSdkService) service).setNetworkAvailable(setForeground);
        }
    }
}
