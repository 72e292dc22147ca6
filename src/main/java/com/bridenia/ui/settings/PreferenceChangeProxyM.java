package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceChangeProxyM implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private PreferenceChangeProxyM(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new PreferenceChangeProxyM(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onAutoStartAppChanged's result; false from it keeps the preference from storing the new
        // value.
        return this.fragment.onAutoStartAppChanged(preference, value);
    }
}
