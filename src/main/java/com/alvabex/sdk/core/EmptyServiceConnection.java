/*
 * Implements ServiceConnection with both callbacks left empty, so a bind made with it ignores the
 * returned binder and any later disconnect.
 */
package com.alvabex.sdk.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class EmptyServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
