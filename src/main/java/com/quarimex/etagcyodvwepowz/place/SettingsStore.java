/*
 * Typed front for a Prefser key-value store, in which each SettingKey pairs a stored key string
 * with the class its value must have. set rejects a value whose class does not fit before it
 * writes anything. The getters read back using that same class and return the caller's default, or
 * null through get, when the key was never stored. Callers choose the result type by assignment,
 * so reading a key into the wrong type fails at the caller with a ClassCastException.
 */
package com.quarimex.etagcyodvwepowz.place;

public class SettingsStore {
    private final com.github.pwittchen.prefser.library.Prefser storage;

    public SettingsStore(com.github.pwittchen.prefser.library.Prefser storage) {
        this.storage = storage;
    }

    public void set(SettingKey key, Object val) {
        // The check uses the runtime class, so boxing matters. set(JOYSTICK_X, 5) passes as an
        // Integer. set(GENERATE_OFFSET, 5) throws because an Integer is not a Double, and
        // set(WALKING_SPEED, 1.5) throws because 1.5 boxes to Double rather than Float. A null val
        // throws NullPointerException at getClass before anything is written.
        if (!key.getValueType().isAssignableFrom(val.getClass())) {
            throw new IllegalArgumentException("Type of value passed for key " + key.name() + " was not of " +
                    "correct class. Expected: " + key.getValueType().getName() + ", Actual: " + val.getClass().getName());
        }
        // The value is stored under the key string, not the enum name, so the string is what must
        // stay stable for saved values to be found again.
        storage.put(key.getKey(), val);
    }

    public <T> T get(SettingKey key) {
        // With a null default, an absent key reads as null, which throws NullPointerException if
        // the caller unboxes it into a primitive.
        return getOrDefault(key, null);
    }

    public <T> T getOrDefault(SettingKey key, T defaultVal) {
        // contains is checked first, so an absent key returns defaultVal without reading the
        // store. The default is also passed to Prefser as its own fallback.
        return contains(key) ? storage.get(key.getKey(), (Class<T>) key.getValueType(), defaultVal) : defaultVal;
    }

    public boolean contains(SettingKey key) {
        // The lookup uses the raw key string, so it reports a stored value whatever its type.
        return storage.contains(key.getKey());
    }

