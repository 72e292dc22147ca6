package com.quarimex.etagcyodvwepowz.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.SystemClock;

import com.crashlytics.android.Crashlytics;
import com.dratara.joystick.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushes the mocked position into Android's LocationManager through the "gps" and "network" test
 * providers. A provider the system refuses (this app is not the chosen mock-location app) is left
 * out and logged, so the caller never gets an exception.
 */
public class MockLocationProvider {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final List<String> providers = new ArrayList<>();

    public MockLocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        for (String provider : PROVIDERS) {
            boolean gps = LocationManager.GPS_PROVIDER.equals(provider);
            try {
                try {
                    locationManager.removeTestProvider(provider);
                } catch (IllegalArgumentException ignored) {
                    // Not added yet
                }
                locationManager.addTestProvider(provider, false, gps, false, false, true, true, true,
                        Criteria.POWER_LOW, gps ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
                locationManager.setTestProviderEnabled(provider, true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    locationManager.setTestProviderStatus(provider, LocationProvider.AVAILABLE, null, System.currentTimeMillis());
                }
                providers.add(provider);
            } catch (SecurityException e) {
                Crashlytics.logException(e);
            }
        }

        // GPS fix option: drop the assistance data so the receiver takes the mocked fix at once
        if (App.getServiceLocator().getSettingsManager().isAgpsReset()) {
            try {
                locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "delete_aiding_data", null);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * hasSpeed is false for the jump of a teleport and hasBearing until the first movement.
     */
    public void setMockLocation(double latitude, double longitude, double altitude, float speed,
                                boolean hasSpeed, float accuracy, float bearing, boolean hasBearing) {
        for (String provider : providers) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAltitude(altitude);
            location.setAccuracy(accuracy);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            if (hasSpeed) location.setSpeed(speed);
            if (hasBearing) location.setBearing(bearing);
            try {
                locationManager.setTestProviderLocation(provider, location);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    public void setLocation(double latitude, double longitude, double altitude, float speed,
                            boolean hasSpeed, float accuracy, float bearing, boolean hasBearing) {
        setMockLocation(latitude, longitude, altitude, speed, hasSpeed, accuracy, bearing, hasBearing);
    }

    /**
     * Removes the test providers; later calls do nothing.
     */
    public void release() {
        for (String provider : providers) {
            try {
                locationManager.setTestProviderEnabled(provider, false);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            try {
                locationManager.removeTestProvider(provider);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        providers.clear();
    }

    /**
     * Only a system-installed copy holds this permission.
     */
    public static boolean hasInstallPermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.INSTALL_LOCATION_PROVIDER") == PackageManager.PERMISSION_GRANTED;
    }
}
