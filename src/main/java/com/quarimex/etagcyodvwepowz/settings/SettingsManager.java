package com.quarimex.etagcyodvwepowz.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.quarimex.etagcyodvwepowz.model.Application;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MapOverlayData;
import com.quarimex.etagcyodvwepowz.model.OverlayData;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Facade over SettingsStore. Each getter reads one key and falls back to its default while the
 * key is unset. Callers name some keys in more than one way; the first getter of a key holds the
 * read and the other names return it.
 */
public class SettingsManager {

    /**
     * Values of the background thread setting, in the order of R.array.background_threads.
     */
    public static final String[] threadModes = {"default", "java_runnable", "android_handler"};

    /**
     * Values of the joystick type setting, in the order of R.array.joystick_types. Any value but
     * "drawer" gives the joystick-only overlay.
     */
    public static final String[] joystickTypes = {"drawer", "classic"};

    /**
     * Speed in km/h above which a jump from the last mocked location counts as too fast.
     */
    private static final double MAX_TRAVEL_SPEED_KMH = 60.0;

    private final Context context;
    private final SettingsStore store;

    public SettingsManager(Context context, SettingsStore store) {
        this.context = context;
        this.store = store;
    }

    // Writers

    public void putSetting(SettingKey key, Object value) {
        store.set(key, value);
    }

    public void put(SettingKey key, Object value) { putSetting(key, value); }

    public void set(SettingKey key, Object value) { putSetting(key, value); }

    public void setValue(SettingKey key, Object value) { putSetting(key, value); }

    // Display and privacy

    public boolean isDistanceInfoDisplayed() {
        return store.getOrDefault(SettingKey.DISPLAY_DISTANCE_INFO, true);
    }

    public boolean isDistanceInfoEnabled() { return isDistanceInfoDisplayed(); }

    public boolean isLiveUpdatesEnabled() { return isDistanceInfoDisplayed(); }

    public boolean isScreenshotPrevented() {
        return store.getOrDefault(SettingKey.PREVENT_SCREENSHOTS, false);
    }

    public boolean isSecureModeEnabled() { return isScreenshotPrevented(); }

    public boolean isSecureOverlay() { return isScreenshotPrevented(); }

    public boolean isSecureWindowEnabled() { return isScreenshotPrevented(); }

    // Mocking modes

    public boolean isSuspendedMocking() {
        return store.getOrDefault(SettingKey.SUSPENDED_MOCKING, false);
    }

    public boolean isSuspendEnabled() { return isSuspendedMocking(); }

    public boolean isAutoSuspendLocation() {
        return store.getOrDefault(SettingKey.AUTO_SUSPEND_LOCATION, false);
    }

    public boolean isAutoSuspendEnabled() { return isAutoSuspendLocation(); }

    /**
     * Seconds until an automatic suspend.
     */
    public int getAutoSuspendInterval() {
        return store.getOrDefault(SettingKey.AUTO_SUSPEND_INTERVAL, 60);
    }

    public int getAutoSuspendSeconds() { return getAutoSuspendInterval(); }

    public int getCountdownSeconds() { return getAutoSuspendInterval(); }

    public boolean isIndirectMocking() {
        return store.getOrDefault(SettingKey.INDIRECT_MOCKING, false);
    }

    public boolean isMockingActivityEnabled() { return isSuspendedMocking(); }

    public boolean isSystemMode() {
        return store.getOrDefault(SettingKey.SYSTEM_MODE, false);
    }

    public boolean isAgpsReset() {
        return store.getOrDefault(SettingKey.AGPS_RESET, false);
    }

    public String getBackgroundThread() {
        return store.getOrDefault(SettingKey.SELECT_BACKGROUND_THREAD, threadModes[0]);
    }

    public String getTimerMode() { return getBackgroundThread(); }

    public boolean isSaveLocation() {
        return store.getOrDefault(SettingKey.SAVE_LOCATION, true);
    }

    public boolean isSaveLastLocationEnabled() { return isSaveLocation(); }

    // App start

    public boolean isAutoCloseApp() {
        return store.getOrDefault(SettingKey.AUTO_CLOSE_APP, false);
    }

    public boolean isAutoStartJoystick() {
        return store.getOrDefault(SettingKey.AUTO_START_JOYSTICK, false);
    }

    public boolean isJoystickSettingEnabled() { return isAutoSuspendLocation(); }

    public String getAutoStartAppName() {
        return store.getOrDefault(SettingKey.AUTO_START_APP_NAME, "");
    }

    public String getAutoStartAppPackage() {
        return store.getOrDefault(SettingKey.AUTO_START_APP_PACKAGE, "");
    }

    public String getLanguage() {
        return store.getOrDefault(SettingKey.SELECT_LANGUAGE, "default");
    }

    // Joystick overlay

    public String getJoystickType() {
        return store.getOrDefault(SettingKey.JOYSTICK_TYPE, joystickTypes[0]);
    }

    public String getOverlayMode() { return getJoystickType(); }

