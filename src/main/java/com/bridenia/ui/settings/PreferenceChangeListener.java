package com.bridenia.ui.settings;

import android.preference.Preference;

import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.torterel.ui.widgets.ValueEditTextPreference;

/**
 * Forwards a preference change to SettingsFragment.handlePreferenceChange. It passes along the
 * preference, check flag and setting key that were fixed when the listener was created.
 */
final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;
    private final ValueEditTextPreference preference;
    private final boolean checkValue;
    private final SettingsStore.SettingKey callback;

    private PreferenceChangeListener(
            SettingsFragment fragment,
            ValueEditTextPreference preference,
            boolean checkValue,
            SettingsStore.SettingKey callback) {

        this.fragment = fragment;
        this.preference = preference;
        this.checkValue = checkValue;
        this.callback = callback;
    }

    /**
     * Returns only the listener interface, so callers depend on the contract rather than on this
     * class.
     */
    public static Preference.OnPreferenceChangeListener create(
            SettingsFragment fragment,
            ValueEditTextPreference preference,
            boolean checkValue,
            SettingsStore.SettingKey callback) {
        return new PreferenceChangeListener(fragment, preference, checkValue, callback);
    }

    @Override
    public boolean onPreferenceChange(Preference ignore, Object value) {
        // The framework stores the new value only when this returns true. Returning false rejects
        // the change.
        return fragment.handlePreferenceChange(
                preference,
                checkValue,
                callback,
                ignore,
                value);
    }
}
