/*
 * Binder that returns the Service given to it, letting a client in the same process cast the
 * IBinder and reach the service object directly.
 */
package com.alvabex.sdk.core;

import android.app.Service;
import android.os.Binder;

public class LocalBinder extends Binder {

    private Service service;
    
    public LocalBinder(Service service) {
        this.service = service;
    }
    
    public Service getService() {
        return service;
    }

}
