/*
 * Bound-service callback that casts the binder to LocalBinder and stores its Service in the
 * keeper's package-visible field. The bound service must therefore return a LocalBinder, or the
 * cast throws.
 */
package com.alvabex.sdk.core;

import android.content.ComponentName;
import android.os.IBinder;

class KeeperConnection extends EmptyServiceConnection {

    final ForegroundKeeper keeper;

    KeeperConnection(ForegroundKeeper keeper) {
        this.keeper = keeper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LocalBinder binder = (LocalBinder) service;
        keeper.service = binder.getService();
    }
}
