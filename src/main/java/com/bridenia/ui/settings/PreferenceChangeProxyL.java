package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceChangeProxyL implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private PreferenceChangeProxyL(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new PreferenceChangeProxyL(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onAutoStartJoystickChanged's result; per the Preference contract, false discards the new value.
        return this.fragment.onAutoStartJoystickChanged(preference, value);
    }
}
