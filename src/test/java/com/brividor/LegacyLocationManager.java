package com.brividor;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's LocationManager as a device gives it to an app targeting Android 4.x: GpsStatus listeners are accepted
 * (Android blocks them only for apps targeting 12 or later; Robolectric refuses them on every SDK above 30).
 */
@Implements(LocationManager.class)
public class LegacyLocationManager extends ShadowLocationManager {

    /**
     * Returning true reports the listener as registered; nothing here ever calls it back.
     */
    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return true;
    }
}