    /**
     * Percent of the default joystick size.
     */
    public int getJoystickSize() {
        return store.getOrDefault(SettingKey.JOYSTICK_SIZE, 100);
    }

    public int getJoystickScale() { return getJoystickSize(); }

    /**
     * Percent opacity of the overlay.
     */
    public int getJoystickOpacity() {
        return store.getOrDefault(SettingKey.JOYSTICK_OPACITY, 100);
    }

    public int getOverlayOpacity() { return getJoystickOpacity(); }

    /**
     * The four positions are -1 until the user drags the overlay.
     */
    public int getJoystickX() {
        return store.getOrDefault(SettingKey.JOYSTICK_X, -1);
    }

    public int getJoystickY() {
        return store.getOrDefault(SettingKey.JOYSTICK_Y, -1);
    }

    public int getDrawerX() {
        return store.getOrDefault(SettingKey.DRAWER_X, -1);
    }

    public int getDrawerY() {
        return store.getOrDefault(SettingKey.DRAWER_Y, -1);
    }

    public boolean isTeleportWalkMode() {
        return store.getOrDefault(SettingKey.TELEPORT_WALK_MODE, false);
    }

    // Speeds in km/h

    public float getWalkingSpeed() {
        return store.getOrDefault(SettingKey.WALKING_SPEED, 5f);
    }

    public float getJoggingSpeed() {
        return store.getOrDefault(SettingKey.JOGGING_SPEED, 9f);
    }

    public float getRunningSpeed() {
        return store.getOrDefault(SettingKey.RUNNING_SPEED, 15f);
    }

    // Intervals in ms and offsets

    public int getProcessInterval() {
        return store.getOrDefault(SettingKey.PROCESS_INTERVAL, 500);
    }

    public int getUpdateInterval() {
        return store.getOrDefault(SettingKey.UPDATE_INTERVAL, 1000);
    }

    public int getIdleInterval() {
        return store.getOrDefault(SettingKey.IDLE_INTERVAL, 1000);
    }

    public int getDriftInterval() { return getIdleInterval(); }

    /**
     * Metres the idle location drifts.
     */
    public double getIdleOffset() {
        return store.getOrDefault(SettingKey.IDLE_OFFSET, 1.0);
    }

    public double getDriftDistance() { return getIdleOffset(); }

    /**
     * Degrees of heading jitter.
     */
    public double getHeadingAngleOffset() {
        return store.getOrDefault(SettingKey.HEADING_ANGLE_OFFSET, 10.0);
    }

    public double getBearingVariance() { return getHeadingAngleOffset(); }

    public float getSpeedOffset() {
        return store.getOrDefault(SettingKey.SPEED_OFFSET, 0.5f);
    }

    public float getSpeedVariance() { return getSpeedOffset(); }

    public float getAltitudeOffset() {
        return store.getOrDefault(SettingKey.ALTITUDE_OFFSET, 1f);
    }

    public float getAltitudeVariance() { return getAltitudeOffset(); }

    // Accuracy range in metres

    public float getMinIdleAccuracy() {
        return store.getOrDefault(SettingKey.MIN_IDLE_ACCURACY, 3f);
    }

    public float getIdleAccuracyMin() { return getMinIdleAccuracy(); }

    public float getMaxIdleAccuracy() {
        return store.getOrDefault(SettingKey.MAX_IDLE_ACCURACY, 10f);
    }

    public float getIdleAccuracyMax() { return getMaxIdleAccuracy(); }

    public float getMinMovingAccuracy() {
        return store.getOrDefault(SettingKey.MIN_MOVING_ACCURACY, 5f);
    }

    public float getMovingAccuracyMin() { return getMinMovingAccuracy(); }

    public float getMaxMovingAccuracy() {
        return store.getOrDefault(SettingKey.MAX_MOVING_ACCURACY, 15f);
    }

    public float getMovingAccuracyMax() { return getMaxMovingAccuracy(); }

    // Route map

    public boolean isRouteOptionsVisible() {
        return store.getOrDefault(SettingKey.ROUTE_OPTIONS_VISIBILITY, true);
    }

    public int getRouteMode() {
        return store.getOrDefault(SettingKey.ROUTE_MODE, 0);
    }

    public int getRouteStartMode() {
        return store.getOrDefault(SettingKey.ROUTE_START_MODE, 0);
    }

    public boolean isCustomMarkersEnabled() {
        return store.getOrDefault(SettingKey.CUSTOM_MARKERS_ENABLED, false);
    }

    public int getGenerateMode() {
        return store.getOrDefault(SettingKey.GENERATE_MODE, 0);
    }

    public int getGenerateMarkerCount() {
        return store.getOrDefault(SettingKey.GENERATE_MARKER_COUNT, 10);
    }

    /**
     * Metres between generated markers.
     */
    public double getGenerateOffset() {
        return store.getOrDefault(SettingKey.GENERATE_OFFSET, 100.0);
    }

    // Remote config

    public String getDownloadUrl() {
        return store.getOrDefault(SettingKey.DOWNLOAD_URL, "");
    }

