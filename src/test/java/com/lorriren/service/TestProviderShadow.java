package com.lorriren.service;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Test-side plumbing: Robolectric's LocationManager drops test-provider fixes, so a fix set on a
 * test provider is delivered as that provider's location, as the device would report it.
 */
@Implements(LocationManager.class)
public class TestProviderShadow extends ShadowLocationManager {
    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        simulateLocation(location);
    }
}