    /**
     * Each constant gives the string a setting is saved under and the boxed class its value must
     * have. That class drives both the check in set and the type requested in getOrDefault.
     */
    public enum SettingKey {
        PRIVACY_POLICY_ACCEPTED("privacy_policy_accepted", Boolean.class),
        PRIVACY_POLICY_VERSION("privacy_policy_version", Integer.class),
        DISPLAY_DISTANCE_INFO("display_distance_info", Boolean.class),
        PREVENT_SCREENSHOTS("prevent_screenshots", Boolean.class),
        SUSPENDED_MOCKING("suspended_mocking", Boolean.class),
        AUTO_SUSPEND_LOCATION("auto_suspend_location", Boolean.class),
        AUTO_SUSPEND_INTERVAL("auto_suspend_interval", Integer.class),
        INDIRECT_MOCKING("indirect_mocking", Boolean.class),
        SYSTEM_MODE("system_mode", Boolean.class),
        OPTIONS_VISIBILITY("options_visibility", Boolean.class),
        PRIVACY_MODE_VIEWED("privacy_mode_viewed", Boolean.class),
        SETUP_VISIBILITY("setup_visibility", Boolean.class),
        ROUTE_OPTIONS_VISIBILITY("route_options_visibility", Boolean.class),
        ROUTE_MODE("route_mode", Integer.class),
        ROUTE_START_MODE("route_start_mode", Integer.class),
        HIDE_JOYSTICK("hide_joystick", Boolean.class),
        JOYSTICK_X("joystick_x", Integer.class),
        JOYSTICK_Y("joystick_y", Integer.class),
        DRAWER_X("drawer_x", Integer.class),
        DRAWER_Y("drawer_y", Integer.class),
        /**
         * Time values are Long, so an int expression must be widened first, for example 1000L, or
         * set throws.
         */
        LAST_MOCKED_TIME("last_mocked_time", Long.class),
        CUSTOM_MARKERS_ENABLED("custom_markers_enabled", Boolean.class),
        TELEPORT_WALK_MODE("teleport_walk_mode", Boolean.class),
        GENERATE_MODE("generate_mode", Integer.class),
        GENERATE_MARKER_COUNT("generate_marker_count", Integer.class),
        /**
         * Offsets and coordinates are Double, so an integer literal such as 0 is rejected and 0.0
         * must be passed instead.
         */
        GENERATE_OFFSET("generate_offset", Double.class),
        LAST_LATITUDE("last_latitude", Double.class),
        LAST_LONGITUDE("last_longitude", Double.class),
        LAST_ALTITUDE("last_altitude", Double.class),
        LATITUDE_TEXT("latitude_text", Double.class),
        LONGITUDE_TEXT("longitude_text", Double.class),
        ALTITUDE_TEXT("altitude_text", Double.class),
        AGPS_RESET("settings_enable_agps_reset", Boolean.class),
        /**
         * These selections are typed String, so a choice must be passed as text.
         */
        SELECT_BACKGROUND_THREAD("settings_select_background_thread", String.class),
        SAVE_LOCATION("settings_save_location", Boolean.class),
        SELECT_LANGUAGE("settings_select_language", String.class),
        AUTO_CLOSE_APP("settings_auto_close_app", Boolean.class),
        AUTO_START_JOYSTICK("settings_auto_start_joystick", Boolean.class),
        AUTO_START_APP_NAME("settings_auto_start_app_name", String.class),
        AUTO_START_APP_PACKAGE("settings_auto_start_app_package", String.class),
        JOYSTICK_TYPE("settings_joystick_type", String.class),
        JOYSTICK_SIZE("settings_joystick_size", Integer.class),
        JOYSTICK_OPACITY("settings_joystick_opacity", Integer.class),
        /**
         * Speeds, offsets and accuracies of type Float need a float literal such as 1.5f, not 1.5.
         */
        WALKING_SPEED("settings_walking_speed", Float.class),
        JOGGING_SPEED("settings_jogging_speed", Float.class),
        RUNNING_SPEED("settings_running_speed", Float.class),
        PROCESS_INTERVAL("settings_process_interval", Integer.class),
        UPDATE_INTERVAL("settings_update_interval", Integer.class),
        IDLE_INTERVAL("settings_idle_interval", Integer.class),
        IDLE_OFFSET("settings_idle_offset", Double.class),
        HEADING_ANGLE_OFFSET("settings_heading_angle_offset", Double.class),
        SPEED_OFFSET("settings_speed_offset", Float.class),
        ALTITUDE_OFFSET("settings_altitude_offset", Float.class),
        MIN_IDLE_ACCURACY("settings_min_idle_accuracy", Float.class),
        MAX_IDLE_ACCURACY("settings_max_idle_accuracy", Float.class),
        MIN_MOVING_ACCURACY("settings_min_moving_accuracy", Float.class),
        MAX_MOVING_ACCURACY("settings_max_moving_accuracy", Float.class),
        RATE_ENABLED("rate_enabled", Boolean.class),
        RATE_TIME_UNTIL("rate_time_until", Long.class),
        RATE_COUNTER("rate_counter", Integer.class),
        REMOVE_ADS_MONTHLY_EXPIRATION_DATE("remove_ads_monthly_expiration_date", Long.class),
        CURRENT_TIME("current_time", Long.class),
        PACKAGE_NAME("package_name", String.class),
        APP_ENABLED("app_enabled", Boolean.class),
        APP_ENABLED_CODE("app_enabled_code", Integer.class),
        DOWNLOAD_URL("download_url", String.class),
        BANNER_AD_UNIT_ID("banner_ad_unit_id", String.class),
        FULLSCREEN_AD_UNIT_ID("fullscreen_ad_unit_id", String.class);

        private final String key;
        private final Class valueType;

        SettingKey(String key, Class<?> valueType) {
            this.key = key;
            this.valueType = valueType;
        }

        /**
         * Package-private, so only code in this package sees the stored strings.
         */
        String getKey() {
            return key;
        }

        Class<?> getValueType() {
            return valueType;
        }
    }
}
