package com.bridenia.ui.settings;

import android.preference.Preference;

import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.torterel.ui.widgets.ValueEditTextPreference;

/**
 * Like PreferenceChangeListener but without the check flag. It forwards to
 * handleSimplePreferenceChange with the fixed preference and setting key.
 */
final class SimpleChangeListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;
    private final ValueEditTextPreference preference;
    private final SettingsStore.SettingKey callback;

    private SimpleChangeListener(
            SettingsFragment fragment,
            ValueEditTextPreference preference,
            SettingsStore.SettingKey callback) {

        this.fragment = fragment;
        this.preference = preference;
        this.callback = callback;
    }

    public static Preference.OnPreferenceChangeListener create(
            SettingsFragment fragment,
            ValueEditTextPreference preference,
            SettingsStore.SettingKey callback) {
        return new SimpleChangeListener(fragment, preference, callback);
    }

    @Override
    public boolean onPreferenceChange(Preference ignore, Object value) {
        // Returning false here makes the framework discard the new value.
        return fragment.handleSimplePreferenceChange(
                preference,
                callback,
                ignore,
                value);
    }
}