    /**
     * The package name the config names, or this app's own.
     */
    public String getPackageName() {
        return store.getOrDefault(SettingKey.PACKAGE_NAME, context.getPackageName());
    }

    public void acceptPrivacyPolicy() {
        putSetting(SettingKey.PRIVACY_POLICY_ACCEPTED, true);
    }

    /**
     * Keeps the policy version the config names. A higher version than the stored one withdraws the
     * consent, so the policy is shown again; the first version stored asks nothing new.
     */
    public void putPrivacyPolicyVersion(int version) {
        if (version > store.getOrDefault(SettingKey.PRIVACY_POLICY_VERSION, version)) {
            putSetting(SettingKey.PRIVACY_POLICY_ACCEPTED, false);
        }
        putSetting(SettingKey.PRIVACY_POLICY_VERSION, version);
    }

    // Last location

    public long getLastMockedTime() {
        return store.getOrDefault(SettingKey.LAST_MOCKED_TIME, 0L);
    }

    /**
     * The last mocked location; 0,0 until one is stored. The altitude stays null when none was
     * stored.
     */
    public Coordinate getCoordinate() {
        double latitude = store.getOrDefault(SettingKey.LAST_LATITUDE, 0.0);
        double longitude = store.getOrDefault(SettingKey.LAST_LONGITUDE, 0.0);
        Double altitude = store.get(SettingKey.LAST_ALTITUDE);
        return Coordinate.create(latitude, longitude, altitude);
    }

    public MapOverlayData createMapOverlayData() {
        return MapOverlayData.create(isRouteOptionsVisible(), getRouteMode(), getRouteStartMode(),
                isCustomMarkersEnabled(), getGenerateMode(), getGenerateMarkerCount(), getGenerateOffset());
    }

    public void saveMapOverlayData(MapOverlayData data) {
        putSetting(SettingKey.ROUTE_OPTIONS_VISIBILITY, data.isRouteOptionsVisible());
        putSetting(SettingKey.ROUTE_MODE, data.getRouteMode());
        putSetting(SettingKey.ROUTE_START_MODE, data.getRouteStartMode());
        putSetting(SettingKey.CUSTOM_MARKERS_ENABLED, data.isCustomMarkersEnabled());
        putSetting(SettingKey.GENERATE_MODE, data.getGenerateMode());
        putSetting(SettingKey.GENERATE_MARKER_COUNT, data.getGenerateMarkerCount());
        putSetting(SettingKey.GENERATE_OFFSET, data.getGenerateOffset());
    }

    public OverlayData createOverlayData(Coordinate lastPosition) {
        return OverlayData.create(getLastMockedTime(), lastPosition, getJoystickX(), getJoystickY(),
                getDrawerX(), getDrawerY(), isTeleportWalkMode(), createMapOverlayData());
    }

    /**
     * The distance between two points as text ("850 m", "12.4 km") with a colour: green when the
     * jump could be travelled at MAX_TRAVEL_SPEED_KMH in the time since the last mocked location
     * (or nothing was mocked yet), red otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T extends CharSequence> Pair<T, Integer> formatDistanceInfo(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        float meters = results[0];
        String text = meters < 1000f
                ? String.format(java.util.Locale.getDefault(), "%d m", Math.round(meters))
                : String.format(java.util.Locale.getDefault(), "%.1f km", meters / 1000f);
        long lastMockedTime = getLastMockedTime();
        boolean reachable = true;
        if (lastMockedTime != 0L) {
            double hours = Math.max(0L, System.currentTimeMillis() - lastMockedTime) / 3600000.0;
            reachable = meters / 1000.0 <= hours * MAX_TRAVEL_SPEED_KMH;
        }
        return (Pair<T, Integer>) Pair.create(text, reachable ? Color.rgb(0x2e, 0x7d, 0x32) : Color.rgb(0xc6, 0x28, 0x28));
    }

    public Pair<CharSequence, Integer> getDistanceInfo(LatLng from, LatLng to) { return formatDistanceInfo(from, to); }

    // Installed apps

    /**
     * The launchable apps as Application(label, package), sorted by label.
     */
    public Single<List<Application>> loadApplications() {
        return Single.fromCallable(() -> {
            PackageManager packageManager = context.getPackageManager();
            List<Application> applications = new ArrayList<>();
            for (ResolveInfo info : queryLaunchableApps(packageManager)) {
                applications.add(Application.create(info.loadLabel(packageManager).toString(),
                        info.activityInfo.packageName));
            }
            Collections.sort(applications, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            return applications;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The launchable apps as "label;package" entries, sorted by label.
     */
    public Single<String[]> loadInstalledAppNames() {
        return loadApplications().map(applications -> {
            String[] entries = new String[applications.size()];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = applications.get(i).getName() + ";" + applications.get(i).getPackageName();
            }
            return entries;
        });
    }

    private List<ResolveInfo> queryLaunchableApps(PackageManager packageManager) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return packageManager.queryIntentActivities(intent, 0);
    }
}
