package com.quarimex.etagcyodvwepowz.settings;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Test-side plumbing shared by the tests that read MockLocationProvider's fixes back: Robolectric 4.18's
 * ShadowLocationManager does not shadow setTestProviderLocation (the fix reaches a do-nothing service), so
 * a fix set on a test provider is delivered as that provider's location, as a device would report it.
 */
@Implements(LocationManager.class)
public class TestProviderShadow extends ShadowLocationManager {
    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        simulateLocation(location);
    }
}
